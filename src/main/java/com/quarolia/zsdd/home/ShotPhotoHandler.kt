/*
 * Takes a captured bitmap and starts the watermarking coroutine in HomeActivity's lifecycle scope.
 */
package com.quarolia.zsdd.home

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

    class ShotPhotoHandler(
        private val activity: HomeActivity,
        private val shouldSetFlag: Boolean,
    ) : (Bitmap) -> Unit {

        override fun invoke(bitmap: Bitmap) {
            activity.lifecycleScope.launch {
                activity.shotPhotoWatermarkCoroutine(bitmap)
            }
            // Runs as soon as launch returns, so the capture flag can be stored before
            // watermarking finishes; a null getSp() writes nothing.
            if (shouldSetFlag) {
                FlavorPlugin.getSp()?.let { sp -> sp.putBoolean(sp.captureFlagKey, true) }
            }
        }
    }
