/*
 * Colored span, with its color taken from p, whose click calls the login activity's clickPrivacy.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity

class PrivacyClickListener(private val activity: ALiLoginActivity, p: Int) : ColoredClickableSpan(p) {
    override fun onClick(v: View) {
        activity.clickPrivacy()
    }
}
