package com.calnovex.baseapp.utils.share;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashMap;

public class ShareContent implements Serializable {
	
	/**
	 * Strings default to "" so the getters return empty text rather than null until set.
	 */
	private String title = "";//标题
	private String subTitle = "";//副标题
	/**
	 * WeChatShareHelper decodes a non-zero thumbResId as a drawable resource id for the thumbnail;
	 * 0 means none.
	 */
	private int thumbResId = 0;//缩略图资源
	private String summary="";//描述
	private String targetUrl="";//目标地址
	private String imageUrl="";//分享的是个图片的路径
	private Bitmap bitmap = null;//分享的图片
	
	/**
	 * getParams returns this live map, so callers add url parameters to it directly.
	 */
	private HashMap<String, String> params  = new HashMap<String, String>();

	public HashMap<String, String> getParams() {
		return params;
	}
	/**
	 * 标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 副标题
	 * @param subTitle
	 */
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	/**
	 * 缩略图资源
	 */
	public void setThumbResId(int thumbResId) {
		this.thumbResId = thumbResId;
	}
	/**
	 * 描述
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	/**
	 * 分享的目的地址
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	/**
	 * 分享中的图片
	 * @param imageUrl
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getThumbResId() {
		return thumbResId;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	
}
