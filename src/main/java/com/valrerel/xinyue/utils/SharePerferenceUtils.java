/*
 * Wraps the app's private preferences file "xinyue" behind one shared instance. Each get or put
 * looks the file up again through the application, so the helper keeps no state of its own. It can
 * be used from anywhere once the application exists.
 */
package com.valrerel.xinyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrerel.xinyue.base.BaseApplication;

/**
 * The app's preferences (IS_LOGIN, ID, member, USERNAME, CID), read through the
 * application context.
 */
public class SharePerferenceUtils {

    private static SharePerferenceUtils ins;

    /**
     * The instance is made on the first call and reused after that.
     */
    public static SharePerferenceUtils getIns() {
        if (ins == null) {
            ins = new SharePerferenceUtils();
        }
        return ins;
    }

    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("xinyue", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /**
     * apply makes the value visible to later reads at once and writes it to disk in the
     * background.
     */
    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        preferences().edit().remove(key).apply();
    }
}
