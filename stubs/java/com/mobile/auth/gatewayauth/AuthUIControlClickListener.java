// Stand-in for the Aliyun one-tap sign-in SDK's AuthUIControlClickListener: taps on the login page's controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject jsonObj);
}
