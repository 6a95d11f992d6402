/*
 * Bootstraps the app once per process. init keeps the application context, creates the AppConfig
 * singleton, configures the image loader and builds a DbHelper whose initialize migrates and seeds
 * the database file. getInstance repeats init when a context is held but initialization never
 * completed. Database access is handed to DbHelper, and initDaoHelper lazily creates a separate
 * DAO helper over data.db.
 */
package com.calnovex.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calnovex.base.data.DbHelper;
import com.calnovex.base.dao.DbMaster;

/**
 * 应用框架类
 */
public final class AppFrame {
	private Context context;
	private static AppFrame instance = null;
	private boolean initialized;

	private DbMaster.UpgradeLoggingHelper daoHelper;

	private DbHelper dbHelper;

	private AppFrame() {
	}

	public static AppFrame getInstance() {
		if (null == instance) {
			instance = new AppFrame();
		}
		//防止初始化失败
		if (instance.initialized == false && instance.context != null) {
			instance.init(instance.context);
		}
		return instance;
	}

	
	/**
	 * initialize the frame
	 */
	public boolean init(Context ctx) {
		boolean success = true;
		if (initialized == false) {
			if (ctx == null) {
				Logger.logErrorWithLocation("can't init frame without context!!");
				success = false;
			} else {
				// Set before the remaining steps so that DbHelper.initialize, which calls
				// getInstance again, does not re-enter init.
				initialized = true;
				this.setContext(ctx);
				// init the app configs
				AppConfig.getInstance();

				// setup image loader
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
						.threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY)
						.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(
								new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(
								QueueProcessingType.LIFO).build();
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

				// load database
				dbHelper = new DbHelper(ctx);
				// dbHelper must be assigned before initialize runs, because the migration reads
				// the old database through Prefs and AppFrame.getDatabase.
				dbHelper.initialize();

			}
		}
		return success;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		if (null != context) {
			// Keeps the application context rather than the caller's; a null argument leaves the
			// previous context in place.
			this.context = context.getApplicationContext();
		}
	}

	public String getVersionName() {
		// Stays "unknown" when the package manager cannot find this package.
		String versionName = "unknown";
		try {
			PackageInfo packageInfo = getInstance()
					.getContext()
					.getPackageManager()
					.getPackageInfo(
							getInstance().getContext().getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// NOOP because return value has default.
		}
		return versionName;
	}

	public SQLiteDatabase getDatabase() {
		return dbHelper != null ? dbHelper.getDatabase() : null;
	}

	public DbMaster.UpgradeLoggingHelper getDaoHelper() {
		return daoHelper;
	}

	public void initDaoHelper() {
		if (null == daoHelper) {
			daoHelper = new DbMaster.UpgradeLoggingHelper(AppFrame.getInstance().getContext(),
					"data.db", null);
		}
	}	
}
