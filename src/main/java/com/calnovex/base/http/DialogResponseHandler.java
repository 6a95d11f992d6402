package com.calnovex.base.http;

import android.content.Context;
import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.base.widget.LoadingDialogFragment;

import org.apache.http.Header;

/**
 * Handler for requestSync. Here "state.done" means the result is ready, not that the server
 * succeeded. The callback runs in onFinish() only if the success or failure method set it first.
 */
class DialogResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    private final ResponseParser parser;

    private final Context context;

    private final String loadingMessage;

    private final ResultCallback callback;

    private final boolean cancelable;

    android.support.v4.app.DialogFragment dialog;

    BaseHttpClient.ResultHolder state;

    BaseHttpClient.ParseJob parseJob;

	final BaseHttpClient owner;

    DialogResponseHandler(BaseHttpClient owner, boolean cancelable, ResultCallback callback, String loadingMessage, Context context, ResponseParser parser) {
        super();
		this.owner = owner;
        this.cancelable = cancelable;
        this.callback = callback;
        this.loadingMessage = loadingMessage;
        this.context = context;
        this.parser = parser;
        state = owner.new ResultHolder();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        parseJob = owner.new ParseJob(dialog, parser, callback, statusCode, headers, bytes, state);
        // The body is parsed before the flag is set, so when onFinish() sees the flag, state.result is
        // already filled.
        parseJob.parseBody((Void[]) null);
        state.done = true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.logInfo("status" + statusCode + "Throwable" + error);
        // A failure also sets the flag. onFinish() then calls the callback with an empty ResponseData,
        // because no body was parsed.
        state.done = true;
        Logger.logThrowable(error);
    }

    @Override
    public void onStart() {
        super.onStart();

        // just show dialog
        if (cancelable) {
            dialog = new LoadingDialogFragment(loadingMessage);
            dialog.setCancelable(true);
            android.support.v4.app.FragmentActivity fragmentActivity = (android.support.v4.app.FragmentActivity) context;
            dialog.show(fragmentActivity.getSupportFragmentManager(), "");
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();

        Logger.logInfo("");

        if (state.done) {

            if (state.result != null) {
                if (!state.result.isSuccess()) {
                    state.result.mapErrorString();
                }

                if (state.result.isUnLogin()) {
                    AppConfig.getInstance().clearToken();
                    Intent intent = new Intent("com.calnovex.smsmarket.ACTION_NOLOGIN");
                    android.support.v4.content.LocalBroadcastManager.getInstance(AppFrame.getInstance().getContext()).sendBroadcast(intent);
                }
            }

            if (null != callback) {
                if (null == state.result) {
                    state.result = new ResponseData();
                }

                if (!Thread.currentThread().isInterrupted()) {
                    callback.onResult(state.result);

                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        } else {
            state.done = true;
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Closes the dialog only if onStart() created one.
        if (cancelable && null != dialog) {
            dialog.dismiss();
        }

        Logger.logInfo("");
    }
}
