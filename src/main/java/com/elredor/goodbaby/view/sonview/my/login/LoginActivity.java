/*
 * SMS-code login screen. The user enters an 11-digit phone number, requests a code, and then
 * submits the phone number and code together with app, version, channel and device details. When
 * the result code is 1, the returned user token is stored as userID, an app-open report is sent,
 * user info is loaded through MainActivity, a "HomeFragment" event is posted, and the screen
 * closes. Every request runs on the IO scheduler and reports back on the main thread, with toasts
 * for errors. addOpenAPP is public and static and takes its own Context, so it does not depend on
 * this screen being open.
 */
package com.elredor.goodbaby.view.sonview.my.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Codeentity;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Loginentity;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.view.main.activity.MainActivity;
import com.elredor.goodbaby.view.main.activity.WelcomeActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短信验证码登录
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_phone;//手机号
    private EditText et_code;//验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        //获取验证码
        findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting a code does not require that a code was requested before, and it can
                // be repeated.
                getcode();
            }
        });
        //登录
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * 手机号是否为11位数字
     */
    private boolean checkPhone(String phone) {
        // matches() requires the whole string to be exactly 11 digits: a 10-digit entry, one with
        // a leading plus sign, or one with spaces inside all fail. Spaces at the ends were trimmed
        // by the caller.
        if (!phone.matches("\\d{11}")) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getcode() {
        String phone = et_phone.getText().toString().trim();
        // The check shows its own toast, so the caller only has to return.
        if (!checkPhone(phone)) {
            return;
        }
        ApiRetrofit.getInstance().getApiService().getcode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>----验证码--------->" + codeentity);
                        // The server's message is shown whether or not the code was accepted.
                        Toast.makeText(LoginActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 登录
     */
    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The phone number is checked before the code, so when both are wrong only the phone toast
        // appears.
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read once and reused in two of the login arguments.
        String versionName = WelcomeActivity.getPackageInfo(this).versionName;
        // Eleven arguments. The third joins the channel, the app name, a fixed SMS-login label and
        // the version with no separators, and the fourth joins brand, model and getPesudoUniqueID
        // the same way. An unset channel is joined in as the text "null".
        ApiRetrofit.getInstance().getApiService().login(phone, code,
                SharedUtil.getString("appStore") + getString(R.string.app_name) + "短信登录" + versionName,
                Build.BRAND + Build.MODEL + MainActivity.getPesudoUniqueID(),
                SharedUtil.getString("appStore"),
                getString(R.string.app_name),
                versionName,
                Build.BRAND,
                Build.MODEL,
                MainActivity.getPesudoUniqueID(),
                getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>----登录--------->" + loginentity);
                        if (loginentity.getCode() == 1) {
                            // The token is stored as userID, which the other screens treat as the
                            // sign of being logged in. It must be stored before addOpenAPP,
                            // because that method reads userID back from preferences.
                            SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                            addOpenAPP("APP登录", LoginActivity.this);
                            MainActivity.getUserInfo(getString(R.string.joinType));
                            // Posted only after the token is stored, so a subscriber that reads
                            // preferences on this event sees the new ID.
                            EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                            finish();
                        } else {
                            // On failure the screen stays open and shows the server's message.
                            Toast.makeText(LoginActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 上报打开软件数据
     */
    public static void addOpenAPP(String status, Context context) {
        // A report whose result and errors are only logged; nothing the user sees depends on it.
        // userID and channel are read from preferences at call time, and the IP address is looked
        // up on the calling thread before the request is scheduled.
        ApiRetrofit.getInstance().getApiService().addOpenAPP(SharedUtil.getString("userID"), "android", status,
                context.getString(R.string.app_name), SharedUtil.getString("appStore"),
                WelcomeActivity.getPackageInfo(context).versionName, getIpAddress(), Build.MODEL,
                MainActivity.getPesudoUniqueID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("print", "addOpenAPP>>>>---" + status + "---->" + s);
                    }
                });
    }

    /**
     * 获取本机IPv4地址
     */
    private static String getIpAddress() {
        // Walks the interfaces and their addresses in the order they are listed and returns the
        // first IPv4 address that is not a loopback address, skipping IPv6 addresses entirely.
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // An empty string means no such address was found or listing the interfaces threw.
        return "";
    }
}
