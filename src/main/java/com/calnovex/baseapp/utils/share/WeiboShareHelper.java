/*
 * Shares a ShareContent to Sina Weibo as a web-page object through an IWeiboShareAPI created once
 * with the app key. shareToWeibo fills the title, summary, target URL, a generated identifier,
 * default text and a thumbnail, then sends the request; registerWeibo registers the app with the
 * Weibo client and reports whether that worked.
 */
package com.calnovex.baseapp.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.calnovex.smsmarket.R;

public class WeiboShareHelper {
	private static WeiboShareHelper instance;
	private Context context;
	
	private IWeiboShareAPI api = null; 
	
	private WeiboShareHelper(Context context) {
		this.context = context;
		api = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
	}

	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static WeiboShareHelper getInstance(Context context) {
		// One helper is kept per process, built from the first Context passed; later arguments are
		// ignored.
		if (instance == null) {
			instance = new WeiboShareHelper(context);
		}
		
		return instance;
	}
	
	/**
	 * 新浪微博分享
	 * @param shareContent 分享的内容
	 */
	public void shareToWeibo(ShareContent shareContent) {
		
		try {
			// When the check returns false, nothing is sent; a thrown WeiboShareException is
			// printed and the method returns normally.
			if (api.checkEnvironment(true)) {
				WeiboMessage weiboMessage = new WeiboMessage();
				WebpageObject webPage = new WebpageObject();
				webPage.identify = Utility.generateGUID();
				webPage.title = shareContent.getTitle();
				webPage.description = shareContent.getSummary();
				
				Bitmap bitmap = shareContent.getBitmap();
				if(bitmap == null) {
					// Falls back to the app logo, so every share gets the logo unless the content
					// carries its own bitmap.
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo);
				}
				
				webPage.setThumbImage(bitmap);

				webPage.actionUrl = shareContent.getTargetUrl();
				webPage.defaultText = context.getString(R.string.app_name);
				
				int supportApi = api.getWeiboAppSupportAPI();
				System.out.println("supportApi=" + supportApi);
				weiboMessage.mediaObject = webPage;
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				// The transaction id is the current time in milliseconds.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
                api.sendRequest(request);
			}
		} catch (WeiboShareException e) {
			e.printStackTrace();
		}
	}

    public boolean registerWeibo(){
		try {
			// Any exception from registerApp is printed and reported as false.
			boolean registered = api.registerApp();
			System.out.print("注册"+registered);
			return registered;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("未注册");
			return false;
		}
    }

}
