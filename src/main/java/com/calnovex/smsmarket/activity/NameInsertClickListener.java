/*
 * Fills the signature placeholder in the SMS text with whatever is typed in acceptNumEdit.
 */
package com.calnovex.smsmarket.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 插入昵称
 */
class NameInsertClickListener implements View.OnClickListener {
    final SpecitalActivity activity;

    NameInsertClickListener(SpecitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold; String.replace swaps every occurrence, so text containing the
        // placeholder twice gets the name twice.
        if (!TextUtils.isEmpty(activity.acceptNumEdit.getText().toString())
                && activity.smsTextEdit.getText().toString().contains("%您的签名%")) {
            activity.smsTextEdit.setText(activity.smsTextEdit.getText()
                    .toString()
                    .replace("%您的签名%", activity.acceptNumEdit.getText().toString()));
        } else {
            activity.showToast("没有可以插入的名称");
        }
    }
}
