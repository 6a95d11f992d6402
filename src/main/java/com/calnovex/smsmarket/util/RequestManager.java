/*
 * Holds the app's single Volley request queue. init must run before getQueue, which throws until
 * then.
 */
package com.calnovex.smsmarket.util;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestQueue queue;
 
    public static RequestQueue getQueue() {
        if (queue == null)
            throw new IllegalStateException("RequestQueue not initialized");
        else
            return queue;
    }
 

    public static void init(Context context) {
        // Later calls are ignored, so the queue keeps the first context it was given.
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
            
            // 1/8 of the app's memory class in bytes; not used further
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            int cacheSize = 1024 * 1024 * memClass / 8;
        }
    }
}
