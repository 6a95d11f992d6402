package com.calnovex.smsmarket.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;

/**
 * Offers the password reset from the withdrawal flow, then closes the current screen so the user
 * does not come back to it.
 */
class ResetPasswordClickListener implements DialogInterface.OnClickListener {
    final TixianClickListener outer;

    ResetPasswordClickListener(TixianClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(outer.activity.activity, ResetPasswordFirstStepActivity.class);
        // The initial password checked here is the transaction password, so the reset screen
        // handles that one.
        intent.putExtra("istransPwd", true);
        outer.activity.startActivity(intent);
        // Finished only after startActivity, so the reset screen opens on top before this one is
        // removed.
        outer.activity.finish();
    }

}
