/*
 * Builds a plain vertical dialog in code that holds a name text and a confirm button; a tap on
 * confirm dismisses the dialog and then runs onConfirm. Two clickable spans pass taps on the terms
 * links to PayHelper's optional callbacks.
 */
package renewal

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import com.quarolia.resources.R

/** Asks to agree to the renewal terms before a subscription is paid; confirming runs onConfirm. */
class AutoRenewalDialog(activity: Activity, val channel: PayChannel, onConfirm: () -> Unit) :
    Dialog(activity, R.style.CustomDialog) {

    class Binding(val nameText: TextView, val confirm: TextView)

    /**
     * The views are created in code, not inflated, so Binding only groups them for callers.
     */
    val binding = Binding(TextView(activity), TextView(activity))

    init {
        binding.confirm.setText(R.string.team_ok)
        binding.confirm.gravity = Gravity.CENTER
        binding.confirm.setOnClickListener {
            // The dialog is dismissed first, so it is already closed when onConfirm runs.
            dismiss()
            onConfirm()
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // These values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(binding.nameText)
            addView(binding.confirm)
        })
    }
}

/** The service-terms link in the renewal text. */
class ProServiceClickSpan(private val dialog: AutoRenewalDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The safe call skips the tap while PayHelper has no callback set.
        PayHelper.vipServiceClick?.invoke()
    }
}

/** The auto-renewal-terms link in the renewal text. */
class ProRenewalClickSpan(private val dialog: AutoRenewalDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        PayHelper.autoRenewalCallback?.invoke()
    }
}
