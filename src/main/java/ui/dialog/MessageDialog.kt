/*
 * A fixed-width dialog that shows a card with title, message and confirm texts, inflated the first
 * time binding is used. The constructor builds the binding, sets it as the content and wires both
 * buttons. The setters afterwards change only text and visibility, so they rely on the constructor
 * having run. keyInterceptor lets a caller stop the confirm button from dismissing.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import flags.BuildFlags
import ui.binding.CardTextBinding
import com.mellalin.base.utils.DensityUtils

class MessageDialog : Dialog {

  var keyInterceptor:((Dialog)->Boolean)?=null

  /**
   * Sets titleText, the cancel button, which only dismisses. An id of 0 or below hides it.
   */
  fun setNegativeText(resource:Int){
    if(resource>0){
      binding.titleText.visibility = View.VISIBLE
      binding.titleText.setText(resource)
    }else{
      binding.titleText.visibility = View.GONE
    }
  }

  /**
   * Sets valueText, the confirm button, which asks keyInterceptor first. An id of 0 or below hides it.
   */
  fun setPositiveText(resource:Int) {
    if(resource>0) {
      binding.valueText.visibility = View.VISIBLE
      binding.valueText.setText(resource)
    }else{
      binding.valueText.visibility = View.GONE
    }
  }

  /**
   * Each required child is looked up in turn and id tracks the last one tried, so a missing view
   * throws with the first absent ID in the message.
   */
  val binding: CardTextBinding by lazy {
    val view = layoutInflater.inflate(R.layout.card_text, null, false)
    var id = R.id.title_text
    val titleText: TextView? = ViewBindings.findChildViewById(view, id)
    if (titleText != null) {
      id = R.id.detail_text
      val detailText: TextView? = ViewBindings.findChildViewById(view, id)
      if (detailText != null) {
        id = R.id.value_text
        val valueText: TextView? = ViewBindings.findChildViewById(view, id)
        if (valueText != null) {
          return@lazy CardTextBinding(view as CardView, titleText, detailText, valueText)
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  fun setMessageText(resource:Int){
    binding.detailText.setText(resource)
  }

  constructor(context:Context) : super(context) {
    // Unless the build flag allows screenshots, the window is marked secure, which blocks
    // screenshots and capture.
    if(!BuildFlags.allowScreenshots)window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    window?.setBackgroundDrawableResource(R.color.dialog_background)
    setContentView(binding.root)
    // Width is set after setContentView, once root has layout params. It is 266.7dp converted to
    // pixels for the screen density.
    binding.root.layoutParams.width = DensityUtils.dpToPx(context, 266.7f)
    // The dialog is dismissed only when keyInterceptor is null or returns false; returning true
    // keeps it open.
    binding.valueText.setOnClickListener { if (!(keyInterceptor?.invoke(this) ?: false)) dismiss() }
    binding.titleText.setOnClickListener { dismiss() }
  }

  companion object {
    @JvmField
    val DEFAULT_STYLE = 0
  }
}
