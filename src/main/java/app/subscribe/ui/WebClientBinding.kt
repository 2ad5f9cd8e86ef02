/*
 * Holds the web screen's back button, progress bar and title, plus the FrameLayout that hosts the
 * web content, under a ConstraintLayout root.
 */
package app.subscribe.ui

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of activity_web_client. */
class WebClientBinding(
    private val rootView: ConstraintLayout,
    val back: AppCompatImageView,
    val progress: ProgressBar,
    val title: AppCompatTextView,
    val webContent: FrameLayout
) : ViewBinding {
    override fun getRoot() = rootView
}
