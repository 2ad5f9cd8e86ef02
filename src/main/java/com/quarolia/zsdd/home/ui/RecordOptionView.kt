/*
 * A ConstraintLayout holding the recording controls. It inflates widget_grouped_status, binds it,
 * and forwards taps on the switch, watermark, pause and shutter views to onRecordOptionListener;
 * each tap does nothing while that listener is null. The recording and pauseRecord flags decide
 * what the pause and shutter taps mean. This class flips pauseRecord itself but only reads
 * recording, so recording changes only when it is set from outside. updateTime writes the
 * elapsed-time text into titleText.
 */
package com.quarolia.zsdd.home.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolia.resources.R
import com.mellalin.base.utils.setAllDebounceClickListener
import com.mellalin.base.utils.setAllOnClickListener
import com.mellalin.base.utils.setDebounceClickListener
import listener.OnRecordOptionListener
import ui.binding.GroupedStatusBinding

class RecordOptionView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    var onRecordOptionListener: OnRecordOptionListener? = null
    /**
     * The shutter tap reads this to choose between start and stop; nothing in this class writes
     * it.
     */
    var recording = false
    var pauseRecord = false
    val binding: GroupedStatusBinding

    init {
        inflate(context, R.layout.widget_grouped_status, this)
        // Binding comes after inflate, because the child views it looks up must already be
        // attached to this view.
        binding = GroupedStatusBinding.bind(this)
        binding.apply {
            groupSwitch.setAllOnClickListener { onRecordOptionListener?.onSwitchCamera() }
            groupWatermark.setAllOnClickListener { onRecordOptionListener?.onWatermarkClick() }
            // When pauseRecord is false, a tap pauses and shows the start icon and text.
            // Otherwise it resumes and shows the pause ones. The 300 ms debounce drops double
            // taps.
            groupPause.setAllDebounceClickListener(300L) {
                if (!pauseRecord) {
                    onRecordOptionListener?.onPauseRecording()
                    firstIcon.setImageResource(R.drawable.home_start_record)
                    subtitleText.text = context.getString(R.string.start_record)
                } else {
                    onRecordOptionListener?.onResumeRecording()
                    firstIcon.setImageResource(R.drawable.home_pause_record)
                    subtitleText.text = context.getString(R.string.pause_record)
                }
                // Flipped after either branch, so the next tap takes the other branch. The icon
                // and text stay in step with the flag only while nothing outside sets pauseRecord.
                pauseRecord = !pauseRecord
            }
            // recording selects whether the tap starts or stops the recording. The 1000 ms debounce ignores
            // repeated shutter taps.
            ivShutter.setDebounceClickListener(1000L) {
                if (!recording) {
                    onRecordOptionListener?.onStartRecording(ShowSwitchAction(this@RecordOptionView))
                } else {
                    onRecordOptionListener?.onStopRecording(
                        ShowWatermarkAction(
                            this@RecordOptionView,
                            context
                        )
                    )
                }
            }
        }
    }

    fun updateTime(time: String) {
        binding.titleText.text = time
    }
}
