/*
 * Screen where the user types feedback and submits it. The submit button calls submitFeedback,
 * which rejects blank input with a tip and otherwise sends the text through ApiClient.feedback,
 * with FeedBackResultCallback deciding whether the screen closes. onCreate sets the layout first,
 * then onLoadData looks up the text field and sets the title and back handler, and onInitViews
 * wires the button.
 */
package com.calnovex.smsmarket.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

public class FeedBackActivity extends BaseActivity {
    private EditText feedbackText;
    View.OnClickListener submitListener;

    public FeedBackActivity() {
        super();
        // Built in the constructor so it already exists when onInitViews attaches it.
        submitListener = new FeedBackClickListener(this);
    }

    final void submitFeedback() {
        String text = feedbackText.getText().toString();

        // Only the trimmed copy is tested and the untrimmed text is sent, so "  ok " goes out with
        // its spaces while "   " gets the tip.
        if (TextUtils.isEmpty(text.trim())) {
            showToastRes(R.string.feedback_tip);
        } else {
            if (!UiUtils.isNetworkOff())
                ApiClient.getInstance().feedback(this.activity, true, getResources().getString(R.string.submit), text, new FeedBackResultCallback(this));
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        View submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(this.submitListener);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        this.previousListener = new FeedBackBackListener(this);
        this.bindViews();
        this.setTitle(R.string.setting_bussback);
        feedbackText = (EditText) this.findViewById(R.id.et_feedback);
        feedbackText.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        onLoadData();
        onInitViews();
    }
}
