/*
 * A callable that returns a RecordOptionView to its idle layout. It sets the template and
 * watermark icons and titles, shows the watermark group, hides pause and switch, resets the pause
 * control, and flips the recording flag back.
 */
package com.quarolia.zsdd.home.ui

import android.content.Context
import android.view.View
import com.quarolia.resources.R

class ShowWatermarkAction(
    private val recordOptionView: RecordOptionView,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        with(recordOptionView) {
            binding.apply {
                firstTitle.setVisibility(View.GONE)
                watermarkFirstImageView.setImageResource(R.drawable.ic_watermark_template)
                // The qualified context is the constructor's, since a plain context here would
                // resolve to the view's own.
                watermarkSecondTitle.text = this@ShowWatermarkAction.context.getString(R.string.template)
                watermarkSecondImageView.setImageResource(R.drawable.ic_watermark_mine)

                groupWatermark.setVisibility(View.VISIBLE)
                groupPause.setVisibility(View.GONE)
                groupSwitch.setVisibility(View.GONE)
                // A stop while paused leaves the pause control ready for the next recording.
                pauseRecord = false
                firstIcon.setImageResource(R.drawable.home_pause_record)
                subtitleText.text = this@ShowWatermarkAction.context.getString(R.string.pause_record)

                // Toggled, so it pairs with ShowSwitchAction's flip of the same flag.
                recording = !recording
            }
        }
    }
}
