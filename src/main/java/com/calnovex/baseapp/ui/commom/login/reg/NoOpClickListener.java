/*
 * Click handler that does nothing; RegisterSecondStepActivity installs it as nextListener in
 * onLoadData.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final RegisterSecondStepActivity activity;

    NoOpClickListener(RegisterSecondStepActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
