package com.calnovex.base.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calnovex.base.AppFrame;

/**
 * Turns a picked content:// or file:// uri into a file path.
 */
public final class UriUtils {
    /**
     * Returns null when the uri has no file behind it.
     */
    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = AppFrame.getInstance().getContext().getContentResolver()
                .query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
