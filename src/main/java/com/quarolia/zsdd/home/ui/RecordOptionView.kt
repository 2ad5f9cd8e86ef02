package com.quarolia.zsdd.home.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.subscribe.ui.DispatchClickListener
import app.ui.click.NavClickListener
import com.quarolia.resources.R
import com.mellalin.base.utils.setAllDebounceClickListener
import com.mellalin.base.utils.setAllOnClickListener
import com.mellalin.base.utils.setDebounceClickListener
import record.RecordListener
import ui.binding.GroupedStatusBinding

class RecordOptionView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * With no listener set, taps still update icons, text and pauseRecord.
     */
    var onRecordOptionListener: RecordListener? = null
    var openVipPage = false
    var pauseRecord = false
    val binding: GroupedStatusBinding

    init {
        inflate(context, R.layout.widget_grouped_status, this)
        // bind must follow inflate, since it looks up the children just added to this view.
        binding = GroupedStatusBinding.bind(this)
        binding.apply {
            groupSwitch.setAllOnClickListener(NavClickListener(9, this@RecordOptionView))
            groupWatermark.setAllOnClickListener(DispatchClickListener(6, this@RecordOptionView))
            // When pauseRecord is false, a tap calls f and shows the start icon and text.
            // Otherwise it calls b and shows the pause ones. The 300 ms debounce drops double
            // taps.
            groupPause.setAllDebounceClickListener(300L) {
                if (!pauseRecord) {
                    onRecordOptionListener?.f()
                    firstIcon.setImageResource(R.drawable.home_start_record)
                    subtitleText.text = context.getString(R.string.start_record)
                } else {
                    onRecordOptionListener?.b()
                    firstIcon.setImageResource(R.drawable.home_pause_record)
                    subtitleText.text = context.getString(R.string.pause_record)
                }
                // Flips after every accepted tap, so icon and flag stay paired.
                pauseRecord = !pauseRecord
            }
            // openVipPage selects whether c or d receives the action. The 1000 ms debounce ignores
            // repeated shutter taps.
            ivShutter.setDebounceClickListener(1000L) {
                if (!openVipPage) {
                    onRecordOptionListener?.c(ShowSwitchAction(this@RecordOptionView))
                } else {
                    onRecordOptionListener?.d(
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
