package com.calnovex.baseapp.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents for choosing and cropping the avatar picture.
 */
public final class PhotoUtils {
    /**
     * Crops src to outX x outY (same aspect) and writes the result to outPath.
     */
    public static Intent getCropIntent(Uri src, String outPath, int outX, int outY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outX);
        intent.putExtra("aspectY", outY);
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        return intent;
    }

    /**
     * Picks an image from the gallery (the "from album" menu item); the result is read from
     * data.getData().
     */
    public static Intent getPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
