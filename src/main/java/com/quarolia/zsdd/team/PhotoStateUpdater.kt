package com.quarolia.zsdd.team

import com.mellalin.base.utils.AsyncResult

class PhotoStateUpdater(private val model: PhotoViewModel) : (AsyncResult<*>) -> Unit {
    override fun invoke(photoState: AsyncResult<*>) {
        // Initial is skipped so the current photo state is never reset.
        if (photoState !is AsyncResult.Initial<*>) {
            model.photoState.value = photoState
        }
    }
}
