/*
 * Shows the user's account screen. onCreate sets the layout, title and view references, and
 * onResume requests the account data from ApiClient each time the screen comes to the front with
 * the network on, handing the response to AccountInfoLoadListener. A single
 * MyAccountMenuClickListener instance is shared by the six tappable views, so any per-view
 * behavior depends on the view it receives.
 */
package com.calnovex.smsmarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.UserAccount;

import java.math.BigDecimal;

public class MyAccountActivity extends BaseActivity {

    UserAccount account;
    TextView amountText, integralText;
    /**
     * Starts at zero so it has a value before any account response arrives.
     */
    BigDecimal balance = BigDecimal.valueOf(0L);
    private TextView recordText;

    /**
     * Looks up views in the content layout, so it must run after setContentView; onCreate calls it
     * right after bindViews.
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();

        amountText = (TextView) findViewById(R.id.tv_amount);
        integralText = (TextView) findViewById(R.id.tv_integral);
        recordText = (TextView) findViewById(R.id.tv_account_record);
        MyAccountMenuClickListener menuClickListener = new MyAccountMenuClickListener(
                this);
        findViewById(R.id.tv_account_record).setOnClickListener(menuClickListener);
        findViewById(R.id.tv_tixian_record).setOnClickListener(menuClickListener);
        findViewById(R.id.tv_card).setOnClickListener(menuClickListener);
        findViewById(R.id.tv_updatetranspwd).setOnClickListener(menuClickListener);
        findViewById(R.id.btn_tixian).setOnClickListener(menuClickListener);
        findViewById(R.id.ll_integral).setOnClickListener(menuClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        bindViews();
        setTitle("我的财务");
        onLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen requests fresh figures. Offline,
        // nothing is requested.
        if (!UiUtils.isNetworkOff()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            ApiClient.getInstance().getMyAccount(activity, true, null, params,
                    new AccountInfoLoadListener(this));
        }
    }

}
