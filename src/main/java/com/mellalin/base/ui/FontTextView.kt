/*
 * Text view that picks its typeface from the useFontName attribute, an index into fontNames that
 * defaults to 0. Only din_bold maps to a bundled font, loaded lazily on first use; every other
 * name uses Typeface.DEFAULT. din_bold also turns off the extra font padding.
 */
package com.mellalin.base.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.mellalin.base.R

open class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @JvmField
    val fontNames = arrayOf("rubik_medium", "rubik_regular", "din_bold")

    @JvmField
    var fontName = fontNames[0]
    private val dinBoldFont: Typeface? by lazy { ResourcesCompat.getFont(context, R.font.din_bold) }


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        // An attribute value outside 0 to 2 would throw ArrayIndexOutOfBoundsException.
        fontName = fontNames[typedArray.getInt(R.styleable.FontTextView_useFontName, 0)]
        val oldFontName = fontName
        typedArray.recycle()

        // Passing the current typeface's style keeps any bold or italic setting while the font
        // family changes.
        setTypeface(getUseTypeface(), getTypeface().style)
        if (oldFontName == fontNames[2]) {
            includeFontPadding = false
        }
    }

    private fun getUseTypeface(): Typeface? {
        return when (fontName) {
            fontNames[2] -> {
                dinBoldFont
            }
            else -> {
                Typeface.DEFAULT
            }
        }
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }


}
