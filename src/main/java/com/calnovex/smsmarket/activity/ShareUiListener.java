/*
 * Listener for share results from the Tencent SDK in ShareDialogActivity; its cancel, completion
 * and error callbacks all take no action.
 */
package com.calnovex.smsmarket.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
    final ShareDialogActivity owner;

    ShareUiListener(ShareDialogActivity shareDialogActivity) {
        owner = shareDialogActivity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError uiError) {
    }
}
