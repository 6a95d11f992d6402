package com.calnovex.baseapp.ui.commom.login;

import android.content.Intent;
import android.view.View;

import com.calnovex.base.AppConfig;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.baseapp.ui.commom.login.reg.RegisterFirstStepActivity;
import com.calnovex.smsmarket.R;

class LastUserClickListener implements View.OnClickListener {
    
    final LoginLastUserActivity activity;
    
    LastUserClickListener(final LoginLastUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The phone comes from the stored session, not from a field; only the password is
                // typed on this screen. With no session stored, login asks for the phone.
                UserInfo session = AppConfig.getInstance().getSession();
                activity.login(session == null ? null : session.getMobile(), activity.passwordInput.getText().toString());
                break;
            case R.id.btn_register: {
                Intent intent = new Intent(activity, RegisterFirstStepActivity.class);
                activity.startActivity(intent);
            }
            break;
        }
    }

}
