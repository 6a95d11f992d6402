/*
 * Shows the bundled licence.html asset in the layout's WebView, with the title and back listener
 * set in onLoadData. onCreate sets the content view before both hooks run, so their view lookups
 * find the layout.
 */
package com.calnovex.smsmarket.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;

public class LicenseActivity extends BaseActivity {

    @Override
    protected void onInitViews() {
        super.onInitViews();
        WebView webView = (WebView) this.findViewById(R.id.webView);

        try {
            // Any exception thrown by loadUrl is caught and ignored, and the activity stays open.
            webView.loadUrl("file:///android_asset/licence.html");
        } catch (Exception e) {}
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        this.previousListener = new LicenseBackListener(this);
        this.bindViews();
        this.setTitle(R.string.title_licence);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        onLoadData();
        onInitViews();
    }
}
