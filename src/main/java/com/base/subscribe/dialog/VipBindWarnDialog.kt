/*
 * Shows a warning dialog about binding an account. onCreate inflates the layout, checks that the
 * required children exist, and sets a body text with a tappable instruction span. The bind button
 * runs mListener and then dismisses; cancel only dismisses. MultiTargetClickListener's type 0
 * branch runs the same listener-then-dismiss sequence from outside.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import app.subscribe.ui.DialogClickListener
import app.subscribe.ui.DialogAccBindBinding
import app.subscribe.ui.SafeShowDialog

class VipBindWarnDialog(val ctx: Context, @JvmField val mListener: () -> Unit) : SafeShowDialog(ctx, R.style.CustomDialog) {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBind: DialogAccBindBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.dialog_acc_bind, null, false)
        // 依次查找必需的子 View，缺失时记录对应的 id
        var missingId = R.id.iv_bind_top
        // The block returns null at the first missing child, and missingId still holds that
        // child's id, so the exception names exactly the view that was absent. iv_bind_top,
        // tv_bind_title and view_anchor_top are only checked and are not kept in the binding.
        val binding = run bind@{
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_bind_body
            val tvBindBody = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_bind_cancel
            val tvBindCancel = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_bind_title
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.tv_to_bind
            val tvToBind = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = R.id.view_anchor_top
            ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind null
            // Assumes the layout root is a FrameLayout; otherwise the cast throws.
            DialogAccBindBinding(rootView as FrameLayout, tvBindBody, tvBindCancel, tvToBind)
        } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        viewBind = binding
        setContentView(viewBind.root)

        // 设置部分文案
        val textVipInstruction = context.getString(R.string.string_vip_instruction)
        // 设置整个文字
        val textStr = context.getString(R.string.str_account_bind_info_title, textVipInstruction)
        // The span range comes from indexOf of the instruction inside the formatted text. If that
        // text is absent, indexOf yields -1 and setSpan rejects the range.
        val ssb = SpannableString(textStr)

        // 给说明文字设置可点击的 span
        ssb.setSpan(DialogClickListener(this, 1), textStr.indexOf(textVipInstruction), textStr.indexOf(textVipInstruction) + textVipInstruction.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A transparent highlight keeps the span from flashing a colored background when tapped.
        viewBind.tvBindBody.setHighlightColor(ContextCompat.getColor(context, R.color.transparent))
        // 设置这个 movementMethod 这样就能响应到点击事件了
        viewBind.tvBindBody.text = ssb
        viewBind.tvBindBody.movementMethod = LinkMovementMethod.getInstance()
        viewBind.tvToBind.setOnClickListener {
            mListener.invoke()
            dismiss()
        }
        viewBind.tvBindCancel.setOnClickListener { dismiss() }

        val window = this.window
        if (window != null) {
            val decorView = window.decorView
            // Converts 20dp to pixels and adds 0.5 so toInt rounds to the nearest pixel. At
            // density 2.625 this gives 52.5 + 0.5 = 53.0, so 53px.
            val paddingBottom = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, context.resources.displayMetrics) + 0.5F).toInt()
            decorView.setPadding(0, 0, 0, paddingBottom)
        }
    }

    companion object {
        @JvmField
        val CLICK_TAG = 0
    }
}
