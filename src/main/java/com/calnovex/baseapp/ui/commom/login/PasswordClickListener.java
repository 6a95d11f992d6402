/*
 * Handles the password clear button and the forgot-password button that both login screens share;
 * initCommonViews binds both to this one listener.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.content.Intent;
import android.view.View;

import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.calnovex.smsmarket.R;

class PasswordClickListener implements View.OnClickListener {
    
    final BaseLoginActivity activity;
    
    PasswordClickListener(final BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_clear:
                activity.passwordInput.setText("");
                // Text and button are cleared together, so this path never leaves the button
                // showing over an empty field.
                activity.findViewById(R.id.password_clear).setVisibility(View.GONE);
                break;
            case R.id.btn_forget_password: {
                Intent intent = new Intent(activity, ResetPasswordFirstStepActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }

}
