/*
 * Drives a ProgressBar from an animator, moving linearly from startProgress to 100 as the animated
 * fraction goes from 0 to 1.
 */
package app.subscribe.ui;

import android.animation.ValueAnimator;

public final class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBarState state;
    public final int startProgress;

    public ProgressAnimatorUpdateListener(ProgressBarState progressBarState, int startProgress) {
        this.state = progressBarState;
        this.startProgress = startProgress;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        ProgressBarState progressBarState = this.state;
        float animatedFraction = animation.getAnimatedFraction();
        int startProgress = this.startProgress;
        // For example, startProgress 40 at fraction 0.5 gives 60 * 0.5 + 40 = 70. The int cast
        // truncates any remainder.
        progressBarState.progressBar.setProgress((int) ((100 - startProgress) * animatedFraction + startProgress));
    }
}
