/*
 * Hosts the five-tab main screen, along with login, profile sync and update checks. Tabs swap
 * fragments in one container through showFragment, which reuses each fragment by its class-name
 * tag. An EventBus subscriber, registered between onResume and onPause, reopens login when it gets
 * a "Login" message. With no stored userID, init sets up the one-tap phone login helper;
 * putphonetoken trades its token for a userID, and getUserInfo then copies profile, membership and
 * quota values into SharedUtil. With a stored userID, onResume runs getversion, which can download
 * an update and launches the installer only when the file's signatures match this app's.
 */
package com.elredor.goodbaby.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Loginentity;
import com.elredor.goodbaby.entity.UserInfoentity;
import com.elredor.goodbaby.entity.Versionentity;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.util.Showbuffer;
import com.elredor.goodbaby.view.main.fragment.CalendarFragment;
import com.elredor.goodbaby.view.main.fragment.HomeFragment;
import com.elredor.goodbaby.view.main.fragment.MatchFragment;
import com.elredor.goodbaby.view.main.fragment.MyFragment;
import com.elredor.goodbaby.view.main.fragment.StatisticsFragment;
import com.elredor.goodbaby.view.sonview.my.login.AppUtils;
import com.elredor.goodbaby.view.sonview.my.login.LoginActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.DownloadStatus;
import zlc.season.rxdownload.RxDownload;

/**
 * Bottom-bar clicks come back through onClick; the alertDialog field is shared by the update
 * dialog and the promotion dialog.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in initView before the first showFragment call, so it must not be used before onCreate.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment now visible in R.id.fl_fragment. showFragment hides it before showing the next
     * one; it is null only before the first transaction.
     */
    private Fragment showFragment;
    //底部导航条的id
    private int[] rids = {
            R.id.bottom_navigation_bar_1,
            R.id.bottom_navigation_bar_2,
            R.id.bottom_navigation_bar_3,
            R.id.bottom_navigation_bar_4,
            R.id.bottom_navigation_bar_5,
    };
    /**
     * Holds whichever dialog was built last, from getversion or showdiog. Each dialog's buttons
     * dismiss this field, so they act on the newest dialog.
     */
    private AlertDialog alertDialog;
    private boolean checkRet;

    /**
     * Created only in init. It stays null while a logged-in user exists, and onMsgEvent uses that
     * null to decide whether to run init.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    /**
     * Kept as a field so the listener passed to PhoneNumberAuthHelper.getInstance stays referenced
     * by the activity.
     */
    private TokenResultListener mTokenListener;
    /**
     * Last token from a successful onTokenSuccess; putphonetoken sends it to the server.
     */
    private String token;
    /**
     * Loading dialog shown after the login page closes; putphonetoken's onCompleted and onError
     * close it.
     */
    private Showbuffer showbuffer;
    /**
     * Screen width and height in dp, written only by updateScreenSize. configLoginTokenPortDialog
     * sizes the login dialog from them; both are 0 until a portrait or 180-degree update sets
     * them.
     */
    private int mScreenWidthDp;
    private int mScreenHeightDp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView and bindEvent, because both look up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //透明状态栏
        Window window = this.getWindow();
        // From Lollipop on, layout extends under the status bar and the bar is painted
        // transparent. KitKat falls back to the translucent flag, and older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // initView shows HomeFragment and sets the first tab as selected before click listeners
        // are attached.
        initView();
        bindEvent();
        // The launch is reported on every create. A second, separate report follows when
        // SharedUtil has no "userID".
        LoginActivity.addOpenAPP("启动APP", this);
        if (SharedUtil.getString("userID") == null) {
            //暂未登录用户
            LoginActivity.addOpenAPP("APP未登录", this);
        }

        // The one-tap login helper is built only for users who are not logged in. For logged-in
        // users it stays null until onMsgEvent gets a "Login" message.
        if (SharedUtil.getString("userID") == null) {
            //点击登录回调接口实现
            init();
        }
    }

    private void initView() {
        // Must be set before showFragment, which starts a transaction on it.
        fragmentManager = getSupportFragmentManager();
        showFragment(R.id.bottom_navigation_bar_1, new HomeFragment());

    }

    @Override
    protected void onResume() {
        // Both server calls need a stored userID. getUserInfo sends it, and getversion runs only
        // for logged-in users.
        super.onResume();
        if (SharedUtil.getString("userID") != null) {
            getUserInfo(getString(R.string.joinType));
        }
        if (SharedUtil.getString("userID") != null) {
            getversion();
        }
        // Paired with the unregister in onPause, so onMsgEvent only gets events while this
        // activity is in the foreground.
        EventBus.getDefault().register(this);
    }

    private void bindEvent() {
        // Every id in rids must exist in activity_main, or findViewById returns null here.
        for (int rid : rids) {
            this.findViewById(rid).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab passes a new fragment instance. showFragment drops it if a fragment with the
        // same class-name tag was added before, then a FirstEvent with the fragment's class name
        // is posted to subscribers.
        switch (v.getId()) {
            //HomeFragment
            case R.id.bottom_navigation_bar_1:
                showFragment(R.id.bottom_navigation_bar_1, new HomeFragment());
                EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                break;
            //MatchFragment
            case R.id.bottom_navigation_bar_2:

                showFragment(R.id.bottom_navigation_bar_2, new MatchFragment());
                EventBus.getDefault().post(new FirstEvent("MatchFragment"));
                break;
            //CalendarFragment
            case R.id.bottom_navigation_bar_3:
                showFragment(R.id.bottom_navigation_bar_3, new CalendarFragment());
                EventBus.getDefault().post(new FirstEvent("CalendarFragment"));
                break;
            //StatisticsFragment
            case R.id.bottom_navigation_bar_4:
                showFragment(R.id.bottom_navigation_bar_4, new StatisticsFragment());
                EventBus.getDefault().post(new FirstEvent("StatisticsFragment"));
                break;
            case R.id.bottom_navigation_bar_5:
                showFragment(R.id.bottom_navigation_bar_5, new MyFragment());
                EventBus.getDefault().post(new FirstEvent("MyFragment"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMsgEvent(FirstEvent event) {
        Log.d("print", getClass().getSimpleName() + ">>>>----提示--------->" + event.getMsg());
        // A "Login" message reopens the one-tap page. mAlicomAuthHelper is assigned in init(),
        // which onCreate runs only without a stored user; otherwise init() is run here and opens
        // the page itself.
        if (event.getMsg().equals("Login")) {
            // First time: init creates the helper, and its pre-login callback opens the page.
            // Later: the page config is rebuilt, because configLoginTokenPortDialog clears old
            // configs first, and a token is requested with the same 5000 value init uses.
            Log.d("print", getClass().getSimpleName() + ">>>>---一键登录---------->");
            if (mAlicomAuthHelper == null) {
                init();
            } else {
                configLoginTokenPortDialog();
                mAlicomAuthHelper.getLoginToken(MainActivity.this, 5000);
            }
        }
        if (event.getMsg() == "1") {
            showFragment(R.id.integrally, new MatchFragment());
        } else if (event.getMsg() == "2") {
            showFragment(R.id.shooterly, new MatchFragment());
        } else if (event.getMsg() == "3") {
            showFragment(R.id.billboardly, new MatchFragment());
        } else if (event.getMsg() == "4") {
            showFragment(R.id.unscramble, new MatchFragment());
        }
    }

    /**
     * viewId only chooses which bottom-bar item is selected and the status-bar style; the fragment
     * always goes into R.id.fl_fragment.
     */
    protected void showFragment(int viewId, Fragment showFragment) {
        FragmentTransaction showTransaction = fragmentManager.beginTransaction();
        // The fragment shown before is hidden, not removed, so its state stays alive when the tab
        // is picked again.
        if (this.showFragment != null) {
            showTransaction.hide(this.showFragment);
        }
        // The class name is the tag, so each fragment class is added at most once. Opening
        // MatchFragment twice shows the first instance, and the new one passed in is never
        // attached.
        Fragment fragment = fragmentManager.findFragmentByTag(showFragment.getClass().getName());
        if (fragment != null) {
            showTransaction.show(fragment);
            this.showFragment = fragment;
        } else {
            showTransaction.add(R.id.fl_fragment, showFragment, showFragment.getClass().getName());
            this.showFragment = showFragment;
        }
        // commit is asynchronous; the fragment appears on a later frame, not before this method
        // returns.
        showTransaction.commit();

        // Only the item whose id equals viewId is marked selected; the other four are cleared.
        for (int rid : rids) {
            this.findViewById(rid).setSelected(viewId == rid);
        }
        // Tabs 1 and 5 use a full-screen layout with default (light) status-bar icons. The other
        // tabs add SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons. That flag needs Android M or
        // later.
        if (viewId == R.id.bottom_navigation_bar_1 || viewId == R.id.bottom_navigation_bar_5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }



    /**
     * Runs from onResume only for logged-in users, so it can run again on every resume.
     */
    public void getversion() {
        //检测版本更新
        ApiRetrofit.getInstance().getApiService().getversion(getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Versionentity>() {

                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors are only printed; the user sees nothing.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Versionentity versionentity) {
                        System.out.println(versionentity.toString());
                        // The version number must be made of digits before it is parsed. Example:
                        // server "42" against installed versionCode 41 shows the update dialog;
                        // "42" against 42 does not.
                        if (Pattern.compile("[0-9]*")
                                .matcher(versionentity.getInfo().getVersionNumber()).matches()) {
                            if (Integer.parseInt(versionentity.getInfo().getVersionNumber()) > WelcomeActivity.getPackageInfo(MainActivity.this).versionCode) {
                                // The dialog layout shows the server's update text, and its
                                // confirm button starts the download.
                                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_version, null);
                                ((TextView) view.findViewById(R.id.versiontext)).setText(versionentity.getInfo().getUpdateContent());
                                view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses the update dialog before the download begins.
                                        // The download keeps running after the dialog is gone.
                                        alertDialog.dismiss();
                                        Toast.makeText(MainActivity.this, "正在下载", Toast.LENGTH_SHORT).show();
                                        //检测文件是否存在
                                        File file = new File(getExternalCacheDir(), "/.cache");
                                        if (!file.exists()) {
                                            //目录不存在的情况下，创建目录
                                            file.mkdirs();
                                        }
                                        // The download URL can be overridden with the
                                        // goodbaby.apk.url system property. The file is written as
                                        // recordtime.apk in the external cache directory, the same
                                        // path onCompleted reads back.
                                        RxDownload.getInstance().download(System.getProperty("goodbaby.apk.url", "http://downloads.example/apkpath/goodbaby-release.apk"),
                                                "recordtime.apk", getExternalCacheDir().getAbsolutePath())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DownloadStatus>() {
                                            @Override
                                            public void onCompleted() {
                                                Log.d("print:", "打印>>>>------下载成功------->");
                                                //跳转安装APP
                                                File file = new File(getExternalCacheDir() + "/recordtime.apk");
                                                // A file that fails the package and signature check
                                                // is deleted, and the installer is not opened.
                                                if (!isSignedLikeThisApp(file)) {
                                                    file.delete();
                                                    return;
                                                }
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                // NEW_TASK lets the package installer start as its
                                                // own task.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                    Uri contentUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                                                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                                } else {
                                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                                }
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onNext(DownloadStatus downloadStatus) {
                                                // Only logs progress; the percentage is never shown
                                                // in the UI.
                                                Log.d("print:", "打印>>>>------------->" + downloadStatus.getPercent());
                                            }
                                        });
                                    }
                                });
                                // Non-cancelable, so the only way to close it is the confirm
                                // button, which also starts the download.
                                alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.TransparentDialog).setView(view).create();//创建对话框
                                alertDialog.setCancelable(false);//触摸屏幕其他地方为false不消失
                                alertDialog.show();
                            } else {
                                // Runs when the installed version is current or newer. It only
                                // sets "showinvitation" to true, and does nothing if it is already
                                // true.
                                if (SharedUtil.getBoolean("showinvitation") == false) {
                                    SharedUtil.putBoolean("showinvitation", true);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * True only if the archive parses, has this app's package name, and has the same set of
     * signatures as the installed app. Any null or empty signature array, or a missing installed
     * package, gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] a = archive.signatures;
            Signature[] b = installed.signatures;
            if (a == null || b == null || a.length == 0 || b.length == 0) {
                return false;
            }
            // Compared as sets, so order and repeats don't matter. Example: archive {A} against
            // installed {A} gives true; archive {A, B} against {A} gives false.
            return new HashSet<>(Arrays.asList(a)).equals(new HashSet<>(Arrays.asList(b)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Static so other classes can refresh the cached profile. It reads "userID" from SharedUtil at
     * call time, so a userID must be stored before it runs.
     */
    public static void getUserInfo(String appkey) {
        ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"), appkey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, and the values stored earlier in SharedUtil
                        // stay as they were.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(UserInfoentity userInfoentity) {
                        System.out.println(userInfoentity.toString());
                        //用户信息
                        if (userInfoentity.getCode() == 1) {
                            // Empty id, invitation URL and registration time values are skipped,
                            // so earlier stored values stay. Count, total revenue and withdrawable
                            // amount fall back to "0".
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getId())) {
                                SharedUtil.putString("userIDS", userInfoentity.getInfo().getId());
                            }
                            SharedUtil.putInt("memberstate", userInfoentity.getInfo().getVtype());
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getInvitationUrl())) {
                                SharedUtil.putString("InvitationUrl", userInfoentity.getInfo().getInvitationUrl());
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getCount())) {
                                SharedUtil.putString("Invitationnumber", userInfoentity.getInfo().getCount());//邀请数
                            } else {
                                SharedUtil.putString("Invitationnumber", "0");//邀请数
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getTotalRevenue())) {
                                SharedUtil.putString("totalrevenue", userInfoentity.getInfo().getTotalRevenue());//累计收益
                            } else {
                                SharedUtil.putString("totalrevenue", "0");//累计收益
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getCanWithdrawal())) {
                                SharedUtil.putString("canwithdrawal", userInfoentity.getInfo().getCanWithdrawal());//可提现金额
                            } else {
                                SharedUtil.putString("canwithdrawal", "0");//可提现金额
                            }
                            //注册会员时间
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getRegTime())) {
                                SharedUtil.putString("registertime", userInfoentity.getInfo().getRegTime());
                                //会员优惠
                                try {
                                    // Parses registration time as "yyyy-MM-dd HH:mm:ss".
                                    // "Discount" is true for 24 hours (86,400,000 ms) after it.
                                    // Example: registered 2 hours ago leaves 22 hours, so true. A
                                    // value that doesn't parse leaves "Discount" unchanged.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date accountTime = sdf.parse(SharedUtil.getString("registertime"));
                                    long tempData = accountTime.getTime() + 1000 * 60 * 60 * 24;
                                    long currentTime = new Date().getTime();
                                    long shengyuTime = tempData - currentTime;
                                    if (shengyuTime > 0) {
                                        SharedUtil.putBoolean("Discount", true);//未过期
                                    } else {
                                        SharedUtil.putBoolean("Discount", false);//已过期
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            //会员规则
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                                // HomeFragment is posted as soon as the due time is stored, before
                                // the membership check below updates "ismember".
                                SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());//会员时间
                                EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                                //判断会员是否到期
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Log.d("print", getClass().getSimpleName() + ">>>>------时间------->" + SharedUtil.getString("membershipduetime"));
                                    Date accountTime = sdf.parse(SharedUtil.getString("membershipduetime"));//传入会员时间
                                    long tempData = accountTime.getTime();
                                    long currentTime = new Date().getTime();
                                    // Positive remaining time means membership has not expired. A
                                    // due time equal to now counts as expired.
                                    long shengyuTime = tempData - currentTime;//会员剩余时间
                                    if (shengyuTime > 0) {
                                        SharedUtil.putBoolean("ismember", true);//未过期
                                        // "MMdd" today, checked against "newdatesx", limits the
                                        // reset to once per calendar day for active members.
                                        // Example: today 0315 against a stored 0314 stores 0315
                                        // and resets the quotas. A second run on 0315 changes
                                        // nothing.
                                        SimpleDateFormat sdfs = new SimpleDateFormat("MMdd");//日期变化，积分变化
                                        String currentDatetime = sdfs.format(new Date());
                                        String newDate = SharedUtil.getString("newdatesx");
                                        if (!currentDatetime.equals(newDate)) {
                                            SharedUtil.putString("newdatesx", currentDatetime);
                                            // For active members, only "memberstate" (vtype)
                                            // values below 2 get their two friend quotas reset to
                                            // 10. Higher types keep their counts.
                                            if (SharedUtil.getInt("memberstate") < 2) {
                                                SharedUtil.putInt("nofriend", 10);
                                                SharedUtil.putInt("nofriends", 10);
                                            }
                                        }
                                    } else {
                                        SharedUtil.putBoolean("ismember", false);//已过期
                                        // Expired members use their own key, "newdates", so this
                                        // daily reset is tracked apart from the member branch.
                                        // Each run fills every quota key below with its fixed
                                        // daily value.
                                        SimpleDateFormat sdfs = new SimpleDateFormat("MMdd");//日期变化，积分变化
                                        String currentDatetime = sdfs.format(new Date());
                                        String newDate = SharedUtil.getString("newdates");
                                        if (!currentDatetime.equals(newDate)) {
                                            SharedUtil.putString("newdates", currentDatetime);
                                            SharedUtil.putInt("nofriendpyq", 10);
                                            SharedUtil.putInt("nofriend", 10);
                                            SharedUtil.putInt("nofriends", 10);
                                            SharedUtil.putInt("addnearby", 3);
                                            SharedUtil.putInt("addgroupfriends", 3);
                                            SharedUtil.putInt("addgroupchatfriends", 3);
                                            SharedUtil.putInt("WechatForward", 1);
                                            SharedUtil.putInt("Automaticverification", 1);
                                            SharedUtil.putInt("clearmesss", 1);
                                            SharedUtil.putInt("Groupexchange", 1);
                                            SharedUtil.putInt("Groupassistant", 1);
                                            SharedUtil.putInt("WechatGroupSendGroup", 1);
                                            SharedUtil.putInt("WechatGroupSendFriends", 1);

                                        }

                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here keeps background events from reaching this activity, and onResume
        // registering again can't find it still registered.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds a non-cancelable promotion dialog. Both buttons dismiss it through the shared
     * alertDialog field, and "gotomake" then opens WebviewActivity with a fixed URL in the "url"
     * extra.
     */
    public void showdiog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_promotion, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.gotomake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                intent.putExtra("url", "https://promo.example/appH5/banner/bannerh5.html");
                startActivity(intent);
            }
        });
        alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.TransparentDialog).setView(view).create();//创建对话框
        alertDialog.setCancelable(false);//触摸屏幕其他地方为false不消失
        alertDialog.show();
    }

    private void init() {
        Log.d("print", this.getClass().getSimpleName() + ">>>>-----测试出错位置-------->");
        // Token callbacks may come on a non-UI thread, so both branches post their work with
        // runOnUiThread before touching views or starting activities.
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("print", "onToken成功");
                        TokenRet tokenRet = null;
                        try {
                            // If parsing fails, tokenRet stays null and the callback does nothing:
                            // the login page stays open and no request is sent.
                            tokenRet = JSON.parseObject(s, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A result with code "600001" is ignored here. Any other parsed code
                        // closes the page, shows the loading dialog and sends the token to the
                        // server.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            token = tokenRet.getToken();
                            mAlicomAuthHelper.quitLoginPage();
                            showbuffer = new Showbuffer().showdialog(MainActivity.this);
                            putphonetoken(token);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("print", "onToken失败:" + s);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the SDK loading indicator is hidden and the SMS/password
                        // LoginActivity opens as a fallback.
                        mAlicomAuthHelper.hideLoginLoading();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                });
            }
        };
        // Built with the token listener above, so getLoginToken calls answer through
        // mTokenListener.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener);
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, JSONObject jsonObject) {
                Log.e("print", "OnUIControlClick:code=" + s + ", jsonObj=" + (jsonObject == null ? "" : jsonObject.toJSONString()));
            }
        });
        // Pre-login first. Only when it succeeds is the page configured and a token requested; on
        // failure nothing more happens, and a later "Login" event in onMsgEvent takes the non-null
        // branch and asks for a token directly.
        mAlicomAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                configLoginTokenPortDialog();
                mAlicomAuthHelper.getLoginToken(MainActivity.this, 5000);
            }

            @Override
            public void onTokenFailed(String vendor, String errorMsg) {
            }
        });
    }

    private void configLoginTokenPortDialog() {
        Log.d("print", this.getClass().getSimpleName() + ">>>>----------测试出错位置1--->");
        // Clears configs from an earlier call so repeated opens from onMsgEvent don't stack header
        // layouts or views.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        // On Android O exactly, SCREEN_ORIENTATION_BEHIND is used, and updateScreenSize turns it
        // into this activity's requested orientation. Every other version forces sensor portrait.
        int screenOrientation = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Must run before the sizes below are computed, since they read mScreenWidthDp and
        // mScreenHeightDp.
        updateScreenSize(screenOrientation);

        // 自定义添加头部布局示例
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The header's close button quits the login page without asking for a
                        // token.
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());


        // Dialog is 65% of screen height and 80% of width. Example: an 800 x 360 dp screen gives
        // 520 x 288; the half-height of 260 puts the slogan at 160, the number at 210, the login
        // button at 260 and the switch link at 310. The button is 258 wide, with 15 dp margins on
        // each side.
        int authDialogHeightDp = (int) (mScreenHeightDp * 0.65f);

        int authDialogWidth = (int) (mScreenWidthDp * 0.8f);
        int authDialogHalfHeightDp = authDialogHeightDp / 2;

        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", getString(R.string.privacyPolicy))
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#000000"))
                .setPrivacyState(false)
                .setNavHidden(true)
                .setNavColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("mytel_app_launcher")
                .setLogoWidth(42)
                .setLogoHeight(42)
                .setLogoOffsetY(48)
                .setLogBtnWidth(authDialogWidth - 30)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnOffsetY(authDialogHalfHeightDp)
                .setNavReturnHidden(true)
                .setCheckboxHidden(false)

                .setSloganOffsetY(authDialogHalfHeightDp - 100)
                .setSloganTextSize(11)

                .setNumFieldOffsetY(authDialogHalfHeightDp - 50)

                .setSwitchOffsetY(authDialogHalfHeightDp + 50)
                .setSwitchAccTextSize(11)
                .setSwitchAccText("短信登录")
                .setPageBackgroundPath("dialog_page_background")

                .setNumberSize(17)
                .setLogBtnHeight(28)
                .setLogBtnTextSize(16)
                .setDialogWidth(authDialogWidth)//弹窗式
                .setDialogHeight(authDialogHeightDp)
                .setDialogBottom(false)
                .setScreenOrientation(screenOrientation)
                .create());

    }

    /**
     * Screen pixels are turned into dp with AppUtils. A portrait orientation forces the 180-degree
     * branch, so sizes are stored. Other orientations store them only when the display is actually
     * rotated 180 degrees.
     */
    private void updateScreenSize(int mCurrentScreenOrientation) {
        int screenHeightDp = AppUtils.px2dp(getApplicationContext(), AppUtils.getPhoneHeightPixels(this));
        int screenWidthDp = AppUtils.px2dp(getApplicationContext(), AppUtils.getPhoneWidthPixels(this));
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // SCREEN_ORIENTATION_BEHIND, which configLoginTokenPortDialog passes on Android O, is
        // replaced by this activity's own requested orientation.
        if (mCurrentScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // If the activity itself requests BEHIND or unspecified, none of the portrait values
            // below match, and the display rotation decides.
            mCurrentScreenOrientation = getRequestedOrientation();
        }
        //竖屏方向时按竖屏处理
        if (mCurrentScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || mCurrentScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || mCurrentScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_180;
        }
        // When this is false, both fields keep their old values, which are 0 before the first
        // update.
        if (rotation == Surface.ROTATION_180) {
            mScreenHeightDp = screenHeightDp;
            mScreenWidthDp = screenWidthDp;
        }
    }

    /**
     * Sends the one-tap token to quickLogin with a source label built from app store, app name and
     * version, a device label of brand, model and pseudo id, and the same parts as separate
     * fields.
     */
    private void putphonetoken(String token) {
        //手机号token获取
        ApiRetrofit.getInstance().getApiService().quickLogin(token,
                SharedUtil.getString("appStore") + getString(R.string.app_name) + "一键登录" + WelcomeActivity.getPackageInfo(this).versionName,
                Build.BRAND + Build.MODEL + getPesudoUniqueID(),
                SharedUtil.getString("appStore"),
                getString(R.string.app_name),
                WelcomeActivity.getPackageInfo(this).versionName,
                Build.BRAND,
                Build.MODEL,
                getPesudoUniqueID(),
                getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {

                    @Override
                    public void onCompleted() {
                        // The loading dialog from onTokenSuccess is closed on both completion and
                        // error, so it is never left open when the request ends.
                        showbuffer.closedialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showbuffer.closedialog();
                        System.out.println(e);
                        Toast.makeText(MainActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        Log.d("printl", getClass().getSimpleName() + ">>>>------------->" + loginentity.toString());
                        System.out.println(loginentity);
                        // Code 1 stores the returned user token as "userID", logs the login and
                        // then loads the profile. Code -2 fails silently, and every other code
                        // shows the server's message.
                        if (loginentity.getCode() == 1) {
                            SharedUtil.putString("userID", loginentity.getInfo().getUserToken());
                            LoginActivity.addOpenAPP("APP一键登录", MainActivity.this);
                            // getUserInfo reads "userID" from SharedUtil, so it must run after the
                            // putString above.
                            if (SharedUtil.getString("userID") != null) {
                                getUserInfo(getString(R.string.joinType));
                            }

                        } else if (loginentity.getCode() != -2) {
                            Toast.makeText(MainActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取设备id
    public static String getPesudoUniqueID() {
        // Appends thirteen digits to the stored android_id, each the length of a Build field mod
        // 10. Example: BRAND "google" has length 6 and gives "6". If no android_id is stored, Java
        // string concatenation adds the text "null" at the front.
        return SharedUtil.getString("android_id") + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

}
