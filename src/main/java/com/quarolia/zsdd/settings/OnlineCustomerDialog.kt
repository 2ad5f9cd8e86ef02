/*
 * Shows a dialog with a contact phone number, a button that opens the dialer with that number, and
 * a close button. The view binding is built lazily the first time onCreate reads it: each required
 * child view is checked, and the missing one's resource name is thrown in the error. show returns
 * early for an Activity that is finishing or destroyed and swallows a BadTokenException, so
 * showing over a dead window does nothing.
 */
package com.quarolia.zsdd.settings

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import ui.binding.DialogOnlineCustomerBinding

class OnlineCustomerDialog(context: Context) : Dialog(
    context, R.style.DialogActivity
) {
    /**
     * id always holds the last id looked up, so a failed lookup is the one named in the exception.
     * The info and title views are only checked for presence and are not kept in the binding.
     */
    private val binding: Lazy<DialogOnlineCustomerBinding> = lazy {
        val view = layoutInflater.inflate(R.layout.d_f, null, false)
        // Each required view is looked up in turn; the first missing one is reported
        var id = com.tools.pay.R.id.info
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
            id = R.id.iv_close
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (closeButton != null) {
                id = com.tools.pay.R.id.title
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                    id = R.id.tv_phone_num
                    val phoneText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (phoneText != null) {
                        id = R.id.tv_remark_info
                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (titleText != null) {
                            id = R.id.tv_send_email
                            val callButton = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (callButton != null) {
                                // The cast requires the layout root to be a FrameLayout and throws
                                // ClassCastException otherwise.
                                return@lazy DialogOnlineCustomerBinding(view as FrameLayout, closeButton, phoneText, titleText, callButton)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Read once at construction and reused both for the label and for the dial Uri, which is
     * "tel:" followed by this number.
     */
    val contactPhone: String = context.getString(R.string.contact_phone)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.value.root)

        binding.value.phoneText.text = contactPhone
        binding.value.titleText.text = context.getString(R.string.text_online_customer)

        binding.value.callButton.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // and the dialog is dismissed afterwards.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$contactPhone")))
            dismiss()
        }
        binding.value.closeButton.setOnClickListener { dismiss() }

        // The long-press handler receives this dialog instance.
        binding.value.phoneText.setOnLongClickListener(OnlineCustomerLongClickListener(this))
    }

    override fun show() {
        val context = context
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
