package com.calnovex.base.http;

import android.content.Context;
import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.base.widget.LoadingDialogFragment;

import org.apache.http.Header;

/**
 * Handler for requestAsync. Parsing runs in a ParseTask, and that task and onFinish() share state.
 * Whichever runs second sees the flag set and calls the callback, so it runs after both have
 * finished.
 */
class TaskResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    private final ResponseParser parser;

    private final Context context;

    private final String loadingMessage;

    private final ResultCallback callback;

    private final boolean cancelable;

    android.support.v4.app.DialogFragment dialog;

    BaseHttpClient.ResultHolder state;

    BaseHttpClient.ParseTask parseTask;

	final BaseHttpClient owner;

    TaskResponseHandler(BaseHttpClient owner, boolean cancelable, ResultCallback callback, String loadingMessage, Context context, ResponseParser parser) {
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
        // The task receives whatever dialog onStart() has set by now, which is null when the request
        // is not cancelable.
        parseTask = owner.new ParseTask(dialog, parser, callback, statusCode, headers, bytes, state);
        parseTask.execute(new Void[0]);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.logInfo("status" + statusCode + "Throwable" + error);
        // This path starts no ParseTask, so the flag must be set here. Otherwise onFinish() would never
        // deliver, and the callback would get nothing.
        state.done = true;
        Logger.logThrowable(error);
    }

    @Override
    public void onStart() {
        super.onStart();

        // just show dialog
        if (cancelable) {
            // The dialog is shown only when the request is cancelable. In that case context must
            // be an android.support.v4.app.FragmentActivity, or the cast throws.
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

        // If the ParseTask has not finished yet, only set the flag, and its onPostExecute delivers
        // the result.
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

                    if (dialog != null) {
                        dialog.dismiss();
                    }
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
