/*
 * Generic page screen. onCreate takes url and title from the launching Intent, then sets the
 * layout, applies the title with a back listener, and loads the url into the WebView, ignoring any
 * exception from loadUrl.
 */
package com.calnovex.smsmarket.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;

public class WebViewActivity extends BaseActivity {
    /**
     * These starting values survive only when getIntent returns null.
     */
    String url = "file:///android_asset/licence.html";
    String title = "";

    @Override
    protected void onInitViews() {
        super.onInitViews();
        WebView webView = (WebView) this.findViewById(R.id.webView);

        try {
            webView.loadUrl(url);
        } catch (Exception e) {}
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        this.previousListener = new WebViewBackListener(this);
        this.bindViews();
        this.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, so a launch without url or title
            // leaves that field null.
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        setContentView(R.layout.activity_webview);
        onLoadData();
        onInitViews();
    }
}
