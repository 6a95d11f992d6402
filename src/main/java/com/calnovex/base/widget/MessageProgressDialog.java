/*
 * A ProgressDialog that swaps in the custom_progress_dialog layout and puts the given message into
 * its tv_msg view. onCreate must set the layout before binding, since findViewById finds nothing
 * until the content view exists.
 */
package com.calnovex.base.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnovex.smsmarket.R;

public class MessageProgressDialog extends ProgressDialog{
    private TextView messageView;
    private String message;

    public MessageProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public MessageProgressDialog(Context context, int theme, String message) {
        this(context, theme);
        this.message = message;
    }

    private void showMessage(){
        // With a null message the text view keeps whatever visibility the layout gives it.
        if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    private void bindViews() {
        messageView = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dialog);
        bindViews();
        showMessage();
    }
}
