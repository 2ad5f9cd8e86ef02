/*
 * Bridges the map's snapshot callback into a suspended coroutine that waits for a Bitmap. Every
 * callback in a retry chain shares one attempt counter and one continuation. On success the
 * continuation resumes with a rotated bitmap. On a null bitmap it either requests another snapshot
 * with a fresh callback or gives up.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.graphics.Bitmap
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.mellalin.base.utils.BitmapUtils
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

// Retries the map snapshot up to three times before resuming with null.
class SnapshotRetryCallback(
    val view: WatermarkSuitView,
    val attempts: Ref.IntRef,
    val continuation: CancellableContinuation<Bitmap?>
) : TencentMap.SnapshotReadyCallback {
    override fun onSnapshotReady(bitmap: Bitmap?) {
        // The count goes up before the checks, so if the shared counter starts at 0, the third
        // null result makes it 3 and resumes with null.
        attempts.element += 1
        if (bitmap != null) {
            // The snapshot is rotated back against the view's orientation.
            val rotation = when (view.degrees) {
                // For example, degrees of 90 rotate the bitmap by 270, and degrees of 270 rotate
                // it by 90.
                90f -> 270f
                270f -> 90f
                else -> 0f
            }
            continuation.resume(BitmapUtils.rotateBitmap(bitmap, rotation))
        } else if (attempts.element < 3) {
            view.binding.mapView.map.snapshot(SnapshotRetryCallback(view, attempts, continuation))
        } else {
            continuation.resume(null)
        }
    }
}
