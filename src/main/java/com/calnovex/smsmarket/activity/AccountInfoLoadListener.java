/*
 * Handles the reply to MyAccountActivity's account request. On success it stores the returned
 * account and its amount on the activity, then shows the points and the balance in two text views,
 * each followed by a fixed unit character. A failed reply leaves the screen unchanged.
 */
package com.calnovex.smsmarket.activity;

import java.text.DecimalFormat;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class AccountInfoLoadListener implements ResultCallback {

    final MyAccountActivity owner;

    AccountInfoLoadListener(MyAccountActivity myaccountactivity) {
        super();
        owner = myaccountactivity;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        if (responsedata.isSuccess()) {
            ApiClient.UserAccountResData accountData = (ApiClient.UserAccountResData) responsedata;
            owner.account = accountData.result;
            // The amount is also kept in balance because MyAccountMenuClickListener passes it on
            // as the share screen's amount extra.
            owner.balance = owner.account.amount;
            // Points are printed as getIntegral() returns them. The balance below goes through
            // DecimalFormat("0.00"), which always shows two decimals, so 12.5 prints as 12.50 and
            // 3.456 as 3.46.
            owner.integralText.setText((new StringBuilder(String.valueOf(owner.account.getIntegral()))).append("\u5206").toString());
            owner.amountText.setText((new StringBuilder(String.valueOf(
                    (new DecimalFormat("0.00")).format(owner.account
                            .amount)))).append("\u5143").toString());
        }
    }
}
