/*
 * Back-press handler whose action is picked by an integer kind, with target cast to the type that
 * kind expects. Kind 0 sets RESULT_CANCELED (0) on an ALiLoginActivity and finishes it. Any other
 * kind treats target as a PlNoSmsFrag, logs the press, reports a login cancel and finishes the
 * fragment's activity.
 */
package app.subscribe.ui;

import androidx.activity.OnBackPressedCallback;

import callback.LoginCallback;
import app.login.support.AuthLog;
import com.base.subscribe.module.login.ALiLoginActivity;
import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressCallback(int kind, Object target) {
        // Created enabled, so it takes back presses as soon as it is added to a dispatcher.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        // A kind that does not match its target fails with ClassCastException here at dispatch,
        // not at construction.
        switch (this.kind) {
            case 0:
                ALiLoginActivity aLiLoginActivity = (ALiLoginActivity) this.target;
                aLiLoginActivity.setResult(0);
                aLiLoginActivity.finish();
                return;
            default:
                AuthLog.log("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
                LoginCallback plCallback = PhoneLoginHelper.INSTANCE.getMPlCallback$phoneloginlib_release();
                // The login callback hears the cancel before the hosting activity is
                // finished; a missing callback only skips that report.
                if (plCallback != null) {
                    plCallback.onLoginCancel();
                }
                ((PlNoSmsFrag) this.target).requireActivity().finish();
                return;
        }
    }
}
