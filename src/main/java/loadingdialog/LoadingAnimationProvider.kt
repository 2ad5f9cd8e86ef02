/*
 * Loads the rotation animation from resources and gives it a linear interpolator so the spinner
 * turns at a constant speed; it serves as a lazy initializer.
 */
package loadingdialog

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.quarolia.resources.R

internal class LoadingAnimationProvider(activity: Context) :
    () -> Animation {

    private val context: Context = activity

    override fun invoke(): Animation {
        val animation = AnimationUtils.loadAnimation(context, R.anim.tc_rotate).apply {
            interpolator = LinearInterpolator()
        }
        return animation
    }

}
