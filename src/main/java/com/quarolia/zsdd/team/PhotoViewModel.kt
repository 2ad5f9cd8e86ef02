/*
 * Fetches team photo pages through PayApi and publishes each outcome to a state flow for the
 * screen to observe.
 */
package com.quarolia.zsdd.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quarolia.zsdd.network.api.PayApi
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AsyncResultStateFlow
import com.mellalin.base.utils.runRequest

import kotlinx.coroutines.flow.MutableStateFlow

class PhotoViewModel(private val api: PayApi): ViewModel(){

    /**
     * Each getPhotos result replaces the previous value, so earlier pages are not kept here.
     */
    val photoState: MutableStateFlow<AsyncResult<PhotosInfo?>> =
        AsyncResultStateFlow(null)

    fun getPhotos(page:Int, ts:Long) {
        // Loads one page of 10 photos and publishes the result to photoState
        viewModelScope.runRequest({
            // The page size is fixed at 10, matching PhotosInfo's default pageSize.
            api.photoList(ts, page, 10)
        }, {
            photoState.value = it
        }, false)
    }

}
