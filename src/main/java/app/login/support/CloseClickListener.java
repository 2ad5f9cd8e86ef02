/*
 * Click handler for the close button. It tells the external login callback that the page is
 * closing, if a callback is set, then asks the auth helper in the host's config to quit the login
 * page.
 */
package app.login.support;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

/**
 * 取消点击监听
 */
public final class CloseClickListener implements View.OnClickListener {

    public final LoginViewDelegate host;

    public CloseClickListener(LoginViewDelegate host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // 通知外部回调
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onPageClose();
        }

        // 退出当前界面
        host.config.authHelper.quitLoginPage();
    }
}
