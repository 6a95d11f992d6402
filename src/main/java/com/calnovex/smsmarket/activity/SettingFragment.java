/*
 * Settings tab that, when first shown, displays the app version and routes clicks on its four
 * entries to one shared SettingClickListener.
 */
package com.calnovex.smsmarket.activity;

import android.widget.TextView;

import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.PackageUtils;

public class SettingFragment extends BaseLayoutFragment {
    private TextView versionView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // The base class calls initData only once per fragment, so these lookups and listener
        // bindings happen once even if the tab is shown again.
        initViews();
        SettingClickListener clickListener = new SettingClickListener(this);

        rootView.findViewById(R.id.feedback).setOnClickListener(clickListener);
        rootView.findViewById(R.id.company).setOnClickListener(clickListener);
        rootView.findViewById(R.id.help).setOnClickListener(clickListener);
        rootView.findViewById(R.id.checkupdate).setOnClickListener(clickListener);
    }

    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title);
        versionView = (TextView) rootView.findViewById(R.id.curver);
        versionView.setText("当前版本:" + PackageUtils.getVersionName(context));
    }
}
