/*
 * Builds a new Gson on each call that reads and writes Date fields through DateAdapter.
 */
package com.calnovex.smsmarket.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonFactory {
    public static Gson create() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();
    }
}
