/*
 * Ends the logout flow. Whatever the response and whether or not it succeeded, it closes the
 * loading dialog, starts LoginLastUserActivity from the fragment reached through
 * LogoutConfirmListener's owner, and finishes that fragment's host activity.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.widget.LoadingDialogFragment;
import com.calnovex.baseapp.ui.commom.login.LoginLastUserActivity;

class LoginRedirectListener implements ResultCallback {

    private final LoadingDialogFragment dialog;
    final LogoutConfirmListener owner;

    LoginRedirectListener(LogoutConfirmListener logoutconfirmlistener, LoadingDialogFragment loadingdialogfragment) {
        super();
        owner = logoutconfirmlistener;
        dialog = loadingdialogfragment;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        // The dialog is dismissed first so it is not left attached to the activity that is
        // finished below.
        dialog.dismiss();
        Intent intent = new Intent(owner.owner.fragment.context, LoginLastUserActivity.class);
        owner.owner.fragment.startActivity(intent);
        owner.owner.fragment.getActivity().finish();
    }
}
