/*
 * Manages the app's SQLite file, which can live in two places: the old layout at <dataDir>/data.db
 * and the current one at <dataDir>/databases/data.db. initialize treats an old-layout file as a
 * migration. It reads the stored login values and user id out of that file through SessionStore,
 * deletes it, seeds the databases copy from the data.db asset if absent, and sets up the DAO
 * helper. It then writes those values into AppConfig and inserts a user row. getDatabase opens one
 * cached read-write handle, preferring the old file while it exists, and Prefs reads through it
 * during the migration.
 */
package com.calnovex.base.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.base.dao.DbMaster;
import com.calnovex.base.dao.DbUserDao;
import com.calnovex.base.dao.UserEntity;
import com.calnovex.base.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Framework Database Helper,
 */
public final class DbHelper
{
    private Context context;

    /**
     * Cached after the first successful lookup; it stays null after a failed one, so the next call
     * tries again.
     */
    private String    databasesDir;

    private String    appDataDir;

    /**
     * Handle cached by getDatabase; closeDatabase closes it and resets it to null.
     */
    private SQLiteDatabase database = null;

    public DbHelper(Context context)
    {
        this.context = context;
    }

    /**
     * get the databases directory of the application.
     */
    private String getDatabasesDir(Context context)
    {
        String dataPath = null;
        if (null != this.databasesDir)
        {
            dataPath = this.databasesDir;
        }
        else
        {
            if (null == context)
            {
                // A null argument falls back to the context held by AppFrame.
                context = AppFrame.getInstance().getContext();
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            try
            {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                // For a dataDir of /data/data/app this yields /data/data/app/databases.
                this.databasesDir = packageInfo.applicationInfo.dataDir + File.separator + "databases";
                dataPath = this.databasesDir;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                if (e.getMessage() != null)
                    Logger.logErrorWithLocation("getDataPath exception: " + e.getMessage());
                dataPath = null;
            }
        }
        return dataPath;
    }

    /**
     * get application Context data directory.
     */
    private String getAppDataDir(Context context)
    {
        String dataPath = null;
        if (null != appDataDir)
        {
            dataPath = appDataDir;
        }
        else
        {
            if (null == context)
            {
                context = AppFrame.getInstance().getContext();
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            try
            {
                dataPath = pm.getPackageInfo(packageName, 0).applicationInfo.dataDir;
                this.appDataDir = dataPath;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                if (e.getMessage() != null)
                    Logger.logErrorWithLocation("getDataPath exception: " + e.getMessage());
                dataPath = null;
            }
        }
        return dataPath;
    }

    /**
     * close DB
     */
    private void closeDatabase()
    {
        // The field is reset only when a close actually happened, and a null field makes
        // getDatabase open a new handle.
        if (null != database && database.isOpen())
        {
            database.close();
            database = null;
        }
    }

    /**
     * load database file from assets to databases dir.
     */
    private boolean copyDatabaseFromAssets()
    {
        boolean success = false;
        InputStream input = null;
        FileOutputStream output = null;
        try
        {
            String databaseDbPath = getDatabasesDbPath();
            File databasesDbfile = new File(databaseDbPath);
            // An existing file is deleted first so the copy starts from an empty file; otherwise
            // the parent directories are created.
            if (!databasesDbfile.exists())
            {
                // create parent dir.
                File parentFile = databasesDbfile.getParentFile();
                parentFile.mkdirs();
            }
            else
            {
                databasesDbfile.delete();
            }

            input = context.getAssets().open("data.db");
            output = new FileOutputStream(databaseDbPath);
            byte[] buffer = new byte[1024];
            int count;
            // read returns -1 at end of stream, and the last chunk may be shorter than 1024 bytes,
            // so only count bytes are written each time.
            while (-1 != (count = input.read(buffer)))
            {
                output.write(buffer, 0, count);
            }
            success = true;
        }
        catch (Exception e)
        {
            Logger.logErrorWithLocation("GenerateDB e=" + e.getMessage());
        }
        finally
        {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed; close errors are ignored.
            try
            {
                if (null != input)
                    input.close();
            }
            catch (Exception e)
            {
            }

            try
            {
                if (null != output)
                    output.close();
            }
            catch (Exception e)
            {
            }

        }

        // False when any step throws, for example when the data.db asset cannot be opened; the
        // error is logged.
        return success;
    }

    /**
     * get new Database dir.
     */
    private String getDatabasesDbPath()
    {
        return getDatabasesDir(context) + File.separator + "data.db";
    }

    private String getAppDataDbPath()
    {
        return getAppDataDir(context) + File.separator + "data.db";
    }

    /**
     * is Database file in Databases dir?
     * 
     * @return
     */
    private boolean hasDatabasesDbFile()
    {
        boolean result = false;
        String dbPath = getDatabasesDbPath();
        File dbFile = new File(dbPath);
        if (dbFile.exists())
        {
            result = true;
        }
        return result;
    }

    /**
     * is Database file in application Context data dir?
     * 
     * @return
     */
    private boolean hasAppDataDbFile()
    {
        boolean result = false;
        String dbPath = getAppDataDbPath();
        File dbFile = new File(dbPath);
        if (dbFile.exists())
        {
            result = true;
        }
        return result;
    }

    private SQLiteDatabase openAppDataDatabase()
    {
        // Opens the old-layout file read-write while it is there (the migration reads it), else the
        // seeded copy in the databases dir. Failure to open throws, and getDatabase catches it.
        String dbPath = hasAppDataDbFile() ? getAppDataDbPath() : getDatabasesDbPath();
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public SQLiteDatabase getDatabase()
    {
        // Reopens when no handle exists or the last one was closed. If opening throws, the error
        // is logged and the field keeps its old value, which is null after closeDatabase.
        if (database == null || !database.isOpen())
        {
            try
            {
                database = this.openAppDataDatabase();
            }
            catch (Exception e)
            {
                Logger.logErrorWithLocation("Frame Open DB: error = " + e.getMessage());
            }
        }
        return database;
    }

    /**
     * initialize database
     */
    public void initialize()
    {
        boolean isMigrateFromOlderVersion = false;
        long migrateUserId = 0;
        String migrateToken = "";
        String migrateClient = "";
        String migrateRefreshToken = "";
        LegacyUserInfo migrateUser = null;
        // An old-layout file is the only signal for migration.
        if (hasAppDataDbFile())
        {
            isMigrateFromOlderVersion = true;

            // kept the exist user info.
            migrateUserId = SessionStore.getUserId();
            migrateToken = SessionStore.getToken();
            migrateClient = SessionStore.getClient();
            migrateRefreshToken = SessionStore.getRefreshToken();

            // The result is discarded; the call only reads the key through the same path.
            SessionStore.isFirstInstall();

            // migrate user info
            if (migrateUserId >= 0)
            {
                // Only the id comes across; every other field of the legacy object keeps its Java
                // default.
                migrateUser = new LegacyUserInfo(migrateUserId);
            }

            // delete the old database
            closeDatabase();
            StorageUtils.deleteFile(getAppDataDbPath());
        }

        // load database from assets
        if (!hasDatabasesDbFile())
        {
            copyDatabaseFromAssets();
        }

        // init the dao helper
        AppFrame.getInstance().initDaoHelper();

        if (isMigrateFromOlderVersion)
        {
            // The setters normalize again: a blank token or client becomes "", and setUserId
            // writes the id, 0 included, to SettingsStore.
            AppConfig.getInstance().setUserId(migrateUserId);
            AppConfig.getInstance().setToken(migrateToken);
            AppConfig.getInstance().setClient(migrateClient);
            AppConfig.getInstance().setRefreshToken(migrateRefreshToken);

            if (null != migrateUser)
            {
                // insert the migrated user into db.
                DbMaster daoMaster = new DbMaster(AppFrame.getInstance().getDaoHelper()
                        .getWritableDatabase());
                DbUserDao userDao = daoMaster.newDbSession().getDbUserDao();

                UserEntity userEntity = new UserEntity();

                userEntity.setId(migrateUser.getId());

                // migrateUser carries only its id, so these getters return null, 0 or false, and
                // the row holds the id plus default values.
                userEntity.setAvatar(migrateUser.getAvatar());
                userEntity.setBackgroundImg(migrateUser.getBackgroundImg());
                userEntity.setBirthday(migrateUser.getBirthday());
                userEntity.setBusiness(migrateUser.getBusiness());
                userEntity.setCarLicenceAuthentication(migrateUser.getCarLicenceAuthentication());
                userEntity.setDrivingLicenceAuthentication(migrateUser
                        .getDrivingLicenceAuthentication());
                userEntity.setIdcardAuthentication(migrateUser.getIdcardAuthentication());

                userEntity.setMobileAuthentication(migrateUser.getMobileAuthentication());
                userEntity.setMobile(migrateUser.getMobile());
                userEntity.setEmail(migrateUser.getEmail());
                userEntity.setGender(migrateUser.getGender());
                userEntity.setHobby(migrateUser.getHobby());

                userEntity.setIsCarOwner(migrateUser.isCarOwner());
                userEntity.setMycarColor(migrateUser.getMycarColor());
                userEntity.setMycarModel(migrateUser.getMycarModel());
                userEntity.setNickName(migrateUser.getNickName());
                userEntity.setNewRouteCount(migrateUser.getNewRouteCount());

                userEntity.setNewRideCount(migrateUser.getNewRideCount());
                userEntity.setCarPics(migrateUser.getCarPics());
                userEntity.setHomeAddress(migrateUser.getHomeAddress());
                userEntity.setCompanyAddress(migrateUser.getCompanyAddress());
                // Set to 2 when hasData is false and 1 when it is true; migrateUser is built from
                // an id alone, so hasData is false here and 2 is stored.
                userEntity.setIsAddressRouteSet(!migrateUser.hasData() ? 2 : 1);
                userDao.insert(userEntity);
            }
        }
    }

}
