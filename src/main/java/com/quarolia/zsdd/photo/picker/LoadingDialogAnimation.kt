/*
 * Supplies the loading dialog's spin animation, loading the animation resource again on each
 * invoke rather than caching one.
 */
package com.quarolia.zsdd.photo.picker

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.quarolia.zsdd.R

internal class LoadingDialogAnimation(private val context: Context) : () -> Animation {
  override fun invoke(): Animation {
    val defaultAnim = AnimationUtils.loadAnimation(context, R.anim.viewer_loading_dialog_rotation)
    // Set after loading, so it replaces any interpolator named in the resource and the rotation
    // runs at a constant rate.
    defaultAnim.interpolator = LinearInterpolator()
    return defaultAnim
  }
}
