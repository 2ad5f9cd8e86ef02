/*
 * A text tab whose typeface is switched between bold and normal.
 */
package com.quarolia.zsdd.home.ui.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One mode tab of TabScrollerView. */
class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setBold(bold: Boolean) {
        // defaultFromStyle replaces any custom font family with the default one.
        typeface = Typeface.defaultFromStyle(if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
