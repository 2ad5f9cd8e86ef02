/*
 * Click handler that dismisses the dialog it was built with, whichever view was tapped.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog

class DismissDialogClick(private val dialog: SubNetErrorDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
