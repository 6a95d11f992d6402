// Stand-in for the Baidu location SDK's LocationClient (obfuscated name e_2 as the app calls it): a device service that reports the position set in the system properties stub.location.lat / stub.location.lng (default: a fixed test position) to its listeners on the main looper, on start() and requestLocation() only.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    private final List<b_2> listeners = new ArrayList<b_2>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public e_2(Context context) {
    }

    /** registerLocationListener */
    public void b(b_2 listener) {
        listeners.add(listener);
    }

    /** start */
    public void c() {
        started = true;
        b();
    }

    /** requestLocation: posts one fix to every listener while started */
    public void b() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("stub.location.lat", "39.9042")),
                    Double.parseDouble(System.getProperty("stub.location.lng", "116.4074")));
            for (b_2 listener : new ArrayList<b_2>(listeners)) {
                listener.a(location);
            }
        });
    }

    /** stop */
    public void d() {
        started = false;
    }

    /** setLocOption: options do not change the stand-in's fixes */
    public void a(g_2 option) {
    }
}
