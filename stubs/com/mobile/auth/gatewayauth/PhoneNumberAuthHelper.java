// Stand-in for the operator one-key login SDK (com.mobile.auth.gatewayauth, a sign-in service not
// served by the registry): it has no carrier to ask, so every environment check and token request
// reports failure (code 600008, "no SIM / carrier network"), and the app falls back to SMS login.
// A test may set `token` to make getLoginToken hand that token instead.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    public static final String CODE_NO_NETWORK = "600008";
    public static final String CODE_SUCCESS = "600000";
    /** Only test code sets this. */
    public static String token;

    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() { return reporter; }

    public void setAuthSDKInfo(String key) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void checkEnvAvailable(int type) {
        post(fail());
    }

    public void getLoginToken(Context context, int timeout) {
        if (token != null) {
            TokenRet ret = new TokenRet();
            ret.setCode(CODE_SUCCESS);
            ret.setToken(token);
            final String json = ret.toJson();
            new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onTokenSuccess(json); });
        } else {
            post(fail());
        }
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) listener.onTokenFailed("", fail());
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private static String fail() {
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_NO_NETWORK);
        ret.setMsg("no carrier network");
        return ret.toJson();
    }

    private void post(String json) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onTokenFailed(json); });
    }
}
