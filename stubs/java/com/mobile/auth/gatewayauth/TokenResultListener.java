// Stand-in for the Aliyun one-tap sign-in SDK's TokenResultListener: results of the login page as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
