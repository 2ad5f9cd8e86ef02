/*
 * Holds the Ali login page's views, passed in by whoever inflated the layout. The root stays
 * private and is reached only through getRoot.
 */
package app.subscribe.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of activity_ali_login. */
class ActivityAliLoginBinding(
    private val rootView: ConstraintLayout,
    val appName: AppCompatTextView,
    val back: AppCompatImageView,
    val cbProtocol: AppCompatCheckBox,
    val flAliLogin: FrameLayout,
    val ivAppLaunch: AppCompatImageView,
    val tvLoginBottomInfo: AppCompatTextView,
    val viewStatus: View
) : ViewBinding {
    /**
     * The inferred return type is ConstraintLayout, narrower than ViewBinding's View.
     */
    override fun getRoot() = rootView
}
