/*
 * A callable that moves a RecordOptionView into recording: it shows the title and switch group,
 * hides the watermark group, shows pause a second later and flips the recording flag.
 */
package com.quarolia.zsdd.home.ui

import android.view.View
import com.quarolia.resources.R

class ShowSwitchAction(private val recordOptionView: RecordOptionView) : () -> Unit {
    override fun invoke() {
        with(recordOptionView) {
            binding.apply {
                firstTitle.setVisibility(View.VISIBLE)
                watermarkSecondImageView.setImageResource(R.drawable.ic_watermark_flash)
                groupWatermark.setVisibility(View.GONE)
                // The pause group shows one second after the start; stopping hides it again.
                postDelayed({ groupPause.visibility = View.VISIBLE }, 1000)
                groupSwitch.setVisibility(View.VISIBLE)
                // Flipped, not set, as ShowWatermarkAction also does.
                recording = !recording
            }
        }
    }
}
