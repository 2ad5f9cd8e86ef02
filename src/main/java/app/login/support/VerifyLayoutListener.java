/*
 * One-shot layout listener for the verification-code fragment. It stores the measured input-area
 * height plus e_2.a(20.0F) in mAreaH, then asks the fragment to adjust the input area.
 */
package app.login.support;

import android.view.ViewTreeObserver;

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

/**
 * 验证码输入页面布局监听
 */
public final class VerifyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VerifyInputBinding holder;
    public final PlVerifyInputFrag fragment;

    public VerifyLayoutListener(PlVerifyInputFrag fragment, VerifyInputBinding holder) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before adjustInputArea runs, so layout passes it triggers do not run this again.
        this.holder.llInputVerifyArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.fragment.mAreaH = this.holder.llInputVerifyArea.getHeight() + kotlinx.coroutines.internal.e_2.a(20.0F);
        this.fragment.adjustInputArea(this.holder);
    }
}
