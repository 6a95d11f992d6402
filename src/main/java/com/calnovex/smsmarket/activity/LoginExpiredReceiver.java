/*
 * Broadcast receiver owned by MainActivity. Whatever intent it receives, it shows a dialog
 * reporting that the login has expired, and its only button leads to LoginExpiredConfirmListener.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnovex.baseapp.uiframe.AppManager;
import com.calnovex.baseapp.utils.UiUtils;

class LoginExpiredReceiver extends BroadcastReceiver {

    final MainActivity owner;

    LoginExpiredReceiver(MainActivity mainactivity) {
        super();
        owner = mainactivity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceive(Context context, Intent intent) {
        AlertDialog.Builder builder;
        // The dialog is built on AppManager's top activity rather than on the receiver's context
        // or MainActivity, so it appears over whichever screen is in front.
        if (UiUtils.isHoneycombOrLater())
            builder = new AlertDialog.Builder(AppManager.getInstance().getTopActivity(), AlertDialog.THEME_HOLO_LIGHT);
        else
            builder = new AlertDialog.Builder(AppManager.getInstance().getTopActivity());
        // Not cancelable, so Back or a tap outside cannot close it; the confirm button is the only
        // way out.
        builder.setCancelable(false);
        builder.setTitle("\u767b\u5f55\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55").setPositiveButton("\u786e\u8ba4", new LoginExpiredConfirmListener(this));
        builder.create().show();
    }
}
