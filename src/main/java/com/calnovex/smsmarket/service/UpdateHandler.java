/*
 * Receives the download worker's result codes and turns them into service actions. Code 0 hands
 * off to onDownloadFinished, and code 1 shows a failure notification. Code 2 records the paused
 * state, points the notification's tap target at a restart of the download, and shows the saved
 * percentage. After any message, including an unknown code, it stops the service.
 */
package com.calnovex.smsmarket.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calnovex.smsmarket.R;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                service.onDownloadFinished();
                break;
            case 1:
                if (service.notifyEnabled) {
                    Log.d("UpdateService", "下载失败");
                    service.updateNotification(service.appName
                            + "-下载失败", 0, R.drawable.ic_down_play,
                            service.contentIntent);
                }
                break;
            case 2:
                if (service.notifyEnabled) {
                    Log.d("UpdateService", "暂停下载");
                    UpdateService.downloadState = 2;
                    // msg.obj is the boxed int percentage put there by sendPauseMessage.
                    int progress = (Integer) msg.obj;
                    // Action 4 makes onStartCommand start a new DownloadTask, because state is no
                    // longer 3, so tapping the notification resumes the download.
                    service.contentIntent = PendingIntent
                            .getService(service.context, 0, service.buildActionIntent(4),
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    service.updateNotification(service.appName
                            + "-暂停下载", progress, R.drawable.ic_down_play,
                            service.contentIntent);
                    service.stopSelf();
                }
                break;
        }
        // Runs for every message code, so the service is stopped after a finish, a failure or a
        // pause alike.
        Intent serviceIntent = new Intent(service.context, UpdateService.class);
        service.stopService(serviceIntent);
    }
}
