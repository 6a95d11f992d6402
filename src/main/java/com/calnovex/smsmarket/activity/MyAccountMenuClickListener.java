/*
 * Routes taps on MyAccountActivity's menu views to screens by view id. Most ids simply open an
 * activity. Withdrawal depends on the loaded account, the transaction-password entry reuses the
 * reset-password screen with a flag, and sharing passes the current balance. Any other id falls to
 * default and does nothing.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.activity.account.AccountRecordActivity;
import com.calnovex.smsmarket.activity.account.CardActivity;
import com.calnovex.smsmarket.activity.account.TixianActivity;
import com.calnovex.smsmarket.activity.account.TixianRecordActivity;

class MyAccountMenuClickListener implements android.view.View.OnClickListener {

    final MyAccountActivity owner;

    MyAccountMenuClickListener(MyAccountActivity myaccountactivity) {
        super();
        owner = myaccountactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tixian: {
                // Withdrawal first requires account.cardSett. Without it, only a toast is shown
                // and no screen opens; before the account has loaded the tap does nothing.
                if (owner.account == null) {
                    break;
                }
                if (!owner.account.cardSett) {
                    owner.showToast("\u8bf7\u5148\u8bbe\u7f6e\u6211\u7684\u94f6\u884c\u5361");
                    break;
                }
                // The context here is owner.activity, while the points entry below passes the
                // activity object itself.
                Intent intent = new Intent(owner.activity, TixianActivity.class);
                owner.startActivity(intent);
                break;
            }
            case R.id.tv_card: {
                Intent intent = new Intent(owner.activity, CardActivity.class);
                owner.startActivity(intent);
                break;
            }
            case R.id.ll_integral:
                // MyIntegralDetail is the only screen started with owner itself as the Intent
                // context.
                owner.startActivity(new Intent(owner, MyIntegralDetail.class));
                break;
            case R.id.tv_updatetranspwd: {
                // The same reset-password screen as a normal reset is opened, with the boolean
                // extra istransPwd set to true.
                Intent intent = new Intent(owner.activity, ResetPasswordFirstStepActivity.class);
                intent.putExtra("istransPwd", true);
                owner.startActivity(intent);
                break;
            }
            case R.id.tv_account_record: {
                Intent intent = new Intent(owner.activity, AccountRecordActivity.class);
                owner.startActivity(intent);
                break;
            }
            case R.id.tv_tixian_record: {
                Intent intent = new Intent(owner.activity, TixianRecordActivity.class);
                owner.startActivity(intent);
                break;
            }
            case R.id.shareQQ: {
                Intent intent = new Intent(owner.activity, ShareDialogActivity.class);
                // balance is set by AccountInfoLoadListener from account.amount, so if the account
                // has not loaded yet the extra carries the field's initial value.
                intent.putExtra("amount", owner.balance);
                owner.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
