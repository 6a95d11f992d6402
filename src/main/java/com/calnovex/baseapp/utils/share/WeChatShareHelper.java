/*
 * Sends web-page shares to WeChat, either to a chat or to Moments, through an IWXAPI created and
 * registered once when the single instance is built. Each share turns a ShareContent into a
 * WXWebpageObject message with title, description and an optional thumbnail, wraps it in a
 * SendMessageToWX.Req with a time-based transaction id and a scene, and sends it. A null
 * ShareContent is replaced with one holding the app name and logo.
 */
package com.calnovex.baseapp.utils.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnovex.smsmarket.R;

public class WeChatShareHelper {

	private Context context;
	private IWXAPI api ;
	private static WeChatShareHelper instance;
	
	private WeChatShareHelper(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static synchronized WeChatShareHelper getInstance(Context context) {
		// Synchronized, so concurrent first calls create only one helper; the first Context is
		// kept and later arguments are ignored.
		if (instance == null) {
			instance = new WeChatShareHelper(context);
		}
		
		return instance;
	}

	/**
	 * 创建唯一的事务id
	 * @param type
	 * @return
	 */
	private String createTransaction(String type) {
		// The id is the type prefix followed by the current milliseconds, such as "img" plus that
		// count; two calls of the same type within one millisecond get the same id.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 分享给微信好友
	 * @param shareContent
	 */
	public void shareToWeChatFriend(ShareContent shareContent){
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("img");
		WXMediaMessage msg = buildWebpageMessage(shareContent, false);
		req.message = msg;
		// WXSceneSession sends to a chat; shareToWeChatMoments uses WXSceneTimeline instead.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		Log.e("", "分享到微信好友");
		api.sendReq(req);
	}

	/**
	 * 分享给微信朋友圈
	 * @param shareContent
	 */
	public void shareToWeChatMoments(ShareContent shareContent){
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("webpage");
		WXMediaMessage msg = buildWebpageMessage(shareContent, true);
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		Log.e("", "分享到微信朋友圈");
		api.sendReq(req);
	}
	

	@SuppressLint("NewApi")
	private WXMediaMessage buildWebpageMessage(ShareContent shareContent, boolean isShareMonment) {

		if(shareContent == null) shareContent = createDefaultContent();
		Bitmap bitmap = shareContent.getBitmap();
		
		// Without a bitmap, a non-zero thumbResId is decoded as a drawable id; if decoding yields
		// null, no thumbnail is set.
		if(bitmap == null && shareContent.getThumbResId() != 0){
			bitmap = BitmapFactory.decodeResource(context.getResources(), shareContent.getThumbResId());
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareContent.getTargetUrl();
		
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// For Moments the summary is appended to the title after two spaces: title "A" and summary
		// "B" give "A  B".
		if(isShareMonment) {
			msg.title = shareContent.getTitle() + "  " + shareContent.getSummary();
			msg.description = shareContent.getSummary();
		} else {
			msg.title = shareContent.getTitle();
			msg.description = shareContent.getSummary();
		}
		
		if(bitmap != null)
			msg.setThumbImage(bitmap);
		return msg;		
	}
	
	/**
	 * 构造默认分享
	 * @return
	 */
	private ShareContent createDefaultContent() {
		ShareContent defaultShareContent = new ShareContent();
		defaultShareContent.setTitle(context.getResources().getString(R.string.app_name));
		defaultShareContent.setThumbResId(R.drawable.ic_logo);
		return defaultShareContent;
	}
	
}
