/*
 * Builds a background drawable from the first attribute of GridDividerDecoration.ATTRS in the
 * context's theme. When that attribute yields no drawable, it falls back to a ColorDrawable.
 */
package app.subscribe.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.base.subscribe.SubInitManager

class ToolbarBackground(context: Context) {
        var lineWidth = kotlinx.coroutines.internal.e_2.b(1)
        var background:Drawable
        val count = 1
        init {
            val a = context.obtainStyledAttributes(GridDividerDecoration.ATTRS)
            background = a.getDrawable(0)
                ?: ColorDrawable(androidx.appcompat.widget.a_2.j(SubInitManager.appContext))
            // The TypedArray is recycled only after the drawable is read, since a recycled array
            // must not be read.
            a.recycle()
        }
    }
