package app.login.support;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

/**
 * 验证码登录按钮点击监听
 */
public final class SmsLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate host;

    public SmsLoginClickListener(LoginViewDelegate host) {
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        // 手机号登录点击
        // Opens the note login page from the activity held in host.config. The value 6 is passed
        // to start unchanged.
        Activity activity = host.config.activity;
        PlNoteLoginActivity.start(activity, 6);
    }
}
