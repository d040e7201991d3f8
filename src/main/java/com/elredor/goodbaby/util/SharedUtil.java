/*
 * Typed getters and setters for string keys in the app's private preferences file. Each call
 * reopens the same named file through the application-wide context, so any screen can read what
 * another stored.
 */
package com.elredor.goodbaby.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elredor.goodbaby.AppContext;

/**
 * SharedPreferences存储
 */
public class SharedUtil {

    private static final String FILE_NAME = "goodbaby";

    private static SharedPreferences getSp() {
        // The file is fetched again on every call instead of being held in a field, and the app
        // context is used so no activity is kept alive by it.
        return AppContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //没有存过时返回null
    public static String getString(String key) {
        return getSp().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this one already sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        // An unset key reads as 0, so a stored 0 cannot be told apart from a missing key.
        return getSp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
