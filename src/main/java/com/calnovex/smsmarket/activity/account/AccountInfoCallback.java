/*
 * Handles the reply to TixianActivity's account request. On success it stores the returned record
 * as the activity's cardInfo, fills the type, account, real-name, bank and balance views from it,
 * and lets the activity adjust its bank row. When that record has no card type, it shows a dialog
 * whose negative button hands off to SetupAccountClickListener. A failed reply changes nothing on
 * screen.
 */
package com.calnovex.smsmarket.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

class AccountInfoCallback implements ResultCallback {
    final TixianActivity outer;

    AccountInfoCallback(TixianActivity outer) {
        this.outer = outer;
    }

    /**
     * NewApi lint is suppressed because the themed Builder constructor is only reached after the
     * Honeycomb check below.
     */
    @SuppressLint({ "NewApi" })
    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            // On success the response is cast to UserAccountResData, so the tixian account request must
            // return that type.
            ApiClient.UserAccountResData rd = (ApiClient.UserAccountResData) response;
            // Stored on the activity before any view is filled, and every line below reads it back
            // from there.
            outer.cardInfo = rd.result;
            outer.typeView.setText(outer.cardInfo.cardtype);
            outer.accountView.setText(outer.cardInfo.cardaccount);
            outer.realNameView.setText(outer.cardInfo.cardrealname);
            outer.bankView.setText(outer.cardInfo.cardbank);
            TextView balance = (TextView) outer.findViewById(R.id.balance);
            // The amount is concatenated as is with the currency suffix, so no rounding or number
            // formatting is applied.
            balance.setText(outer.cardInfo.amount + "元");
            outer.updateBankRowVisibility(outer.cardInfo.cardtype);

            // TextUtils.isEmpty is true for both null and "", so either case opens the prompt.
            if (TextUtils.isEmpty(outer.cardInfo.cardtype)) {
                if (UiUtils.isHoneycombOrLater()) {
                    (new AlertDialog.Builder(outer.activity, AlertDialog.THEME_HOLO_LIGHT)).setTitle("您未设置您的提现帐号").setMessage("")
                            .setCancelable(false).setPositiveButton("取消", null).setNegativeButton("设置", new SetupAccountClickListener(this)).create()
                            .show();
                } else {
                    (new AlertDialog.Builder(outer.activity)).setTitle("您未设置您的提现帐号").setMessage("")
                            .setCancelable(false).setPositiveButton("取消", null).setNegativeButton("设置", new SetupAccountClickListener(this)).create()
                            .show();
                }
            }
        }
    }

}
