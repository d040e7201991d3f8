/*
 * Launch screen that stores the device's Android ID and a fixed channel label in preferences, then
 * opens the main screen and closes itself. It also offers a static helper that reads this app's
 * package info, which the login code uses to get the version name.
 */
package com.elredor.goodbaby.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.util.SharedUtil;

/**
 * 启动页
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        //设备id
        SharedUtil.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        //下载渠道
        SharedUtil.putString("appStore", "官方渠道");
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        // Finishing here keeps back navigation from returning to the launch screen.
        finish();
    }

    /**
     * 获取本应用的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package manager cannot find this app's own package name.
        return null;
    }
}
