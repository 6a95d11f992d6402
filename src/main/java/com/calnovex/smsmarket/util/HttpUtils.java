/*
 * Checks whether a host accepts TCP connections, and queues GET requests whose text replies go to
 * one ResponseCallback.
 */
package com.calnovex.smsmarket.util;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.util.HashMap;

public class HttpUtils {
	private static final String TAG = HttpUtils.class.getSimpleName();

	public static boolean isReachable(String ip, int port) {
		try (Socket soc = new Socket()) {
			// Any connect failure within 500 ms returns false; try-with-resources closes the
			// socket on every path.
			soc.connect(new InetSocketAddress(ip, port), 500);
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static void requestString(String url, ResponseCallback callback) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			RequestQueue queue = RequestManager.getQueue();
			// Success and error are relayed by two small listeners to the same callback, and the
			// body is decoded as UTF-8.
			Utf8StringRequest strRequest = new Utf8StringRequest(
					Request.Method.GET, url, new StringSuccessListener(callback),
					new StringErrorListener(callback));

			// Sets a 5000 ms timeout with one retry and a backoff multiplier of 0, so the retry
			// also waits 5000 ms.
			strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 0.0F));

			queue.add(strRequest);
		} catch (Exception e) {
			// If the request cannot be queued, for example before RequestManager.init, the
			// failure goes to onErrorResponse.
			callback.onErrorResponse(new VolleyError(e));
		}
	}
}
