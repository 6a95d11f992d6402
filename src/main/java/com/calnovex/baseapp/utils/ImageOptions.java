package com.calnovex.baseapp.utils;

import android.graphics.Bitmap;

import com.d.a.b.c_2;
import com.calnovex.smsmarket.R;

/**
 * Image Options .
 *
 */
public final class ImageOptions {
    /**
     * Each call builds a new options object; bitmaps decode as RGB_565, two bytes per pixel.
     */
    public static c_2 createOptions() {
        return new c_2.a_2()
            .b(true)
            .c(true)
            .a(true)
            .a(com.d.a.b.a.d.EXACTLY)
            .a(Bitmap.Config.RGB_565)
            .a(R.drawable.avatar1)
            .b(R.drawable.avatar1)
            .a(new com.d.a.b.c.b())
            .a();
    }
}
