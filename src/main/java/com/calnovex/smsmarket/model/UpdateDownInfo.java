/*
 * LitePal model class, so its save, update and delete calls go through LitePal's DataSupport
 * storage. UpdateDownInfoManager works with it as a single record.
 */
package com.calnovex.smsmarket.model;

import org.litepal.crud.DataSupport;

public class UpdateDownInfo extends DataSupport {
    private long id = 0L;
    /**
     * Both sizes start at -1 on a fresh instance, while createDefaultTable and the manager's
     * update methods write 0 or a real size.
     */
    private int appSize = -1;
    private int downloadedSize = -1;
    private int versionCode = 0;
    private String sdcardPath = "";

    public int getAppSize() {
        return appSize;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public long getId() {
        return id;
    }

    public String getSdcardPath() {
        return sdcardPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
