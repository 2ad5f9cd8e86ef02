/*
 * Shows subscription records in a RecyclerView, inflating each row from item_open_record_layout
 * and binding one SubscribeRecord's times, app name, channel and transaction id into it. Callers
 * fill the public records list directly; the adapter reads its size for the item count and its
 * entries by position when binding.
 */
package app.subscribe.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

class RecordAdapter(val context: Context) : RecyclerView.Adapter<RecordViewHolder>() {
    /**
     * Changing this list does not notify the adapter by itself, so callers must call a notify
     * method after changing it.
     */
    val records = ArrayList<SubscribeRecord>()
    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {

        val subs = records[position]
        with(holder.binding) {
            takeEffectTime.text = subs.vipStartTimeStr
            expireTime.text = subs.vipEndTimeStr
            memName.text = subs.appName
            payWay.text = subs.channelStr
            payTime.text = subs.payTimeStr
            orderNum.text = subs.transactionId
        }

    }

    override fun getItemCount(): Int = records.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            R.layout.item_open_record_layout, parent, false
        )

        // Looks up a required child view, failing with its resource name when it is absent.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These six lookups keep no result; they only make row creation throw a
        // NullPointerException naming the id if the layout lacks any of these rows.
        requireChild<LinearLayout>(R.id.llRecordFive)
        requireChild<LinearLayout>(R.id.llRecordFour)
        requireChild<LinearLayout>(R.id.llRecordOne)
        requireChild<LinearLayout>(R.id.llRecordSix)
        requireChild<LinearLayout>(R.id.llRecordThree)
        requireChild<LinearLayout>(R.id.llRecordTwo)
        // The inflated root must be a ConstraintLayout or the cast throws; each of the six text
        // views is likewise required.
        val binding = ItemOpenRecordBinding(
            view as ConstraintLayout,
            requireChild<AppCompatTextView>(R.id.tvVipRecordExpireTime),
            requireChild<AppCompatTextView>(R.id.tvVipRecordMemName),
            requireChild<AppCompatTextView>(R.id.tvVipRecordOrderNum),
            requireChild<AppCompatTextView>(R.id.tvVipRecordPayTime),
            requireChild<AppCompatTextView>(R.id.tvVipRecordPayWay),
            requireChild<AppCompatTextView>(R.id.tvVipRecordTakeEffectTime)
        )
        return RecordViewHolder(binding)
    }

}
