/*
 * Back-press handler for MultProductFragment. It consumes presses without acting until mIsCanClose
 * is true. After that it shows the exit dialog when the fragment asks for one, and otherwise
 * finishes the hosting activity.
 */
package app.subscribe.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.base.subscribe.module.product.MultProductFragment;

public final class MultProductBackCallback extends OnBackPressedCallback {
    public final MultProductFragment fragment;

    public MultProductBackCallback(MultProductFragment multProductFragment) {
        super(true);
        this.fragment = multProductFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        MultProductFragment multProductFragment = this.fragment;
        if (multProductFragment.mIsCanClose) {
            if (multProductFragment.isShowExitDetainmentDialog()) {
                multProductFragment.tryShowExitDialog();
                return;
            }
            Activity activity = multProductFragment.getActivity();
            // getActivity is null once the fragment is detached, and then the press is consumed
            // with no effect.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
