/*
 * Keeps the application Context in a static field that onCreate fills, so getContext returns null
 * until onCreate has run.
 */
package com.elredor.goodbaby;

import android.app.Application;
import android.content.Context;

/**
 * Application，保存全局Context
 */
public class AppContext extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
