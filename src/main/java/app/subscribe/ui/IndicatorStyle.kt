/*
 * Default indicator style: dots of size 1, a dot color from e_2.b(1), and a drawable read from the
 * first entry of StyleAttrs.drawableAttrs in the context's theme.
 */
package app.subscribe.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.base.subscribe.SubInitManager

class IndicatorStyle(context: Context) {
    var dotsSize: Int = 1
    var dotsColor: Int = kotlinx.coroutines.internal.e_2.b(1)
    var dotDrawable: Drawable

    init {
        val array = context.obtainStyledAttributes(StyleAttrs.drawableAttrs)
        // If the theme gives no drawable at index 0, a ColorDrawable built from the app context is
        // used instead; the typed array is recycled in both cases.
        dotDrawable = array.getDrawable(0)
            ?: ColorDrawable(androidx.appcompat.widget.a_2.j(SubInitManager.appContext))
        array.recycle()
    }
}
