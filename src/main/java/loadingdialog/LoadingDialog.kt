/*
 * Shows a transparent, undimmed loading dialog whose spinner rotates while the dialog is attached
 * to a window. The dialog dismisses itself 30 seconds after show. The binding is forced in init by
 * setContentView, and the handler is created on the first show or dismiss, bound to that thread's
 * Looper.
 */
package loadingdialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import com.mellalin.base.ui.AppDialog
import ui.binding.FrameImageBinding

internal class LoadingDialog(context: Context) : AppDialog(context) {

    private val viewBinding: FrameImageBinding by lazy(DialogBindingProvider(this))

    private val handlerHolder: Lazy<Handler> = lazy(HandlerProvider)
    private val loadingAnim: Lazy<Animation> = lazy(LoadingAnimationProvider(context))
    private val dismissTask: Runnable = Runnable { dismiss() }

    init {
        setContentView(viewBinding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window?.decorView?.systemUiVisibility = DEFAULT_FLAGS
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.dimAmount = 0f
    }

    override fun dismiss() {
        super.dismiss()
        // Removing the pending timer keeps a manual dismiss from leaving the auto-dismiss queued.
        handlerHolder.value.removeCallbacks(dismissTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.loadingPre.startAnimation(loadingAnim.value)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.loadingPre.clearAnimation()
    }

    override fun show() {
        super.show()
        // Each show posts another auto-dismiss 30000 ms later, and any dismiss cancels all of
        // them.
        handlerHolder.value.postDelayed(dismissTask, 30000L)
    }

    companion object {
        private val DEFAULT_FLAGS: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
