/*
 * Drives the web activity's page-load progress bar and copies each page title into its title view.
 * Every progress report animates the bar toward the new value, except that reaching 100 with no
 * fade running sets the shared animating flag and fades the bar out, passing the shared state to
 * the fade's listeners.
 */
package app.subscribe.ui

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.base.subscribe.module.web.WebClientActivity

class WebProgressChromeClient(val activity: WebClientActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val progressState = activity.mSlowlyProgressBar
        // Without a progress holder there is nothing to animate, so the report is dropped.
        if (progressState == null) {
            return
        }
        val progressBar = progressState.progressBar
        val progress: Int = progressBar.progress
        // At 100 the bar jumps to 100 and fades alpha from 1 to 0 over 1500 ms; another 100
        // arriving mid-fade takes the else branch and animates progress instead.
        if (newProgress >= 100 && !progressState.animating) {
            progressState.animating = true
            progressBar.progress = newProgress
            val mCurProgress: Int = progressBar.progress
            val anim = ObjectAnimator.ofFloat(
                progressBar, "alpha", 1.0f, 0.0f
            )
            anim.duration = 1500
            anim.interpolator = DecelerateInterpolator()
            anim.addUpdateListener(
                ProgressAnimatorUpdateListener(
                    progressState,
                    mCurProgress
                )
            )
            anim.addListener(
                ProgressResetAnimListener(
                    progressState
                )
            )
            anim.start()
        } else {
            val anim =
                ObjectAnimator.ofInt(progressBar, "progress", progress, newProgress)
            anim.duration = 300
            anim.interpolator = DecelerateInterpolator()
            anim.addListener(
                AnimationEndClearListener(
                    progressState
                )
            )
            anim.start()
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        activity.viewBinder.title.text = title
    }
}
