/*
 * Writes a Bitmap as a JPEG at filePath/fileName and records it in FileStorage's URL-keyed table.
 * saveBitmap only writes to disk, and saveFileAttached only writes the database row, so a caller
 * needs both calls to get the file and its record.
 */
package com.calnovex.base.storage;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calnovex.base.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JPEG image file stored under the pictures path and recorded in the file table.
 */
public class BitmapFile extends FileStorage {
	
	public BitmapFile() {
		// Replaces the name set by FileStorage with a fresh "<uuid>_<millis>.jpg". The other
		// constructors start here, and the three-argument one then sets its own name.
		fileName = newFileNameWithExt("jpg");
	}
	
	public BitmapFile(String URL, String filePath) {
		this();
		
		this.URL = URL;
		this.filePath = filePath;
	}
	
	public BitmapFile(String URL, String filePath, String fileName) {
		this();
		
		this.URL = URL;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	
	/**************************************************************************
	 * Special INTERFACE: getPath() For final (can not Override)
	 **************************************************************************/
	public static String getPath() {
		String picPath = StorageUtils.getPicturesPath();
		// Returns null when the directory cannot be ensured, so callers must check the result
		// before building paths on it.
		if (!StorageUtils.ensureDirectory(picPath)){
			return null;
		}
		return picPath;
	}

	
	/**************************************************************************
	 * Special INTERFACE: getTmpPath() For temp storage
	 **************************************************************************/
	public static String getTmpPath(){
		String path = StorageUtils.getPicturesPath() + File.separator + DIR_TMP;
		if (!StorageUtils.ensureDirectory(path)){
			return null;
		}
		return path;
	}

	
	public void saveBitmap(Bitmap bitmap) {

		if (bitmap == null || TextUtils.isEmpty(getAbsolutePath()))
			return;
		try {
			File file = new File(getAbsolutePath());
			// Any existing file at the path is deleted first, so if compressing then fails no file
			// is left there.
			this.removeFileAttached();
			FileOutputStream outputStream = new FileOutputStream(file);
			// JPEG quality is 80 on the 0–100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean saveFileAttached() {
		// The row must exist before the timestamp update runs, because that update matches on url
		// and would otherwise change nothing.
		this.saveToDB();
		this.refreshFileLastGetTime();
		return true;
	}
}
