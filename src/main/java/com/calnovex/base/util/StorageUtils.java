/*
 * Resolves app directories on external storage, ensures they exist, and copies, deletes and checks
 * files. reportMediaState shows a centred toast describing why external storage is unusable.
 * ensureDirectory calls reportMediaState first and creates nothing when a toast was shown, and
 * getCrashLogPath builds on both getExternalCachePath and ensureDirectory.
 */
package com.calnovex.base.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.smsmarket.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper for storage/file related works.
 */
public final class StorageUtils {
    /**
     * Subdirectory name appended to the external cache path to form the crash-log directory.
     */
    private static String CRASH_LOG_DIR = "crashLog";
    private static String TMP_DIR = "tmp";

    public static String getCrashLogPath() {
        String cachePath = getExternalCachePath();
        String path = cachePath + File.separator + CRASH_LOG_DIR;
        // The null check short-circuits before ensureDirectory, so the string built from a null
        // cache path is never created on disk. With cache "/x/cache", the result is
        // "/x/cache/crashLog"; on failure, the result is an empty string, not null.
        if (cachePath == null || !StorageUtils.ensureDirectory(path)) {
            return "";
        }
        return path;
    }


    /**
     * Ensure a specified directory exist. If the directory is not there,
     * create it.
     * @param path The absolute path of the directory to ensure existing. 
     * @return Whether the external storage is usable and the path is not empty.
     */
    public static boolean ensureDirectory(String path) {
        boolean bOK = false;
        // Creation is skipped only when reportMediaState has matched a known unusable state and
        // shown its toast.
        if (!reportMediaState()) {
            if (TextUtils.isEmpty(path)) {
                Logger.logErrorWithLocation("empty path");
            } else {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                bOK = true;
            }
        }
        return bOK;
    }

    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        OutputStream fs = null;

        boolean retVal = false;
        try {
            File oldfile = new File(oldPath);
            File newFile = new File(newPath);
            inStream = new FileInputStream(oldfile);
            fs = new FileOutputStream(newFile);
            // Copies in 1 KB chunks until read returns -1, creating or overwriting the target
            // file.
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            // Reached only after the whole stream has been written; any exception leaves retVal
            // false and may leave a partially written target.
            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed independently, and close failures are swallowed, so a failed
            // input close does not prevent the output close.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }

            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                }
            }
        }
        return retVal;
    }
    
    /**
     * getExternalCacheDir returns null when external storage is unavailable, and this call then
     * returns null.
     */
    public static String getExternalCachePath() {
        Context context = AppFrame.getInstance().getContext();
        File cacheDir = context.getExternalCacheDir();
        return cacheDir == null ? null : cacheDir.getAbsolutePath();
    }
    
    public static void deleteFile(String path) {
        // A null or empty path is a no-op; the result of delete is not reported.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
    
    public static String getPicturesPath() {
        Context context = AppFrame.getInstance().getContext();
        // Returns the app-specific pictures directory under external files storage.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
    
    public static boolean isExistingFile(String path) {
    	if (!TextUtils.isEmpty(path)) 
    	{
	        File file = new File(path);
	        // Returns true only for an existing regular file; directories and empty paths give
	        // false.
	        if (file != null && file.exists() && file.isFile()) { 
	        	return true;
	        }
    	}
    	return false;
    }
    
    public static boolean reportMediaState() {
        boolean bHandled = false;

        if (!isExternalStorageMounted()) {
            // hintTextIds and mediaStates are parallel arrays: index i of one pairs with index i
            // of the other, so both must be reordered or extended together.
            int[] hintTextIds = {R.string.Alert_MEDIA_SHARED, R.string.Alert_MEDIA_UNMOUNTED, R.string.Alert_MEDIA_UNMOUNTABLE, R.string.Alert_MEDIA_BAD_REMOVAL, R.string.Alert_MEDIA_REMOVED, R.string.Alert_MEDIA_NOFS, R.string.Alert_MEDIA_CHECKING, R.string.Alert_MEDIA_MOUNTED_READ_ONLY};
            String mediaState = Environment.getExternalStorageState();
            String mediaStates[] = {Environment.MEDIA_SHARED, Environment.MEDIA_UNMOUNTED, Environment.MEDIA_UNMOUNTABLE, Environment.MEDIA_BAD_REMOVAL, Environment.MEDIA_REMOVED, Environment.MEDIA_NOFS, Environment.MEDIA_CHECKING, Environment.MEDIA_MOUNTED_READ_ONLY};

            for (int i = 0; i < mediaStates.length; i++) {
                // The comparison ignores case. A state not in the list shows no toast and leaves
                // bHandled false.
                if (mediaState.equalsIgnoreCase(mediaStates[i])) {
                    Toast toast = Toast.makeText(AppFrame.getInstance().getContext(), hintTextIds[i], Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    bHandled = true;
                    break;
                }
            }
        }

        // True only when a toast was shown; a mounted card returns false at once.
        return bHandled;
    }

    public static boolean isExternalStorageMounted() {
        String status = android.os.Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false and triggers the read-only
        // hint in reportMediaState.
        return status.equals(Environment.MEDIA_MOUNTED);
    }
}
