/*
 * A shooting option bar that inflates its layout into itself, binds it, and forwards taps on its
 * watermark, template, shutter, restore, cancel and complete controls to whichever
 * ShotOptionsListener is assigned. Cancel and complete log a click event before calling back.
 * Callers switch the watermark marker and shutter icon with setWatermarkVisible and gate the
 * complete button with setSaveEnable.
 */
package com.quarolia.zsdd.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ShotOptionViewBinding
import listener.ShotOptionsListener
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.mellalin.base.utils.setAllOnClickListener
import com.mellalin.base.utils.setDebounceClickListener

class ShotOptionView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding: ShotOptionViewBinding

    /**
     * Stays null until a caller assigns it; each handler calls through ?., so taps before then do
     * nothing.
     */
    var onShotOptionsListener: ShotOptionsListener? = null

    init {
        View.inflate(context, R.layout.shot_option_view, this)
        // Binding must follow the inflate, because bind looks up the child views that inflate has
        // just attached to this layout.
        binding = ShotOptionViewBinding.bind(this)
        binding.apply {
            groupWatermark.setAllOnClickListener { onShotOptionsListener?.onWatermarkClick() }

            groupPhotoTemplate.setAllOnClickListener { onShotOptionsListener?.onLayoutConfigClick() }

            ivShutter.setDebounceClickListener(1000) {
                onShotOptionsListener?.onShotClick()
            }

            groupRestore.setAllOnClickListener { onShotOptionsListener?.onRestoreClick() }

            btnCancel.setDebounceClickListener(1000) {
                // The event is logged before the callback, even when no listener is set.
                ReporterHelper.reportEvent("click", "btn", "continuous_cancel", 3)
                onShotOptionsListener?.onAbandonClick()
            }
            btnComplete.setDebounceClickListener(1000) {
                ReporterHelper.reportEvent("click", "btn", "save_end", 3)
                onShotOptionsListener?.onSaveClick()
            }
        }
    }

    /**
     * The flag and the shutter icon change together, so the marker always matches the icon; GONE
     * also frees the flag's space.
     */
    fun setWatermarkVisible(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                flag.setVisibility(View.VISIBLE)
                ivShutter.setImageResource(R.drawable.ic_watermark_shot_on)
            } else {
                flag.setVisibility(View.GONE)
                ivShutter.setImageResource(R.drawable.ic_watermark_shot_off)
            }
        }
    }

    fun setSaveEnable(enable: Boolean) {
        binding.btnComplete.isEnabled = enable
    }
}
