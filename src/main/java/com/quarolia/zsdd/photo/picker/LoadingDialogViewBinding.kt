/*
 * Inflates the loading dialog layout with the dialog's own inflater and wraps it in a
 * LoadingDialogBinding, failing fast when a required child is absent. The two lookups run in order
 * and id always holds the one being checked, so the exception names the first missing view.
 */
package com.quarolia.zsdd.photo.picker

import android.widget.FrameLayout
import android.widget.ImageView
import databinding.LoadingDialogBinding
import viewutil.ViewFinder

internal class LoadingDialogViewBinding(private val loadingDialog: LoadingDialog) :
    () -> LoadingDialogBinding {
  override fun invoke(): LoadingDialogBinding {
    val view = loadingDialog.layoutInflater.inflate(2131558489, null, false)
    // Both image views are required; only the second one is kept in the binding
    var id = 2131362321
    if (ViewFinder.findChildView(2131362321, view) as ImageView? != null) {
      id = 2131362322
      val ivLoading = ViewFinder.findChildView(2131362322, view) as ImageView?
      if (ivLoading != null) {
        return LoadingDialogBinding(view as FrameLayout, ivLoading)
      }
    }
    // Example: the first view is found, so id became 2131362322, but the second lookup is null;
    // that second view's name is reported.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
