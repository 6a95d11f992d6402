/*
 * Handles the save button of BaseProfileActivity: empty input only shows a toast, otherwise the
 * text is returned with RESULT_OK and the screen closes. Clicks from any other view are ignored.
 */
package com.calnovex.baseapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calnovex.smsmarket.R;

class SaveClickListener implements View.OnClickListener {
    final BaseProfileActivity activity;

    SaveClickListener(BaseProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            String value = activity.editText.getText().toString();
            if (TextUtils.isEmpty(value)) {
                activity.showToast("请输入内容");
            } else {

                // Reuses the launching Intent, so the caller gets its own extras back with value
                // replaced by the edited text.
                Intent intent = activity.getIntent();
                intent.putExtra("value", value);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            break;
        default:
            break;
        }
    }
}
