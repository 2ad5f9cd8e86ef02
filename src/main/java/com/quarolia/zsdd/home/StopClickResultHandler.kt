/*
 * Finishes a stop action by opening PhotoResultActivity with the produced URI, or showing a
 * failed-to-generate toast when the URI is null.
 */
package com.quarolia.zsdd.home

import android.net.Uri
import android.widget.Toast
import com.quarolia.resources.R
import com.quarolia.zsdd.photo.PhotoResultActivity

internal class StopClickResultHandler(
    private val uri: Uri?,
    private val activity: HomeActivity,
    private val onComplete: () -> Unit
) {
    fun run() {
        if (uri != null) {
            PhotoResultActivity.start(activity, uri)
        } else {
            Toast.makeText(activity, R.string.application_failed_to_generate, Toast.LENGTH_SHORT).show()
        }
        // Loading is hidden and onComplete runs on both paths, after the result screen or toast.
        activity.hideLoading()
        onComplete()
    }
}
