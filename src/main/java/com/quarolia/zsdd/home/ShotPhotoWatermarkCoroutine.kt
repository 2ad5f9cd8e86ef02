/*
 * Builds a watermarked photo from a base bitmap plus snapshots of the watermark map and foreground
 * layout, then rotates it by the watermark's angle and queues it for merging.
 */
package com.quarolia.zsdd.home

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.quarolia.zsdd.utils.MergePicturesUtils
import com.mellalin.base.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Adds the watermarked shot to the merge list, then advances the box stack on the main thread.
internal suspend fun HomeActivity.shotPhotoWatermarkCoroutine(baseBitmap: Bitmap) {
    val shotBitmap = BitmapUtils.getBitmapFromView(binding.wmSuit.foregroundLayout)
    val bitmap = createBitmapWithWatermark(baseBitmap, binding.wmSuit.getMapBitmap(), shotBitmap)
    // If watermark creation returns null, nothing is queued and both the shot options and the hint
    // boxes stay unchanged.
    if (bitmap != null) {
        val bm = BitmapUtils.rotateBitmap(bitmap, binding.wmSuit.degrees)
        MergePicturesUtils.add(bm)
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                toggleShotOptions(true)
                with(binding.shotHint) {
                    // This guard stops filling past the last box; for example, with maxCount 4 and
                    // filledCount 4, no box changes.
                    if (filledCount < maxCount) {
                        setBoxFilled(filledCount, true)
                    }
                }
            }
        }
    }
}
