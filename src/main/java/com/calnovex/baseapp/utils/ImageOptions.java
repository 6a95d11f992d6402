/*
 * Builds Universal Image Loader display options that cache images in memory and on disk, clear the
 * view before loading, decode in RGB_565 and draw images as circles. The avatar1 drawable shows
 * while loading or for an empty URI.
 */
package com.calnovex.baseapp.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calnovex.smsmarket.R;

/**
 * Image Options .
 *
 */
public final class ImageOptions {
    public static DisplayImageOptions createOptions() {
        // Each call builds a new options object; UiUtils.getImageOptions delegates here.
        return new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.avatar1)
            .showImageForEmptyUri(R.drawable.avatar1)
            .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer())
            .build();
    }
}
