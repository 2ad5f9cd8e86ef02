package app.login.support

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A link in the agreement text: drawn in [color], not underlined. */
abstract class ClickableSpanBase(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
