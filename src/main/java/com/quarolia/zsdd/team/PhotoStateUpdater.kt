/*
 * Copies each photo result into the view model's photoState but skips Initial results, so an
 * earlier state is kept.
 */
package com.quarolia.zsdd.team

import com.mellalin.base.utils.AsyncResult

class PhotoStateUpdater(private val model: PhotoViewModel) : (AsyncResult<PhotosInfo?>) -> Unit {
    override fun invoke(photoState: AsyncResult<PhotosInfo?>) {
        if (photoState !is AsyncResult.Initial<*>) {
            model.photoState.value = photoState
        }
    }
}
