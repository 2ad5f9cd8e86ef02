/*
 * Click handler shared by two login entries and chosen by actionType: 0 calls onHonorLogin and any
 * other value calls onAliLogin, both with "one_key_login" and only when a callback is set.
 */
package app.login.support;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

/**
 * 监听按钮点击
 */
public final class PlCallbackClickListener implements View.OnClickListener {

    public final int actionType;

    public PlCallbackClickListener(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0 -> {
                if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
                    PhoneLoginHelper.INSTANCE.getPlCallback().onHonorLogin("one_key_login");
                }
            }
            // Example: actionType 1, or 5, lands here and requests Alipay login.
            default -> {
                if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
                    PhoneLoginHelper.INSTANCE.getPlCallback().onAliLogin("one_key_login");
                }
            }
        }
    }
}
