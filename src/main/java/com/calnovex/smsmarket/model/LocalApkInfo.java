/*
 * Holds a downloaded APK's name and version; each field stays null or 0 until its setter runs.
 */
package com.calnovex.smsmarket.model;

/**
 * A downloaded APK: file name and version.
 */
public class LocalApkInfo {

    private String apkName;
    private String versionName;
    private int versionCode;

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * versionCode is the only field with a getter.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
