/*
 * One-shot layout listener. After the first layout pass, it copies the measured heights of the
 * input area and the bottom root into the fragment, then asks the fragment to adjust the bottom
 * layout.
 */
package app.login.support;

import android.view.ViewTreeObserver;

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

/**
 * 手机号输入页面布局监听
 */
public final class PhoneInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PhoneInputBinding holder;
    public final PlPhoneInputFrag phoneFragment;

    public PhoneInputLayoutListener(PhoneInputBinding holder, PlPhoneInputFrag phoneFragment) {
        this.holder = holder;
        this.phoneFragment = phoneFragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so that later layout passes, including any caused by adjustBottomLayout,
        // do not call it again.
        this.holder.llInputPhoneArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.phoneFragment.areaHeight = this.holder.llInputPhoneArea.getHeight();
        this.phoneFragment.bottomHeight = this.holder.csBottomRoot.getHeight();
        this.phoneFragment.adjustBottomLayout();
    }
}
