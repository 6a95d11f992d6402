/*
 * Keeps one UpdateDownInfo record, always addressed by id 1, through a lazily created shared
 * instance. createDefaultTable saves it with both sizes at 0, the update methods change one size
 * at a time, getUpdataDownInfo reads it back and delectTable removes it.
 */
package com.calnovex.smsmarket.model;

import org.litepal.crud.DataSupport;

public class UpdateDownInfoManager {

    /**
     * synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized UpdateDownInfoManager getIntance() {
        if (instance == null) {
            instance = new UpdateDownInfoManager();
        }
        return instance;
    }
    private static UpdateDownInfoManager instance = null;

    /**
     * 创建默认的下载信息记录
     */
    public void createDefaultTable() {
        UpdateDownInfo updateDownInfo = new UpdateDownInfo();
        updateDownInfo.setId(1l);
        updateDownInfo.setAppSize(0);
        updateDownInfo.setDownloadedSize(0);
        updateDownInfo.save();
    }
    
    /**
     * 清空下载信息
     */
    public void clearUpdataDownInfo(){
        // Two separate updates, so a reader between them can see the downloaded size cleared while
        // the app size is not yet cleared.
        updateDownedSize(0);
        updateAppSize(0);
    }

    /**
     * 删除下载信息记录
     */
    public void delectTable() {
        DataSupport.delete(UpdateDownInfo.class, 1);
    }

    /**
     * 更新下载APK大小
     * 
     * @param downedSize
     */
    public void updateDownedSize(int downedSize) {
        // A fresh instance carries just the one changed value, and update(1) writes it to record
        // 1.
        UpdateDownInfo bridge = new UpdateDownInfo();
        bridge.setDownloadedSize(downedSize);
        bridge.update(1);
    }

    /**
     * 更新APK大小
     * 
     * @param appSize
     */
    public void updateAppSize(int appSize) {
        UpdateDownInfo bridge = new UpdateDownInfo();
        bridge.setAppSize(appSize);
        bridge.update(1);
    }

    /**
     * 获得下载到的APK大小和APK总大小
     */
    public UpdateDownInfo getUpdataDownInfo() {
        return DataSupport.find(UpdateDownInfo.class, 1);
    }

}
