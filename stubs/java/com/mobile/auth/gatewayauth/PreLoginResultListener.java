// Stand-in for the Aliyun one-tap sign-in SDK's PreLoginResultListener: result of preloading the login page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String errorMsg);
}
