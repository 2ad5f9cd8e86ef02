/*
 * A clickable text span that opens the dialog's userPrivacy address in WebClientActivity, titled
 * with the privacy policy string, using the dialog's context.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity

class PrivacyLinkClickListener(private val dialog: LoginAlterDialog) : ColoredClickableSpan() {
    override fun onClick(view: View) {
        dialog.run {
            WebClientActivity.start(
                context, userPrivacy, context.getString(R.string.str_privacy_policy)
            )
        }
    }
}
