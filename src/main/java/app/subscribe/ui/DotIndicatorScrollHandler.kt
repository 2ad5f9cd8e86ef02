/*
 * Animates a dot page indicator while the pager scrolls and reports the dots the scroll has moved
 * past. Each onPageScrolled call shrinks the current dot toward its normal size, grows the next
 * one, and cross-fades their colors. It then compares the position with the one saved from the
 * previous call and calls onDotPassed for the dots in between. selectedPosition and lastPosition
 * carry that state and stay -1 until the first call.
 */
package app.subscribe.ui

import android.widget.ImageView

abstract class DotIndicatorScrollHandler {
    var selectedPosition: Int = -1
    var lastPosition: Int = -1

    abstract fun onDotPassed(position: Int)

    fun onPageScrolled(position: Int, positionOffset: Float) {
        // Subclasses must also be BannerPageSelectionListener or this cast throws; all dot data
        // comes from its indicator.
        val ct = (this as BannerPageSelectionListener).indicator
        // On the last dot the offset is lowered slightly, so 1.0 becomes 0.9999.
        val offset = if (position == ct.dots.size - 1)
            positionOffset - 0.0001F
        else
            positionOffset

        // The next dot wraps around: with 5 dots, position 4 gives next 0.
        val next = if (ct.dots.size == 0) 0 else (position + 1) % ct.dots.size
        if (position < 0) {
            return
        }
        // The width goes from scaleFactor times dotsSize at offset 0 down to dotsSize at offset 1;
        // with dotsSize 10 and scaleFactor 2, offset 0.25 gives 17.
        val current = ct.dots[position] as ImageView

        // 尺寸变化
        current.layoutParams.width =
            (ct.dotsSize + (1 - offset) * (ct.scaleFactor - 1) * ct.dotsSize).toInt()
        current.requestLayout()

        if (ct.isInBounds(ct.dots, next)) {
            // The next dot grows by the mirror amount, 12 in the same example, so the pair trades
            // sizes as the offset runs from 0 to 1.
            val nextDot = ct.dots[next] as ImageView
            // 尺寸变化
            nextDot.layoutParams.width =
                (ct.dotsSize + (ct.scaleFactor - 1) * ct.dotsSize * offset).toInt()
            nextDot.requestLayout()

            // color of dots
            val selectedDotDrawable = current.background as GradientShapeDrawable
            val dotDrawable = nextDot.background as GradientShapeDrawable

            // Colors blend only when the two colors differ: the current dot fades from the
            // selected color toward dotsColor, and the next dot does the reverse.
            if (ct.selectedDotColor != ct.dotsColor) {
                val selectedColor =
                    ct.argbEvaluator.evaluate(offset, ct.selectedDotColor, ct.dotsColor) as Int
                val color = ct.argbEvaluator.evaluate(offset, ct.dotsColor, ct.selectedDotColor) as Int
                dotDrawable.setColor(color)
                // When looping, a current dot at or before the pager's current page keeps the full
                // selected color instead of the blend.
                if (ct.isLooping) {
                    if (position <= ct.pager!!.currentPage()) {
                        selectedDotDrawable.setColor(ct.selectedDotColor)
                    } else {
                        selectedDotDrawable.setColor(selectedColor)
                    }
                } else {
                    selectedDotDrawable.setColor(selectedColor)
                }
            }
        }

        ct.invalidate()

        // Skipped on the first call, when no earlier position is stored.
        if (selectedPosition != -1) {
            // A forward jump reports each dot passed, so going from 1 to 4 calls onDotPassed for
            // 1, 2 and 3.
            if (position > selectedPosition) {
                for (i in selectedPosition until position) {
                    onDotPassed(i)
                }
            }
            // A next smaller than the last one marks a backward move or a wrap; with next 2 and
            // lastPosition 4 the calls are 4, 3, 4.
            if (next < lastPosition) {
                if (next == 0) {
                    for (j in 0 until lastPosition) {
                        onDotPassed(j)
                    }
                } else {
                    onDotPassed(lastPosition)
                    for (j in next + 1..lastPosition) {
                        onDotPassed(j)
                    }
                }
            }
        }
        selectedPosition = position
        lastPosition = next
    }
}
