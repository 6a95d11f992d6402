/*
 * Opens SendlistDetailPhoneActivity from SendlistDetailActivity and copies into it all extras of
 * the intent given at construction.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

import com.calnovex.smsmarket.R;

class SendSmsClickListener implements View.OnClickListener {
    final SendlistDetailActivity owner;
    private final Intent extras;

    SendSmsClickListener(SendlistDetailActivity sendlistDetailActivity, Intent intent) {
        owner = sendlistDetailActivity;
        extras = intent;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than btn_sendsms are ignored.
        switch (view.getId()){
            case R.id.btn_sendsms:
                Intent intent = new Intent(owner.activity, SendlistDetailPhoneActivity.class);
                intent.putExtras(extras);
                owner.startActivity(intent);
                break;
        }
    }
}
