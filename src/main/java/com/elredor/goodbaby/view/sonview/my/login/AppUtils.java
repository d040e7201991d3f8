/*
 * Display-metric helpers: pixel-to-dp conversion, and screen width and height in pixels.
 */
package com.elredor.goodbaby.view.sonview.my.login;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class AppUtils {

    //px转dp
    public static int px2dp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 100 px at density 1.5 gives
        // 66.67, plus 0.5 is 67.17, which becomes 67.
        return (int) (px / scale + 0.5f);
    }

    //屏幕宽（px）
    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //屏幕高（px）
    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
