/*
 * Static reads of the login values kept in the old-layout key/value table via Prefs. Missing or
 * empty strings come back as "", and a missing user id comes back as 0.
 */
package com.calnovex.base.data;

import android.text.TextUtils;

import com.calnovex.base.Prefs;

public class SessionStore {
    public static String getClient()
    {
        String client = Prefs.getString("client");
        return TextUtils.isEmpty(client) ? "" : client;
    }
    
    public static String getRefreshToken() {
        String refreshToken = Prefs.getString("refreshToken");
        return TextUtils.isEmpty(refreshToken) ? "" : refreshToken;
    }
    
    public static long getUserId() {
        return Prefs.getLong("userId", 0L);
    }
    
    public static String getToken() {
        String token = Prefs.getString("token");
        return TextUtils.isEmpty(token) ? "" : token;
    }
    
    public static boolean isFirstInstall()
    {
        // Missing or non-numeric values default to 1, so they count as a first install.
        return Prefs.getLong("isFirstInstall", 1) == 1;
    }

}
