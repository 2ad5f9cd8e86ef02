/*
 * Clears any view animation from the progress bar in a shared ProgressBarState when the animator
 * ends, and leaves progress, visibility and the animating flag untouched, unlike
 * ProgressResetAnimListener.
 */
package app.subscribe.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndClearListener extends AnimatorListenerAdapter {
    public final ProgressBarState state;

    public AnimationEndClearListener(ProgressBarState progressBarState) {
        this.state = progressBarState;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.state.progressBar.clearAnimation();
    }
}
