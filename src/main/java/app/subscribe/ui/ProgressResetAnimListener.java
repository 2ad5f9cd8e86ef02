/*
 * When its animator ends, clears the bar's view animation, sets progress back to 0, hides the bar,
 * and clears the shared animating flag.
 */
package app.subscribe.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ProgressBar;

public final class ProgressResetAnimListener extends AnimatorListenerAdapter {
    public final ProgressBarState state;

    public ProgressResetAnimListener(ProgressBarState progressBarState) {
        this.state = progressBarState;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ProgressBarState progressBarState = this.state;
        ProgressBar progressBar = progressBarState.progressBar;
        progressBar.clearAnimation();
        progressBar.setProgress(0);
        // Visibility 8 is View.GONE. Progress is zeroed first, so a bar shown again starts at 0
        // unless something sets it.
        progressBar.setVisibility(8);
        progressBarState.animating = false;
    }
}
