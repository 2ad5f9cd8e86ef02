/*
 * Action given to PrivacyDialog; when invoked, it requests Huawei one-key login on the external
 * callback and returns null.
 */
package app.login.support;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.jvm.functions.Function0;

/**
 * 授权
 */
public final class OneKeyCallbackAction implements Function0 {

    @Override
    public final Object invoke() {
        PhoneLoginHelper.INSTANCE.getPlCallback().onHuaweiLogin("one_key_login");
        return null;
    }
}
