/*
 * Shares a ShareContent to QQ or Qzone through the Tencent SDK. Both share methods append the
 * content's params to the target URL as key=value pairs, fill a Bundle with the title, summary,
 * URL and image, and pass it to the SDK with the caller's listener, or the helper's own
 * QQShareListener when that argument is null.
 */
package com.calnovex.baseapp.utils.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.calnovex.smsmarket.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 分享到qq工具类
 *
 */
public class QQShareHelper {
	
	private IUiListener listener = new QQShareListener(this);
	private Tencent tencent;
	
	private static QQShareHelper instance = null;
	
	private QQShareHelper(Context context) {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	}
	
	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static QQShareHelper getInstance(Context context) {
		// The first call's Context creates the Tencent instance; later calls ignore their argument
		// and return the same helper.
		if (instance == null) {
			instance = new QQShareHelper(context);
		}
		
		return instance;
	}
	
	/**
	 * QQ分享
	 */
	public void shareToQQ(Activity activity,ShareContent content, IUiListener listener) {
		final Bundle params = new Bundle();
		
    	StringBuffer sb = new StringBuffer(content.getTargetUrl());
		HashMap<String, String> urlParamer = content.getParams();
        Iterator<String> it = urlParamer.keySet().iterator();
        while (it.hasNext()) {
        	String key = it.next();
        	String value = urlParamer.get(key);
        	sb.append(key).append("=").append(value).append("&");
        }
    	String finalUrl = sb.toString();
    	// Strips one trailing "&", whether it comes from the loop or from the target URL itself
    	// when there are no params.
    	if(finalUrl.endsWith("&")) {
    		finalUrl = finalUrl.subSequence(0, finalUrl.length()-1).toString();
    	}
		params.putString("title", content.getTitle());
		params.putString("targetUrl", finalUrl);
		params.putString("summary",  content.getSummary());
		
		params.putString("imageUrl", content.getImageUrl());
		params.putString("appName",  activity.getString(R.string.app_name));
		params.putInt("req_type", 1);
		
		if(listener == null) {
			tencent.shareToQQ(activity, params, this.listener);
		} else {
			tencent.shareToQQ(activity, params, listener);
		}
	}
	
	/**
	 * qq空间分享
	 */
	public void shareToQzone(Activity activity,ShareContent content, IUiListener listener) {
		final Bundle params = new Bundle();
		
    	StringBuffer sb = new StringBuffer(content.getTargetUrl());
		HashMap<String, String> urlParamer = content.getParams();
        Iterator<String> it = urlParamer.keySet().iterator();
        while (it.hasNext()) {
        	String key = it.next();
        	String value = urlParamer.get(key);
        	sb.append(key).append("=").append(value).append("&");
        }
    	String finalUrl = sb.toString();
    	if(finalUrl.endsWith("&")) {
    		finalUrl = finalUrl.subSequence(0, finalUrl.length()-1).toString();
    	}
    	
		ArrayList<String> imgs = new ArrayList<String>();
		// A non-empty image URL goes in as a one-element list under imageUrl with req_type 1;
		// otherwise the key is left out and req_type is 0.
		if (!TextUtils.isEmpty(content.getImageUrl())) {
			imgs.add(content.getImageUrl());
			params.putInt("req_type", 1);
		} else {
			params.putInt("req_type", 0);
		}
		
		params.putString("title", content.getTitle());
		params.putString("summary", content.getSummary());
		params.putString("targetUrl", finalUrl);
		
		if (imgs.size() > 0) {
			params.putStringArrayList("imageUrl", imgs);
		}
		
		params.putInt("cflag", 1);
		
		System.out.println(content.getImageUrl());
		
    	// Unlike shareToQQ, this builds a new Tencent instance from the activity rather than using
    	// the stored one.
    	Tencent	tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		if(listener == null) {
			tencent.shareToQzone(activity, params, this.listener);
		} else {
			tencent.shareToQzone(activity, params, listener);
		}
	}
}
