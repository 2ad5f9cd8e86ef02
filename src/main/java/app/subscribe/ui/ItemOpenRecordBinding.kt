/*
 * Holds the text views of one purchase record row and wraps them in a RecyclerView holder for the
 * list.
 */
package app.subscribe.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of item_open_record_layout. */
class ItemOpenRecordBinding(
    private val rootView: ConstraintLayout,
    val expireTime: AppCompatTextView,
    val memName: AppCompatTextView,
    val orderNum: AppCompatTextView,
    val payTime: AppCompatTextView,
    val payWay: AppCompatTextView,
    val takeEffectTime: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootView
}

/**
 * Passes the binding's ConstraintLayout root as the item view and keeps the binding, so an adapter
 * fills the six fields without any lookups.
 */
class RecordViewHolder(val binding: ItemOpenRecordBinding) : RecyclerView.ViewHolder(binding.root)
