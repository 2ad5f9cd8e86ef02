/*
 * Runs onEnd each time the animation ends and ignores start, cancel and repeat events.
 */
package app.login.support

import android.animation.Animator
import app.login.support.callback.VoidCallback

internal class AnimatorEndCallback(
    val onEnd: VoidCallback
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * A cancelled animation also arrives here, because Android calls onAnimationEnd after
     * onAnimationCancel.
     */
    override fun onAnimationEnd(animator: Animator) {
        onEnd.invoke()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
