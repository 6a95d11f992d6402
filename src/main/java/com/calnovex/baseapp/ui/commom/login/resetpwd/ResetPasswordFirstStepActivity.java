/*
 * First reset step: it checks the phone, asks the server for a code, and checks the code before
 * opening the second step. It reuses the phone and code screen of CheckPhoneActivity and hides
 * that screen's license and account rows. Both buttons share one FirstStepClickListener, whose
 * taps call sendAuthCode() and goToNextStep(). The server's replies go to SendCodeCallback and
 * NextStepCallback.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.os.Bundle;
import android.view.View;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.storage.VerCodeHolder;
import com.calnovex.baseapp.ui.commom.login.checkPhone.CheckPhoneActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

/**
 * 重置密码
 */
public class ResetPasswordFirstStepActivity extends CheckPhoneActivity {

    View.OnClickListener clickListener;
    /**
     * Set from the "istransPwd" extra, this flag picks the title, goes with every request and is
     * handed on to the second step.
     */
    boolean transPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        transPwd = getIntent().getBooleanExtra("istransPwd", false);
        findViews();
        if (transPwd) {
            setTitle(R.string.title_reset_transpassword);
        } else {
            setTitle(R.string.title_reset_password);
        }
        findViewById(R.id.ll_license).setVisibility(View.GONE);
        findViewById(R.id.ll_has_account).setVisibility(View.GONE);
        clickListener = new FirstStepClickListener(this);
        retryButton.setOnClickListener(clickListener);
        nextStepButton.setOnClickListener(clickListener);
        phoneInput.requestFocus();
    }

    /**
     * Returns true once a request has been sent, not once it has succeeded; returns false on an
     * invalid phone or when the network is off.
     */
    final boolean sendAuthCode() {
        boolean sent = true;
        if (!validatePhone()) {
            sent = false;
        } else if (UiUtils.isNetworkOff()) {
            sent = false;
        } else {
            String mobile = phoneInput.getText().toString();
            // A new VerCodeHolder is created for each request.
            VerCodeHolder code = new VerCodeHolder();
            ApiClient.getInstance().resetPwdStep1(activity, true, getResources()
                    .getString(R.string.submit), mobile, transPwd, code, new SendCodeCallback(this));
        }
        return sent;
    }

    final void goToNextStep() {
        if (!validatePhone()) return;
        // The typed code must pass UiUtils.isPasswordValid; if it fails, only a toast is shown and
        // nothing is sent.
        if (!UiUtils.isPasswordValid(checkCodeInput.getText().toString())) {
            showToastRes(R.string.tip_input_correct_code);
        }
        else if (!UiUtils.isNetworkOff()) {
            final String mobile = phoneInput.getText().toString();
            final String vcode = checkCodeInput.getText().toString();
            ApiClient.getInstance().resetPwdStep2(activity, true, getResources()
                    .getString(R.string.submit), mobile, vcode, transPwd, new NextStepCallback
                    (this, vcode, mobile));
        }
    }
}
