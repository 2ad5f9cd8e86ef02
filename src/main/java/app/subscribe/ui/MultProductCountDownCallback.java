/*
 * Drives the close countdown on MultProductFragment. onStart shows 3 and each tick shows the whole
 * seconds left. onFinish sets mIsCanClose, which MultProductBackCallback checks, hides the
 * countdown and shows the close button only when isShowCloseIcon is set.
 */
package app.subscribe.ui;

import com.base.subscribe.module.product.MultProductFragment;
import com.base.subscribe.utils.MyCountDownTimer;

public final class MultProductCountDownCallback extends MyCountDownTimer.DefaultTimerCallBack {
    public final MultProductFragment fragment;

    public MultProductCountDownCallback(MultProductFragment multProductFragment) {
        this.fragment = multProductFragment;
    }

    @Override
    public final void onFinish() {
        MultProductFragment multProductFragment = this.fragment;
        multProductFragment.mIsCanClose = true;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE.
        multProductFragment.getViewBinding().countDownText.setVisibility(8);
        multProductFragment.getViewBinding().closeButton.setVisibility(multProductFragment.isShowCloseIcon ? 0 : 8);
    }

    @Override
    public final void onStart(long millis) {
        super.onStart(millis);
        this.fragment.getViewBinding().countDownText.setText("3");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows 2.
        this.fragment.getViewBinding().countDownText.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
