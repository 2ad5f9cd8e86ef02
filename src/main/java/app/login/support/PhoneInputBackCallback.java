/*
 * Back-press handler for the phone-number input fragment. It logs the event, tells the external
 * callback the page is closing if one is set, and finishes the host activity.
 */
package app.login.support;

import androidx.activity.OnBackPressedCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;
import callback.LoginCallback;

/**
 * 输入手机号阶段“返回键”回调：
 *  - 回调 onPageClose()
 *  - finish 当前 Activity
 */
public final class PhoneInputBackCallback extends OnBackPressedCallback {

    public final PlPhoneInputFrag fragment;

    public PhoneInputBackCallback(PlPhoneInputFrag fragment) {
        // Passing true creates the callback enabled, so it takes back presses as soon as it is
        // registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        AuthLog.log("PhoneLoginHelper", "inputPhone - handleOnBackPressed");

        LoginCallback cb = PhoneLoginHelper.INSTANCE.getMPlCallback$phoneloginlib_release();
        if (cb != null) {
            cb.onPageClose();
        }

        // finish 当前页面
        fragment.requireActivity().finish();
    }
}
