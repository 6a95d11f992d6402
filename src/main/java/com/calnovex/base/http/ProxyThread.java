package com.calnovex.base.http;

import android.util.Log;

import com.calnovex.smsmarket.Constants;
import com.calnovex.smsmarket.util.HttpUtils;

class ProxyThread extends Thread {

	final BaseHttpClient owner;
	ProxyThread(BaseHttpClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Both clients get the same proxy, and only when Constants.proxyHost is set and reachable
		// on Constants.port. Otherwise neither is changed.
		if (Constants.proxyHost != null && HttpUtils.isReachable(Constants.proxyHost, Constants.port)) {
			Log.d("BaseHTTPClient", "use proxy " + Constants.proxyHost + Constants.port);
			owner.client.setProxy(Constants.proxyHost, Constants.port);
			owner.syncClient.setProxy(Constants.proxyHost, Constants.port);
		}
	}
}
