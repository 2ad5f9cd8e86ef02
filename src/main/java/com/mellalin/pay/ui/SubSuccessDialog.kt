/*
 * Shows the success screen after payment and closes it when the icon is tapped. onCreateView
 * inflates the layout by hand and checks its required children one by one, keeping the root, icon
 * and divider in an IconBinding. initView then sizes the divider to the status bar height. Because
 * the binding exists only after onCreateView returns, initView must run from onViewCreated or
 * later.
 */
package com.mellalin.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.mellalin.base.utils.StatusBarUtils
import com.mellalin.pay.R
import ui.binding.IconBinding

class SubSuccessDialog : SubBasePaySuccessDialog() {
    private lateinit var binding: IconBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_success, container, false)
        // Every child view of the layout is required; report the first one missing
        var missingId = R.id.lottie_view
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view) != null) {
            missingId = R.id.icon_image
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_image)
            if (iconImage != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                if (divider != null) {
                    missingId = R.id.title_text
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text) != null) {
                        // The cast assumes the layout's top element is a ConstraintLayout; any
                        // other root throws ClassCastException.
                        val root = view as ConstraintLayout
                        binding = IconBinding(root, iconImage, divider)
                        return root
                    }
                }
            }
        }
        // missingId names the first check that failed, e.g. if icon_image is absent it stays
        // R.id.icon_image, and its resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // 设置透明状态栏高度
        val layoutParams = binding.divider.layoutParams
        // Editing the params in place takes effect because in onViewCreated the view has not been
        // laid out yet.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(requireContext())
        binding.iconImage.setOnClickListener { dismiss() }
    }
}
