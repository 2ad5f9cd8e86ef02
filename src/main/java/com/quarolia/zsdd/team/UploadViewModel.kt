/*
 * Sends one base64 photo through PayApi, stamping the request with the current time, and passes
 * each AsyncResult the request flow emits to the caller's callback. Collection runs in
 * viewModelScope, so it stops when the view model is cleared.
 */
package com.quarolia.zsdd.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarolia.zsdd.network.api.PayApi
import com.quarolia.zsdd.network.request.UploadRequest
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.requestFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UploadViewModel(private val api: PayApi) : ViewModel() {
    fun upload(
        imageBase64: String,
        filename: String,
        location: String,
        callback: (AsyncResult<Unit?>) -> Unit
    ) {
        requestFlow({ api.uploadPhoto(UploadRequest(imageBase64, filename, System.currentTimeMillis(), location)) }, 1, false)
            .onEach { callback(it) }
            .launchIn(viewModelScope)
    }
}
