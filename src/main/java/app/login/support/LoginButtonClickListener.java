/*
 * Click handler for the Huawei login entry, which does nothing without an external callback. When
 * the config reports the dialog as shown, it calls onHuaweiLogin only once the one-key privacy
 * state is set. Otherwise it opens a PrivacyDialog whose confirm action makes that call, or shows
 * a toast when there is no top activity.
 */
package app.login.support;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.R;

/**
 * 华为登录点击监听
 */
public final class LoginButtonClickListener implements View.OnClickListener {

    public final LoginViewDelegate host;

    public LoginButtonClickListener(LoginViewDelegate host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // 华为登录按钮被点击
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            // When isDialogShown is false, the privacy check is skipped and login is requested at
            // once.
            if (this.host.config.isDialogShown()) {
                if (PhoneLoginHelper.INSTANCE.getOneKeyPrivacyState()) {
                    PhoneLoginHelper.INSTANCE.getPlCallback().onHuaweiLogin("one_key_login");
                } else {
                    // dialog 显示隐私政策
                    Activity topActivity = PhoneLoginHelper.INSTANCE.getTopActivity();
                    if (topActivity != null) {
                        (new PrivacyDialog(topActivity, new OneKeyCallbackAction())).show();
                    } else {
                        // The application context is used because no activity is available to host
                        // the dialog.
                        Toast.makeText(PhoneLoginHelper.application, R.string.pl_str_login_before_read_privacy, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                PhoneLoginHelper.INSTANCE.getPlCallback().onHuaweiLogin("one_key_login");
            }
        }
    }
}
