/*
 * Handles LoginActivity's button clicks by view id: it clears the phone field, logs in with both
 * typed fields, or opens registration; other ids do nothing.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.content.Intent;
import android.view.View;

import com.calnovex.baseapp.ui.commom.login.reg.RegisterFirstStepActivity;
import com.calnovex.smsmarket.R;

class LoginActivityClickListener implements View.OnClickListener {
    
    final LoginActivity activity;
    
    LoginActivityClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_clear:
                activity.phoneInput.setText("");
                // The clear button is hidden together with the text it clears.
                activity.findViewById(R.id.phone_clear).setVisibility(View.GONE);
                break;
            case R.id.btn_login:
                // Passes the raw field text; login does all the checking and may stop with a
                // toast.
                activity.login(activity.phoneInput.getText().toString(), activity.passwordInput.getText().toString());
                break;
            case R.id.btn_register: {
                Intent intent = new Intent(activity, RegisterFirstStepActivity.class);
                activity.startActivity(intent);
            }
            break;
        }
    }
}
