/*
 * Animates the activity's progress bar as the WebView reports load progress. Values under 100
 * slide the bar to the new value over 300 ms. The first 100 sets the animating flag on the shared
 * refs and fades the bar out over 1.5 s. While animating is true, later updates, even at 100,
 * slide the bar again and do not start another fade.
 */
package app.login.support

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * [PhoneLoginWebClientActivity] 的 ProgressBar 加载动画 WebChromeClient.
 */
internal class ProgressWebChromeClient(private val activity: PhoneLoginWebClientActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.listCache?.apply refs@{
            // The slide starts from the value the bar shows now. For example, a jump from 30 to 70
            // animates 30 to 70, even if an earlier slide was still running.
            val oldProgress = progressBar.progress
            if (newProgress < 100 || animating) {
                val mOx =
                    ObjectAnimator.ofInt(progressBar, "progress", oldProgress, newProgress).apply {
                        duration = 300 // This sets a 300 millisecond duration to the addition animation
                        interpolator = DecelerateInterpolator()
                        addListener(ProgressHideListener(this@refs))
                    }
                mOx.start()
            } else {
                animating = true
                progressBar.progress = newProgress
                // Read back after setting, so the update listener receives the value the bar
                // actually holds, since ProgressBar clamps progress to its range.
                val progress = progressBar.progress
                val alphaAnimation = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f).apply {
                    duration = 1500
                    interpolator = DecelerateInterpolator()
                    addUpdateListener(ProgressAnimListener(this@refs, progress))
                    addListener(ProgressResetListener(this@refs))
                }
                alphaAnimation.start()
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
