/*
 * Second reset step: takes the phone and code passed from the first step, checks that the two
 * typed passwords match, and sends them with the mode flag through resetPwdStep3, whose reply
 * ResetResultCallback handles. onCreate sets the layout, then runs onLoadData() to bind the views
 * and hints, then onInitViews() to read the extras and hook up the finish button.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

public class ResetPasswordSecondStepActivity extends BaseActivity {

    private EditText password;
    private EditText confirmPassword;
    View.OnClickListener finishListener;
    /**
     * Package-private because ResetResultCallback reads it to build the session.
     */
    String phone;
    private String vcode;
    private boolean transPwd;

    /**
     * The finish listener exists from construction, so it is ready before onInitViews() attaches
     * it.
     */
    public ResetPasswordSecondStepActivity() { finishListener = new SecondStepClickListener(this); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_second_step);
        onLoadData();
        onInitViews();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        phone = getIntent().getStringExtra("phone");
        vcode = getIntent().getStringExtra("vcode");
        findViewById(R.id.btn_finish).setOnClickListener(finishListener);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        transPwd = getIntent().getBooleanExtra("istransPwd", false);
        previousListener = new BackClickListener(this);
        nextListener = new NoopClickListener(this);
        bindViews();
        // The title is the same in both modes; only the password hint depends on transPwd.
        setTitle(R.string.title_reset_password);
        password = (EditText) findViewById(R.id.et_password);
        confirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        if (transPwd) {
            password.setHint("设置交易密码");
        } else {
            password.setHint("设置登录密码");
        }
        confirmPassword.setHint("确认密码");
        password.requestFocus();
    }

    /**
     * Runs the checks in order and shows a toast for the first failure only. For example, "abc"
     * and "abd" pass both empty checks and then fail the match check.
     */
    private boolean checkPasswords() {
        boolean checked = false;
        String newPassword = password.getText().toString();
        String confirm = confirmPassword.getText().toString();

        if (TextUtils.isEmpty(newPassword)) {
            this.showToastRes(R.string.tip_input_password);
        } else if (TextUtils.isEmpty(confirm)) {
            this.showToastRes(R.string.tip_input_password_again);
        } else if (!newPassword.equals(confirm)) {
            this.showToastRes(R.string.tip_input_password_error);
        } else {
            checked = true;
        }
        return checked;
    }

    final void submitNewPassword() {
        if (checkPasswords() && !UiUtils.isNetworkOff()) {
            ApiClient.getInstance().resetPwdStep3(activity, false, "", phone, vcode,
                    this.password.getText().toString(), transPwd, new ResetResultCallback(this));
        }
    }
}
