/*
 * Base clickable span that fixes its text colour at construction and draws in it with no underline
 * or shadow; subclasses only supply onClick.
 */
package app.subscribe.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColoredClickableSpan : ClickableSpan {

    @JvmField
    val color:Int

    constructor(): this(-0xd87d01){}
    constructor(color:Int){ this.color = color }
    /**
     * marker is ignored; this span always uses the gray #666666.
     */
    constructor(marker: Any?): this(Color.parseColor("#666666"))

    final override fun updateDrawState(ds: TextPaint) {
        // super runs first so the colour and underline it sets are then overridden.
        super.updateDrawState(ds)
        ds.let {
            ds.color= color
            it.isUnderlineText=false
            it.clearShadowLayer()
        }
    }
}
