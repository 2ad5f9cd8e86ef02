/*
 * Wraps either of two login layouts in one type. Both layouts must contain background and panel,
 * which are looked up when the binding is built; NoSmsLoginBinding reuses those lookups and only
 * inflates the other layout.
 */
package support

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.callaren.phonelogin.R

/** Views of activity_pl_note_code (SMS login) or pl_activity_no_sms (third-party login only). */
open class SmsLoginBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException at once if the id is missing.
     */
    val background: View = rootView.requireViewById(R.id.background)
    val panel: View = rootView.requireViewById(R.id.panel)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflated without a parent, so the root's layout params are ignored until the caller
         * attaches it.
         */
        fun inflate(inflater: LayoutInflater) =
            SmsLoginBinding(inflater.inflate(R.layout.activity_pl_note_code, null, false) as FrameLayout)
    }
}

class NoSmsLoginBinding(rootView: FrameLayout) : SmsLoginBinding(rootView) {
    companion object {
        fun inflate(inflater: LayoutInflater) =
            NoSmsLoginBinding(inflater.inflate(R.layout.pl_activity_no_sms, null, false) as FrameLayout)
    }
}
