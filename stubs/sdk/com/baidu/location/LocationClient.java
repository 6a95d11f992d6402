// Stand-in for the Baidu location SDK's LocationClient: a device service that reports the position set in the system properties stub.location.lat / stub.location.lng (default: a fixed test position) to its listeners on the main looper, on start() and requestLocation() only.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    /** Posts one fix to every listener while started. */
    public void requestLocation() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("stub.location.lat", "39.9042")),
                    Double.parseDouble(System.getProperty("stub.location.lng", "116.4074")));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    /** Options do not change the stand-in's fixes. */
    public void setLocOption(LocationClientOption option) {
    }
}
