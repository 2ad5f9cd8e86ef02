/*
 * Builds a reusable confirm/cancel dialog whose layout is inflated and bound once, at
 * construction, and then adjusted through setters before show is called. Each text setter takes a
 * nullable string and hides its view with GONE on null, so callers turn off the title, description
 * or either button by passing null. Close and cancel dismiss the dialog by default, but confirm
 * does nothing until setOnConfirmListener is called. show refuses to open over a finishing or
 * destroyed Activity.
 */
package com.quarolia.zsdd.team

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.BuildConfigFlags
import com.tools.pay.huawei.R
import com.mellalin.base.utils.DensityUtils
import ui.binding.TeamCommonDialogBinding

open class TeamCommonDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    // Inflates the dialog layout and binds its child views.
    private val bindingLazy = lazy<TeamCommonDialogBinding> {
        val view = LayoutInflater.from(context).inflate(R.layout.d_t_c, null, false)
        var id = R.id.cancel
        val cancel = ViewBindings.findChildViewById<TextView>(view, id)
        if (cancel != null) {
            id = R.id.close
            val close = ViewBindings.findChildViewById<ImageView>(view, id)
            if (close != null) {
                id = R.id.confirm
                val confirm = ViewBindings.findChildViewById<TextView>(view, id)
                if (confirm != null) {
                    id = R.id.dialog_content
                    val content = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (content != null) {
                        id = R.id.dialog_desc
                        val desc = ViewBindings.findChildViewById<TextView>(view, id)
                        if (desc != null) {
                            id = R.id.dialog_title
                            val title = ViewBindings.findChildViewById<TextView>(view, id)
                            if (title != null) {
                                return@lazy TeamCommonDialogBinding(
                                    view as LinearLayoutCompat,
                                    cancel,
                                    close,
                                    confirm,
                                    content,
                                    desc,
                                    title
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    val binding by bindingLazy

    init {
        // Outside debug builds, FLAG_SECURE keeps the dialog's content out of screenshots and off
        // non-secure displays.
        if (!BuildConfigFlags.isDebug) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Reading binding here runs the lazy inflation during construction, so every later setter
        // works on views that are already bound.
        setContentView(binding.root)
        // The width comes from DensityUtils.dpToPx with 266.67; the root has layout params to
        // change only because setContentView has just attached it.
        binding.root.layoutParams.width = DensityUtils.dpToPx(context, 266.67f)

        binding.close.setOnClickListener {
            dismiss()
        }

        // This is the default cancel action, and setOnCancelListener below replaces it, so a
        // custom listener must call dismiss itself if the dialog should close.
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    fun setCancelText(text: String?) {
        if (text != null) {
            binding.cancel.setText(text)
            binding.cancel.isVisible = true
        } else {
            binding.cancel.isGone = true
        }

    }

    fun setConfirmText(text: String?) {
        if (text != null) {
            binding.confirm.setText(text)
            binding.confirm.isVisible = true
        } else {
            binding.confirm.isGone = true
        }
    }

    /**
     * Views are only added, never removed, so calling this twice stacks both children in the
     * frame.
     */
    fun setContent(view: View) {
        binding.content.addView(view)
    }


    fun setDialogTitle(title: String?) {
        if (title != null) {
            binding.title.setText(title)
            binding.title.isVisible = true
        } else {
            binding.title.isGone = true
        }
    }

    /**
     * This takes a View.OnClickListener, so it overloads rather than overrides
     * Dialog.setOnCancelListener and is not called when the dialog is cancelled by back press.
     */
    fun setOnCancelListener(listener: View.OnClickListener) {
        binding.cancel.setOnClickListener(listener)
    }

    fun setOnConfirmListener(listener: View.OnClickListener) {
        binding.confirm.setOnClickListener(listener)
    }

    fun setTitleDesc(text: String?) {
        if (text != null) {
            binding.desc.setText(text)
            binding.desc.isVisible = true
        } else {
            binding.desc.isGone = true
        }
    }

    override fun show() {
        val context = context
        // A dialog for an Activity that is finishing or destroyed has no usable window to attach
        // to, so the call is dropped.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        // A BadTokenException, raised when the window token is no longer valid, is caught and
        // ignored, and the dialog stays unshown.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
