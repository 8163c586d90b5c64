/*
 * Every instance opens the same private file by name, so instances made on different screens share
 * one set of values. The overloads pick the stored type from the type of the default or value
 * passed.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's values (points, counters, dates, flags) in one SharedPreferences
 * file, so they survive between screens and launches.
 */
public class MyPref {

    private static final String PREF_NAME = "video_cash_reward";
    SharedPreferences sharedPreferences;

    public MyPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default comes back when the key was never written; reading a key as another type than it
     * was stored with throws ClassCastException.
     */
    public String getPref(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public int getPref(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public boolean getPref(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setPref(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setPref(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void setPref(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
