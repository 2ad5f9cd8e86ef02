/*
 * Receives the Uri of a stopped recording and runs stopRecordingWithWatermark with the
 * ShowWatermarkAction callback in HomeActivity's lifecycle scope, which is cancelled when that
 * lifecycle is destroyed.
 */
package com.quarolia.zsdd.home

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.quarolia.zsdd.home.ui.ShowWatermarkAction
import kotlinx.coroutines.launch

class StopRecordingUriHandler(
    private val activity: HomeActivity,
    private val callback: ShowWatermarkAction,
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        activity.lifecycleScope.launch {
            activity.stopRecordingWithWatermark(uri, callback)
        }
    }
}
