/*
 * Opens the points-exchange prompt on MyIntegralDetail. The dialog holds a single clearable text
 * field, a no-op button and a confirm button. The confirm button's ExchangeConfirmClickListener
 * reads the field only when it is tapped.
 */
package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;
import android.view.View;

import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.baseapp.widget.WithClearEditText;

class ExchangeClickListener implements android.view.View.OnClickListener {

    final MyIntegralDetail owner;

    ExchangeClickListener(MyIntegralDetail myintegraldetail) {
        super();
        owner = myintegraldetail;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        if (UiUtils.isHoneycombOrLater())
            builder = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_HOLO_LIGHT);
        else
            builder = new AlertDialog.Builder(owner.activity);
        // The field is built in code rather than from a layout, so this same instance must go both
        // into the dialog and to the confirm listener.
        WithClearEditText withclearedittext = new WithClearEditText(owner.activity, null);
        builder.setTitle("\u8bf7\u8f93\u5165\u8981\u5151\u6362\u7684\u79ef\u5206").setView(withclearedittext).setPositiveButton("\u53d6\u6d88", new ExchangeCancelClickListener(this)).setNegativeButton("\u786e\u8ba4", new ExchangeConfirmClickListener(this, withclearedittext)).create().show();
    }
}
