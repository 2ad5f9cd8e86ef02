/*
 * Turns a MediaScannerConnection scan-complete callback into a coroutine resume, passing the
 * scanned file's Uri, or null, back to the suspended caller.
 */
package com.mellalin.base.utils

import android.media.MediaScannerConnection
import android.net.Uri
import logging.LogTags
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MediaScanContinuationListener(val continuation: Continuation<Uri?>) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String, uri: Uri?) {
        LogTags.check(MediaUtils.TAG)
        uri.toString()
        // A Continuation may be resumed only once, so each listener serves a single scan callback.
        continuation.resume(uri)
    }
}
