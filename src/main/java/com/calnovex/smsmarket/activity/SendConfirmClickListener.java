/*
 * Checks that there are contacts and that the signature placeholder has been replaced, then shows
 * a reward notice whose only button hands off to ResetConfirmClickListener to start sending.
 */
package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 确认发送事件
 */
class SendConfirmClickListener implements View.OnClickListener {
    final SpecitalActivity activity;

    SendConfirmClickListener(SpecitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty contact list stops here with a toast, before the text is checked.
        if (activity.contacts.size() == 0) {
            activity.showToast("没有可以发送的联系人");
        } else if (activity.smsTextEdit.getText().toString().contains("%您的签名%")) {
            activity.showToast("请插入您的昵称");
        } else {
            // Leaving this dialog without pressing its button sends nothing.
            new AlertDialog.Builder(activity.activity)
                    .setTitle("提示")
                    .setMessage("发送完成后将获得最高5元红包，请到财富中心查看。")
                    .setNegativeButton("确认", new ResetConfirmClickListener(this))
                    .create().show();
        }
    }
}
