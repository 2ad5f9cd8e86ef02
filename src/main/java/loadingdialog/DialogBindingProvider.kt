/*
 * Inflates the loading dialog's layout with the dialog's own inflater and wraps the root and
 * spinner image in a binding. It fails fast if either required image view is absent, and it serves
 * as the initializer of a lazy property.
 */
package loadingdialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import ui.binding.FrameImageBinding

internal class DialogBindingProvider(dialog: LoadingDialog) :
    () -> FrameImageBinding {

    private val dialog: LoadingDialog = dialog

    override fun invoke(): FrameImageBinding {
        val inflater = dialog.layoutInflater
        val view: View = inflater.inflate(R.layout.f_l, null, false)
        // Both image views of the layout are required; report the first one that is missing.
        var missingId = R.id.loading_bg
        // loading_bg is only checked for presence; only loading_pre is kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.loading_bg) != null) {
            missingId = R.id.loading_pre
            val loadingPre: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.loading_pre)
            if (loadingPre != null) {
                // The cast requires the layout root to be a FrameLayout.
                return FrameImageBinding(view as FrameLayout, loadingPre)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
