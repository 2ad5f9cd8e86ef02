package kotlinx.coroutines.internal

import android.view.View
import app.subscribe.ui.DebouncedClickListener
import java.math.BigDecimal

/** A price in fen as yuan text: "1800" -> "18", "990" -> "9.9". */
fun formatPrice(fen: String): String =
    BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()

/** A click listener that ignores repeated taps within 500 ms. */
fun View.onClick(block: (View) -> Unit) = setOnClickListener(DebouncedClickListener(block))
