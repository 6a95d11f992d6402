/*
 * Base screen for entering a phone number, with a code field, a retry button and a next-step
 * button. onCreate sets the layout, then runs onLoadData and then onInitViews. onInitViews
 * dereferences phoneClear and phoneInput, so findViews must already have run during onLoadData.
 * startCountdown hands the retry button to CountdownStarter and CountdownTicker, which share this
 * activity's countdown field. validatePhone is the gate subclasses run before sending the phone
 * number anywhere.
 */
package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnovex.base.storage.UserInfo;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Subclasses and their callbacks write into this object before it is sent on in an Intent.
     */
    public UserInfo userInfo = new UserInfo();

    protected EditText phoneInput;
    protected ImageView phoneClear;
    protected EditText checkCodeInput;
    public Button retryButton;
    protected Button nextStepButton;


    /**
     * Seconds left on the retry button. CountdownStarter resets it to 60 and CountdownTicker
     * counts it down to 0.
     */
    int countdown = 60;
    TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);


    /**
     * View.post queues the starter on the UI thread, so the reset and the first label update
     * happen there.
     */
    public void startCountdown(final Button button) {
        button.post(new CountdownStarter(this, button));
    }

    protected void findViews() {
        previousListener = new BackClickListener(this);
        nextListener = new NoOpClickListener(this);
        bindViews();

        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneInput.requestFocus();
        UiUtils.showKeyboard(phoneInput);
        phoneClear = (ImageView) findViewById(R.id.phone_clear);
        checkCodeInput = (EditText) findViewById(R.id.et_checkcode);
        retryButton = (Button) findViewById(R.id.btn_retry);
        nextStepButton = (Button) findViewById(R.id.btn_next_step);


    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        phoneClear.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneTextWatcher);
    }


    protected boolean validatePhone() {
        // The two checks run in order. Empty text shows one toast, and a number rejected by
        // UiUtils.isValidPhone shows another. Both return false, and only a number that passes
        // both checks returns true.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast("请输入手机号码");
            return false;
        } else if (!UiUtils.isValidPhone(phoneInput.getText().toString())) {
            showToast("错误的手机号码");
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_clear:
                // Clearing the text also hides the clear icon directly here.
                phoneInput.setText("");
                phoneClear.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onLoadData, because the subclass's findViews looks up its
        // views in it.
        setContentView(R.layout.activity_check_phone);
        onLoadData();
        onInitViews();

    }


}
