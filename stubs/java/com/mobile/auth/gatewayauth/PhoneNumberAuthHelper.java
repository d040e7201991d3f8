// Stand-in for the Aliyun one-tap sign-in SDK's PhoneNumberAuthHelper: a plain login dialog that hands back a per-device token.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private Context context;
    private TokenResultListener tokenResultListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    //授权页
    private Dialog loginPage;

    /** 单例，再次调用替换context和监听 */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context;
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    /** 预取号总是成功 */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        // The timeout is ignored and the preload always reports success with a fixed vendor
        // string, posted to the main thread; the SDK queries the carrier and can call
        // onTokenFailed.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenSuccess("stand-in");
            }
        });
    }

    /** 显示授权页 */
    public void getLoginToken(final Context context, int timeout) {
        // The timeout is ignored and no network or SIM check runs; the page is a plain Dialog, and
        // the 600001 page-shown result is sent right after show().
        quitLoginPage();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 16);
        page.setPadding(0, 0, 0, pad);
        int background = drawableId(context, uiConfig.pageBackgroundPath);
        if (background != 0) {
            page.setBackgroundResource(background);
        } else {
            page.setBackgroundColor(Color.WHITE);
        }
        //自定义布局
        if (xmlConfig != null) {
            View header = LayoutInflater.from(context).inflate(xmlConfig.layoutId, page, false);
            page.addView(header);
            xmlConfig.delegate.setRootView(header);
            xmlConfig.delegate.onViewCreated(header);
        }
        int logo = drawableId(context, uiConfig.logoImgPath);
        if (logo != 0) {
            ImageView logoView = new ImageView(context);
            logoView.setImageResource(logo);
            page.addView(logoView, new LinearLayout.LayoutParams(size(context, uiConfig.logoWidth), size(context, uiConfig.logoHeight)));
        }
        //掩码号码
        TextView number = new TextView(context);
        number.setText("本机号码一键登录");
        number.setTextColor(Color.BLACK);
        number.setGravity(Gravity.CENTER);
        if (uiConfig.numberSize > 0) {
            number.setTextSize(uiConfig.numberSize);
        }
        number.setPadding(0, pad, 0, pad);
        page.addView(number);
        //登录按钮
        Button login = new Button(context);
        login.setText("一键登录");
        login.setTag("auth_login");
        login.setPadding(0, 0, 0, 0);
        login.setMinHeight(0);
        login.setMinimumHeight(0);
        if (uiConfig.logBtnTextSize > 0) {
            login.setTextSize(uiConfig.logBtnTextSize);
        }
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size(context, uiConfig.logBtnHeight));
        loginParams.setMargins(dp(context, uiConfig.logBtnMarginLeftAndRight), 0, dp(context, uiConfig.logBtnMarginLeftAndRight), 0);
        page.addView(login, loginParams);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is built locally from a fixed prefix and the device's ANDROID_ID
                // rather than issued by the carrier, so it identifies the device, not a phone
                // number.
                tokenResultListener.onTokenSuccess(ret("600000", null, "stand-in-token-"
                        + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
        });
        //切换其他方式
        TextView switchAcc = new TextView(context);
        switchAcc.setText(uiConfig.switchAccText);
        switchAcc.setTag("auth_switch");
        switchAcc.setGravity(Gravity.CENTER);
        if (uiConfig.switchAccTextSize > 0) {
            switchAcc.setTextSize(uiConfig.switchAccTextSize);
        }
        switchAcc.setPadding(0, pad, 0, 0);
        page.addView(switchAcc);
        switchAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiClickListener != null) {
                    uiClickListener.onClick("700001", context, new JSONObject());
                }
                quitLoginPage();
                tokenResultListener.onTokenFailed(ret("700001", "用户切换其他登录方式", null));
            }
        });
        dialog.setContentView(page);
        dialog.show();
        if (uiConfig.dialogWidth > 0 && uiConfig.dialogHeight > 0) {
            dialog.getWindow().setLayout(dp(context, uiConfig.dialogWidth), dp(context, uiConfig.dialogHeight));
        }
        loginPage = dialog;
        tokenResultListener.onTokenSuccess(ret("600001", "唤起授权页成功", null));
    }

    public void quitLoginPage() {
        if (loginPage != null) {
            loginPage.dismiss();
            loginPage = null;
        }
    }

    /** 授权页不显示加载中，无需处理 */
    public void hideLoginLoading() {
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /** 不支持代码注册的View，无需清除 */
    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    //结果JSON，如{"code":"600000","token":"..."}
    private String ret(String code, String msg, String token) {
        TokenRet tokenRet = new TokenRet();
        tokenRet.setCode(code);
        tokenRet.setMsg(msg);
        tokenRet.setToken(token);
        return JSON.toJSONString(tokenRet);
    }

    private int drawableId(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    //0表示自适应
    private int size(Context context, int dp) {
        return dp > 0 ? dp(context, dp) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
