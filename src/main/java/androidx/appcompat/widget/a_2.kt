package androidx.appcompat.widget

import android.content.Context
import android.graphics.Color

/** The subscribe pages' helper in this package: the colour of a grid divider with no drawable. */
object a_2 {
    /** No theme divider: the divider is not drawn. */
    @JvmStatic
    fun j(context: Context): Int = Color.TRANSPARENT
}
