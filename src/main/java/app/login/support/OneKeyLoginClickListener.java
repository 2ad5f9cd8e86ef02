/*
 * Click handler for the WeChat entry: it calls onWxLogin with "one_key_login" when an external
 * callback is set, and otherwise does nothing.
 */
package app.login.support;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

/**
 * 一键登录微信登录区域的点击监听
 */
public final class OneKeyLoginClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onWxLogin("one_key_login");
        }
    }
}
