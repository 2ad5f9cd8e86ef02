package loadingdialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import ui.binding.FrameImageBinding

/**
 * Inflates the dialog layout without a parent and checks both image views. The binding keeps only
 * the second one. A missing view throws NullPointerException naming its resource.
 */
internal class DialogBindingProvider(dialog: LoadingDialog) :
    () -> FrameImageBinding {

    private val dialog: LoadingDialog = dialog

    override fun invoke(): FrameImageBinding {
        val inflater = dialog.layoutInflater
        val view: View = inflater.inflate(2131558502, null, false)
        // Both image views of the layout are required; report the first one that is missing.
        var missingId = 2131362341
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362341) != null) {
            missingId = 2131362342
            val loadingPre: ImageView? = ViewBindings.findChildViewById<ImageView>(view, 2131362342)
            if (loadingPre != null) {
                return FrameImageBinding(view as FrameLayout, loadingPre)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
