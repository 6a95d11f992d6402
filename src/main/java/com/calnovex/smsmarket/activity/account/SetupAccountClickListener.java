/*
 * Dialog button listener that opens CardActivity from the TixianActivity held by its
 * AccountInfoCallback, then passes TixianActivity.class to AppManager.finishActivity.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnovex.baseapp.uiframe.AppManager;

class SetupAccountClickListener implements DialogInterface.OnClickListener {
    final AccountInfoCallback outer;

    SetupAccountClickListener(AccountInfoCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // outer.outer is the TixianActivity, used here as the context, and the new screen starts
        // before the old one is finished.
        Intent intent = new Intent(outer.outer.activity, CardActivity.class);
        outer.outer.startActivity(intent);
        AppManager.getInstance().finishActivity(TixianActivity.class);
    }

}
