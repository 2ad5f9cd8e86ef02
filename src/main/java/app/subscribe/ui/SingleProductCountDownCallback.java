/*
 * Drives the close countdown on SingleProductFragment. onStart shows 3, onTick writes the timer
 * value, and onFinish sets mIsCanClose, hides the timer text and shows the close icon. Each step
 * reads fragment.mBinding afresh and skips the view update when the binding or the view is null,
 * so calls after the binding is cleared change no views.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.TextView;

import com.base.subscribe.module.product.SingleProductFragment;
import com.base.subscribe.utils.MyCountDownTimer;
import common.SingleProductBinding;

public final class SingleProductCountDownCallback extends MyCountDownTimer.DefaultTimerCallBack {
    public final SingleProductFragment fragment;

    public SingleProductCountDownCallback(SingleProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        SingleProductFragment fragment = this.fragment;
        // mIsCanClose is set before any null check, so closing is allowed even when no views are
        // left to update.
        fragment.mIsCanClose = true;

        SingleProductBinding singleProductBinding = fragment.mBinding;
        View view = null;
        TextView tvCountDown = singleProductBinding != null ? singleProductBinding.getVipSingleTvCloseTimer() : null;
        if (tvCountDown != null) {
            tvCountDown.setVisibility(View.GONE);
        }

        SingleProductBinding singleProductBinding2 = fragment.mBinding;
        if (singleProductBinding2 != null) {
            view = singleProductBinding2.getVipSingleIvClose();
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStart(long millis) {
        super.onStart(millis);

        SingleProductBinding singleProductBinding = fragment.mBinding;
        TextView tvCountDown = singleProductBinding != null ? singleProductBinding.getVipSingleTvCloseTimer() : null;
        if (tvCountDown != null) {
            tvCountDown.setText("3");
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        SingleProductBinding singleProductBinding = fragment.mBinding;
        TextView tvCountDown = singleProductBinding != null ? singleProductBinding.getVipSingleTvCloseTimer() : null;
        if (tvCountDown != null) {
            // The timer reports whole seconds left.
            tvCountDown.setText(String.valueOf(millisUntilFinished));
        }
    }
}
