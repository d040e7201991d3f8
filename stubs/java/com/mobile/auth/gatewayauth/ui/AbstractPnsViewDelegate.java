// Stand-in for the Aliyun one-tap sign-in SDK's AbstractPnsViewDelegate: hooks into a layout added to the login page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    /** 登录页传入布局根视图 */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public abstract void onViewCreated(View view);

    /** 在注册的布局里查找 */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
