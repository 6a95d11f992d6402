/*
 * Base for files kept on disk under filePath/fileName and recorded in the "message" table by URL,
 * together with a media type and a last-access time. Subclasses implement saveFileAttached,
 * usually by calling saveToDB and then refreshFileLastGetTime. saveToDB looks up the URL, then
 * updates the matching rows or inserts a new row, with text values quoted through safeSQLString.
 * getPath and getTmpPath are static, so each subclass declares its own pair and callers choose one
 * by class name.
 */
package com.calnovex.base.storage;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.base.types.MediaType;
import com.calnovex.base.util.StorageUtils;

import java.io.File;
import java.util.UUID;

public abstract class FileStorage extends BaseEntity {

	private static final int MAX_CACHE_SIZE = 1000;
	
    protected final static String DIR_TMP = "tmp";
	
	/**
	 * Table that holds the file records; every query in this class matches rows by the url column.
	 */
	protected static final String tableName = "message";
	
	protected String URL;				
	protected String filePath;	
	
	protected String fileName;	
	protected MediaType mediaType;	//文件类型


	/**************************************************************************
	 * Constructor methods.
	 **************************************************************************/
	protected FileStorage(){
		mediaType = MediaType.eMedia_None;
		// Every instance starts with a unique generated .jpg name, which the three-argument
		// constructor then replaces.
		fileName = newFileNameWithExt("jpg");
	}

	protected FileStorage(String url, String filePath){
		this(); 		
		URL = url;
		this.filePath = filePath;
	}
	
	protected FileStorage(String URL, String filePath, String fileName){
		this(); 		
		this.URL = URL;
		this.filePath = filePath;
		this.fileName = fileName;
	}
	
	
	/**************************************************************************
	 * Special INTERFACE: checkCache() for Cache File.
	 * 
	 * Currently only logs a reminder.
	 **************************************************************************/
	private void checkCache()
	{
		Log.e("SIDE FIXME", this.getClass() + " checkCache");
	}	
	
	
	/**************************************************************************
	 * Special INTERFACE: isItemExist() which cannot Override.
	 * 
	 * Get file item from db.
	 * Hint: Special for file...
	 **************************************************************************/
	private boolean isItemExist() {

		boolean isExist = false;

		// Matches on url, not id, unlike the inherited id-based check; a null URL goes through
		// safeSQLString and is searched as ''.
		String strSQL = String.format("select * from %s where "
				+ " url = '%s'", tableName, safeSQLString(URL));
		Cursor c = null;
		try {
			c = AppFrame.getInstance().getDatabase().rawQuery(strSQL, null);

			if (c == null) {
				return false;
			}

			// Any returned row counts as existing. A query error is printed and reported as false,
			// which sends saveToDB to its insert branch.
			if (c.moveToFirst()) {
				isExist = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return isExist;
	}	
	
	
	/**************************************************************************
	 * Special INTERFACE: 
	 **************************************************************************/
	public static String getPath() {
		
		// Because the method is static it is hidden rather than overridden, so calling it through
		// FileStorage gives null.
		return null;
	}
	
	public static String getTmpPath() {
		
		return null;	
	}

	
	/**************************************************************************
	 * Special INTERFACE: getAbsolutePath()
	 **************************************************************************/
	public String getAbsolutePath(){
		// A null or empty fileName yields null, which BitmapFile.saveBitmap checks before writing.
		// filePath is joined as it stands, so "/sdcard/Pictures" and "a.jpg" give
		// "/sdcard/Pictures/a.jpg".
		if (TextUtils.isEmpty(fileName)){
			return null;
		}else{
			return filePath + File.separator + fileName;
		}
	}
	
	
	/**************************************************************************
	 * Special INTERFACE: isFileExist()
	 **************************************************************************/
	public boolean isFileExist(){
		return StorageUtils.isExistingFile(getAbsolutePath());
	}

	
	/**************************************************************************
	 * INTERFACE: saveFileAttached() -> Virtual
	 **************************************************************************/
	abstract protected boolean saveFileAttached();
	
	
	
	/**************************************************************************
	 * INTERFACE: removeFileAttached()
	 **************************************************************************/
	public boolean removeFileAttached(){
		
			// Returns true whatever the delete did.
			StorageUtils.deleteFile(getAbsolutePath());
			return true;
	}

	
	/**************************************************************************
	 * Special INTERFACE: saveToDB()
	 **************************************************************************/
	protected void saveToDB()
	{
		if (isItemExist())
		{
			// Update branch: rewrites path, name and numeric media type for every row with this
			// URL. Unlike the insert branch, errors here are not caught and reach the caller.
			String sql = String.format(
					"update %s SET filepath = '%s',  filename = '%s', type = %d  where url = '%s' ", tableName, 
					safeSQLString(this.filePath), safeSQLString(this.fileName), this.mediaType.getValue(), safeSQLString(this.URL));
			
			Logger.logInfo("sql:" + sql);
			
			AppFrame.getInstance().getDatabase().execSQL(sql);
		}else{
			
			String sql;
			
			try {
				// Formatting throws if mediaType is null, because getValue is called on it; the
				// error is logged and nothing is inserted.
				sql = String.format(
						"INSERT INTO %s (url, filepath, filename, type) VALUES ('%s','%s', '%s', %d)", 
						tableName, safeSQLString(URL), safeSQLString(filePath), safeSQLString(fileName), mediaType.getValue());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logErrorWithLocation(e.getMessage());
				return;
			}	
			
			Logger.logInfo("sql:" + sql);
			
			AppFrame.getInstance().getDatabase().execSQL(sql);
		}
	}	
	
	
	/**************************************************************************
	 * Special INTERFACE: refreshLastModTime()
	 **************************************************************************/
	protected void refreshFileLastGetTime()
	{
		try {
			// Stamps the current epoch milliseconds on rows with this URL. When no row matches,
			// the update changes nothing, which is why saveToDB has to run first.
			final String strSQL = String.format(
					"update %s SET lastModTime = %d where url = '%s' ", tableName, System.currentTimeMillis(), safeSQLString(URL));
			
			Logger.logInfo("sql:" + strSQL);
			
			AppFrame.getInstance().getDatabase().execSQL(strSQL);
			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logErrorWithLocation(e.getMessage());
		}	
	}

	
	protected String newFileNameWithExt(String extension){
		// Produces names such as "<random-uuid>_<epoch-millis>.jpg"; the random UUID keeps names
		// distinct, and the timestamp records when the name was made.
		return String.format("%s_%d.%s", UUID.randomUUID().toString(), 
				System.currentTimeMillis(), extension);
	}
	
	
	@Override
	public String toString() {
		return "FileStorage{" +
				"URL='" + URL + '\'' +
				", filePath='" + filePath + '\'' +
				", fileName='" + fileName + '\'' +
				", mediaType=" + mediaType +
				'}';
	}
	
	
}
