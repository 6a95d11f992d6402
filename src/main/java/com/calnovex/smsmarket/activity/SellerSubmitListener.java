/*
 * Validates the seller name and phone typed into SeachResultActivity and submits them to
 * /common/seller.do.
 */
package com.calnovex.smsmarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

class SellerSubmitListener implements View.OnClickListener {
    final SeachResultActivity owner;

    SellerSubmitListener(SeachResultActivity seachResultActivity) {
        owner = seachResultActivity;
    }

    @Override
    public void onClick(View view) {
        // Both fields must be non-empty before the phone format is checked; otherwise a toast asks
        // for both.
        if (!TextUtils.isEmpty(owner.telInput.getText().toString()) && !TextUtils.isEmpty(owner.nameInput.getText().toString())) {
            if (!UiUtils.isValidPhone(owner.telInput.getText().toString())) {
                owner.showToastRes(R.string.tip_error_phone_number);
            } else {
                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                // Both values are sent exactly as typed, without trimming.
                params.put("mobile", owner.telInput.getText().toString());
                params.put("name", owner.nameInput.getText().toString());

                // The request is asynchronous, and the activity finishes right after sending it,
                // without waiting for the reply that SellerSubmitParser and SellerSubmitCallback
                // handle.
                ApiClient.getInstance()
                        .requestAsync(owner.activity, true, "", "/common/seller.do", params,
                                new SellerSubmitParser(this)
                                ,
                                new SellerSubmitCallback(this));
                owner.finish();
            }
        } else {
            Toast.makeText(owner.activity, "商家名称和电话不能为空", Toast.LENGTH_SHORT).show();

        }

    }
}
