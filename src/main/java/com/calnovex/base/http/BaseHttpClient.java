/*
 * Sends POST requests to the configured server's /api path through either a loopj async client or
 * a blocking SyncHttpClient, both with 120-second timeouts and a proxy set from a background
 * thread when one is reachable. Each request carries deviceType and deviceId headers, plus
 * accessToken when a token is stored. The response body is parsed into ResponseData by a
 * ResponseParser: on an AsyncTask for requestAsync, or inline for requestSync. Until the result is
 * handed to the callback, it sits in a ResultHolder shared with the response handler.
 */
package com.calnovex.base.http;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.smsmarket.util.GsonFactory;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public abstract class BaseHttpClient {

	/**
	 * Used by requestSync. ProxyThread may set a proxy on it after construction.
	 */
	public SyncHttpClient syncClient;

	/**
	 * Used by requestAsync and cancelRequests. ProxyThread may set a proxy on it after
	 * construction.
	 */
	public com.loopj.android.http.AsyncHttpClient client;

	private String host;

	private String apiUrl;

	public BaseHttpClient() {
		client = new com.loopj.android.http.AsyncHttpClient();
		// The timeout is in milliseconds, so 1000 * 120 = 120000 ms, or two minutes.
		client.setTimeout(1000 * 120);
		syncClient = new SyncHttpClient();
		syncClient.setTimeout(1000 * 120);

		// The thread runs alongside the rest of the constructor, so a request sent right after
		// construction can go out before any proxy is set.
		new ProxyThread(this).start();

		host = AppConfig.getInstance().getBaseUrl();
		// For example, base URL B gives apiUrl "B/api", and a request path "/login" is then posted
		// to "B/api/login".
		apiUrl = host + "/api";
		Logger.logErrorWithLocation(apiUrl);
		Log.e("BaseHTTPClient", "" + apiUrl);
	}

	/**
	 * Only requests on the async client that are tied to this context are cancelled, with
	 * interruption allowed. Requests on syncClient are not affected.
	 */
	public void cancelRequests(Context context) {
		client.cancelRequests(context, true);
	}

	/**
	 * Default parser, used when a request passes no parser. If gson rejects the body with JsonSyntaxException,
	 * it returns a new empty ResponseData instead of throwing.
	 */
	public static class JsonResponseParser implements ResponseParser {

		/**
		 * A new Gson is built on every call. Gson yields null for an empty body, and callers later
		 * replace that null with an empty ResponseData.
		 */
		@Override
		public ResponseData parseResponse(int statusCode, Header[] headers, String response) {
			com.google.gson.Gson gson = GsonFactory.create();
			try {
				return gson.fromJson(response, ResponseData.class);
			} catch (JsonSyntaxException exception) {
				ResponseData result = new ResponseData();
				exception.printStackTrace();
				return result;
			}
		}
	}

	/** 
	 * 内部辅助类用于存储操作结果
	 */
	class ResultHolder {

		public ResultHolder() {

		}

		public ResponseData result;

		// Set by the first of parsing and request finish; the second one delivers the result.
		public boolean done;
	}

	/**
	 * The blocking counterpart of ParseTask: it parses on the caller's thread and only fills
	 * state, leaving delivery to DialogResponseHandler.
	 */
	class ParseJob {

		private String body;

		private ResponseParser parser;

		private ResultCallback callback;

		private int statusCode;

		private Header[] headers;

		private android.support.v4.app.DialogFragment dialog = null;

		private ResultHolder state;

		public ParseJob(android.support.v4.app.DialogFragment dialog, ResponseParser parser
				, ResultCallback callback, int statusCode, Header[] headers, byte[] bytes, ResultHolder state) {

			this.parser = parser;
			this.callback = callback;
			// Decodes the bytes with the platform default charset.
			this.body = new String(bytes);
			this.statusCode = statusCode;
			this.headers = headers;
			this.state = state;
		}

		/**
		 * If the parser throws, the exception is only printed and state.result keeps its previous
		 * value, normally null. The returned string is unused.
		 */
		protected String parseBody(Void... params) {
			if (!TextUtils.isEmpty(body)) {
				Logger.logInfo(body);
			}

			if (parser == null) {
				parser = new JsonResponseParser();
			}

			try {
				state.result = parser.parseResponse(statusCode, headers, body);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "";
		}

	}

	/**
	 * Parses in doInBackground and delivers in onPostExecute. It shares state with
	 * TaskResponseHandler.onFinish(), and the second of the two to run calls the callback.
	 */
	class ParseTask extends AsyncTask<Void, Integer, String> {

		private String body;

		private ResponseParser parser;

		private ResultCallback callback;

		private int statusCode;

		private Header[] headers;

		private android.support.v4.app.DialogFragment dialog = null;

		private ResultHolder state;

		public ParseTask(android.support.v4.app.DialogFragment dialog, ResponseParser parser, ResultCallback callback, int statusCode, Header[] headers,
				byte[] bytes, ResultHolder state) {

			this.dialog = dialog;
			this.parser = parser;
			this.callback = callback;
			this.body = new String(bytes);
			this.statusCode = statusCode;
			this.headers = headers;
			this.state = state;
		}

		@Override
		protected String doInBackground(Void... params) {
			if (!TextUtils.isEmpty(body)) {
				Logger.logInfo(body);
			}

			if (parser == null) {
				parser = new JsonResponseParser();
			}

			try {
				state.result = parser.parseResponse(statusCode, headers, body);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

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
						// This keeps the callback from ever receiving null, even when parsing
						// failed.
						state.result = new ResponseData();
					}
					
					// If the thread is interrupted, neither the callback nor the dialog dismissal
					// runs.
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

	}

	/**
	 * 数据处理的线程和dialog线程的同步
	 */
	public void requestAsync(Context context, boolean cancelable, String loadingMessage, String url, RequestParams params, ResponseParser parser,
			final ResultCallback callback) {
		if (params == null) {
			// A missing params object becomes an empty one, so the post always has a body object.
			params = new RequestParams();
		}
		final String token = AppConfig.getInstance().getToken();

		Header[] headers;
		// TextUtils.isEmpty treats both null and "" as no token. The array is sized to fit: three
		// slots with a token, two without.
		boolean hasAuth = !TextUtils.isEmpty(token);
		if (hasAuth) {
			headers = new Header[3];
		} else {
			headers = new Header[2];
		}
		int i = 0;
		headers[i++] = new BasicHeader("deviceType", AppConfig.getInstance().getPlatform());
		headers[i++] = new BasicHeader("deviceId", AppConfig.getInstance().getClient());

		if (hasAuth) {
			// Here i is 2, so the token fills the last slot.
			headers[i] = new BasicHeader("accessToken", token);
		}

		String version = AppFrame.getInstance().getVersionName();
		version = version.replace(".", "");

		com.loopj.android.http.AsyncHttpClient httpClient = this.client;

		String real_url = apiUrl + url;
		Log.e("HTTPURL",""+real_url);
		// Each request gets its own handler and ResultHolder, so concurrent requests do not share
		// delivery state.
		httpClient.post(context, real_url, headers, params, null, new TaskResponseHandler(this, cancelable, callback, loadingMessage, context,
				parser));
	}
	
	/**
	 * SyncHttpClient blocks until the response is handled, and DialogResponseHandler parses
	 * inline, so the callback has run before this method returns.
	 */
	public void requestSync(Context context, boolean cancelable, String loadingMessage, String url, RequestParams params, ResponseParser parser,
			final ResultCallback callback) {
		if (params == null) {
			params = new RequestParams();
		}
		final String token = AppConfig.getInstance().getToken();

		Header[] headers;
		boolean hasAuth = !TextUtils.isEmpty(token);
		if (hasAuth) {
			headers = new Header[3];
		} else {
			headers = new Header[2];
		}
		int i = 0;
		headers[i++] = new BasicHeader("deviceType", AppConfig.getInstance().getPlatform());
		headers[i++] = new BasicHeader("deviceId", AppConfig.getInstance().getClient());

		if (hasAuth) {
			headers[i] = new BasicHeader("accessToken", token);
		}

		String version = AppFrame.getInstance().getVersionName();
		version = version.replace(".", "");

		SyncHttpClient httpClient = this.syncClient;

		String real_url = apiUrl + url;
		httpClient.post(context, real_url, headers, params, null, new DialogResponseHandler(this, cancelable, callback, loadingMessage, context,
				parser));
	}

}
