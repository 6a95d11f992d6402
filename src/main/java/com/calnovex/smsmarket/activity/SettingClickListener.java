/*
 * Handles taps on the settings screen's four entries, matched by view id: feedback, company page,
 * help page and update check. Other ids do nothing.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.activity.setting.FeedBackActivity;
import com.calnovex.smsmarket.activity.setting.WebViewActivity;
import com.calnovex.smsmarket.service.UpdateService;

class SettingClickListener implements View.OnClickListener {
    final SettingFragment owner;

    SettingClickListener(SettingFragment settingFragment) {
        owner = settingFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                Intent intent = new Intent(owner.context, FeedBackActivity.class);
                // Request code 1 identifies this launch when its result comes back to the
                // fragment.
                owner.startActivityForResult(intent, 1);
                break;
            case R.id.company:
                Intent companyIntent = new Intent(owner.context, WebViewActivity.class);
                // The company and help pages are HTML files from the app's assets, shown by
                // WebViewActivity under the given title.
                companyIntent.putExtra("url", "file:///android_asset/company.html");
                companyIntent.putExtra("title", "公司介绍");
                owner.startActivity(companyIntent);
                break;
            case R.id.help:
                Intent helpIntent = new Intent(owner.context, WebViewActivity.class);
                helpIntent.putExtra("url", "file:///android_asset/help.html");
                helpIntent.putExtra("title", "使用帮助");
                owner.startActivity(helpIntent);
                break;
            case R.id.checkupdate:
                // new Handler() binds to the looper of the calling thread, which is the UI thread
                // because click callbacks run there.
                new UpdateService.UpdateChecker(owner.context, new Handler()).startCheck();
                break;
        }
    }
}
