/*
 * Shows a modal, indeterminate progress dialog with an optional message, and keeps a shown flag in
 * step with show and dismiss calls. The message comes from a constructor, either as text or as a
 * string resource resolved at once, and onCreateDialog builds the dialog from it. If the dialog is
 * cancelled, pending ApiClient requests tied to the hosting activity are cancelled and the
 * optional CancelListener is told.
 */
package com.calnovex.base.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.base.http.ApiClient;
import com.calnovex.smsmarket.R;

public class LoadingDialogFragment extends DialogFragment {

    public interface CancelListener {
        void onCancelled();
    }

    private boolean shown;
    private CancelListener cancelListener;
    private String message;

    public LoadingDialogFragment() {

    }

    /**
     * Resolves the text right away through AppFrame's context, so AppFrame must already hold a
     * context, which AppContext.onCreate sets.
     */
    public LoadingDialogFragment(int resId) {
        message = AppFrame.getInstance().getContext().getString(resId);
    }

    public LoadingDialogFragment(String message) {
        this.message = message;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        shown = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        shown = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shown = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ProgressDialog dialog;

        // From API level 11 the custom layout dialog is used; older levels fall back to the stock
        // ProgressDialog message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = new MessageProgressDialog(getActivity(),
                    R.style.CustomDialog, message);
        } else {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
        }
        dialog.setIndeterminate(true);
        // 用户不可取消，必须等待结果
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 以下代码是用于监听用户取消。
        super.onCancel(dialog);
        // Cancelling also cancels pending ApiClient requests for getActivity() and then tells the listener,
        // if one is set.
        shown = false;
        Logger.logInfo("");
        ApiClient.getInstance().cancelRequests(getActivity());
        if (cancelListener != null) {
            cancelListener.onCancelled();
        }
    }

}
