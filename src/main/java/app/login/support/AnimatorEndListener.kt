/*
 * Adapts Animator.AnimatorListener so an animation's end runs the callback while start, repeat and
 * cancel do nothing.
 */
package app.login.support

import android.animation.Animator
import app.login.support.callback.VoidCallback

class AnimatorEndListener(
    val callback: VoidCallback,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation still runs
     * the callback.
     */
    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
