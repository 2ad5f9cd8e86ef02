/*
 * Animator update listener that moves a progress bar from targetProgress up to 100 as the
 * animation runs.
 */
package app.login.support;

import android.animation.ValueAnimator;

/**
 * 进度更新监听
 */
public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressHolder holder;
    public final int targetProgress;

    public ProgressAnimListener(ProgressHolder holder, int targetProgress) {
        this.holder = holder;
        this.targetProgress = targetProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Linear interpolation: with targetProgress 60 and fraction 0.5, progress is (int)(60 +
        // 0.5 * 40) = 80, and fraction 1 gives 100.
        int progress = (int) (targetProgress + fraction * (100 - targetProgress));
        this.holder.progressBar.setProgress(progress);
    }
}
