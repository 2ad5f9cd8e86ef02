/*
 * Animator end listener that returns the progress bar to idle: animation cleared, progress at 0,
 * hidden with GONE, and the holder's animating flag back to false.
 */
package app.login.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 重置进度监听
 */
public final class ProgressResetListener extends AnimatorListenerAdapter {

    public final ProgressHolder holder;

    public ProgressResetListener(ProgressHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        this.holder.progressBar.clearAnimation();
        this.holder.progressBar.setProgress(0);
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.animating = false;
    }
}
