package app.login.support;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.R;

/**
 * 登录页委托实现：只负责“把事件转交给宿主或外部回调”
 */
public final class LoginViewDelegate extends com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate {

    /** 外部配置 */
    public final OneKeyLoginViewConfig config;

    public LoginViewDelegate(OneKeyLoginViewConfig config) {
        this.config = config;
    }

    /**
     * Each entry's visibility comes from one flag. Apart from the SMS entry, clicks go to
     * PhoneLoginHelper's callback with the source "one_key_login".
     */
    @Override
    public final void onViewCreated(View view) {
        // 关闭
        findViewById(R.id.ivPlClose).setOnClickListener(new CloseClickListener(this));

        // 荣耀登录
        final View llPlHonorLogin = findViewById(R.id.llPlHonorLogin);
        // The Honor entry shows only when config.isAutoLoginEnabled() is true. Action 0 selects Honor
        // in PlCallbackClickListener.
        llPlHonorLogin.setVisibility(config.isAutoLoginEnabled() ? View.VISIBLE : View.GONE);
        llPlHonorLogin.setOnClickListener(new PlCallbackClickListener(0));

        // 华为登录
        final View llPlHuaWeiLogin = findViewById(R.id.llPlHuaWeiLogin);
        // Huawei entry visibility follows config.isSmsLoginEnabled().
        llPlHuaWeiLogin.setVisibility(config.isSmsLoginEnabled() ? View.VISIBLE : View.GONE);
        llPlHuaWeiLogin.setOnClickListener(new LoginButtonClickListener(this));

        // 验证码登录
        final View llPlSmsLogin = findViewById(R.id.llPlSmsLogin);
        // This flag is inverted: getShowNoSmsLogin() returning true hides the SMS entry.
        llPlSmsLogin.setVisibility(PhoneLoginHelper.INSTANCE.getShowNoSmsLogin() ? View.GONE : View.VISIBLE);
        llPlSmsLogin.setOnClickListener(new SmsLoginClickListener(this));

        // 支付宝登录
        final View llPlAliPayLogin = findViewById(R.id.llPLAliPayLogin);
        // The Alipay entry follows config.isAgreementChecked(). Action 1, like any non-zero value,
        // selects Alipay.
        llPlAliPayLogin.setVisibility(config.isAgreementChecked() ? View.VISIBLE : View.GONE);
        llPlAliPayLogin.setOnClickListener(new PlCallbackClickListener(1));

        // 微信登录
        final View llPlWX = findViewById(R.id.llPlWX);
        // The WeChat entry follows config.isLoadingShown().
        llPlWX.setVisibility(config.isLoadingShown() ? View.VISIBLE : View.GONE);
        llPlWX.setOnClickListener(new OneKeyLoginClickListener());
    }
}
