/*
 * Creates a new Handler on each invoke, bound to the calling thread's Looper.
 */
package com.quarolia.zsdd.photo.picker

import android.os.Handler

internal object LoadingDialogHandler : () -> Handler {
  override fun invoke() = Handler()
}
