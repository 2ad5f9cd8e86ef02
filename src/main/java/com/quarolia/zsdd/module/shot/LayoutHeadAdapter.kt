/*
 * Shows one row per HeadType with an avatar, a name and a selected state, and keeps a single
 * current choice in selectedType. Each bind hands the view holder a callback that, on click,
 * refreshes the old and new rows, stores the new choice and passes it to onItemClickListener. Rows
 * count as selected by comparing value fields.
 */
package com.quarolia.zsdd.module.shot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.AvatarItemBinding
import com.quarolia.resources.R
import com.quarolia.zsdd.utils.HeadType

class LayoutHeadAdapter(
    val list: List<HeadType>,
    var selectedType: HeadType,
    val onItemClickListener: ((selected: HeadType) -> Unit)?
) : RecyclerView.Adapter<LayoutHeadAdapter.LayoutHeadViewHolder>() {

    override fun onBindViewHolder(holder: LayoutHeadViewHolder, position: Int) {
        // The old row is found by treating selectedType.value as its list position, so values must
        // match list order; it is refreshed before selectedType changes so it redraws unselected.
        holder.bind(position, list[position], selectedType) { p, selected ->
            notifyItemChanged(selectedType.value)
            selectedType = selected
            notifyItemChanged(p)
            onItemClickListener?.invoke(selectedType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutHeadViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_layout_head, parent, false)
        return LayoutHeadViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class LayoutHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = AvatarItemBinding.bind(itemView)

        fun bind(
            position: Int,
            type: HeadType,
            selectedType: HeadType,
            onItemClickListener: ((selectedPosition: Int, selected: HeadType) -> Unit)?
        ) {
            // Badge and avatar take the selected state, set both ways since holders are reused
            // across rows.
            if (type.value == selectedType.value) {
                binding.run {
                    badge.isSelected = true
                    avatar.isSelected = true
                }
            } else {
                binding.run {
                    badge.isSelected = false
                    avatar.isSelected = false
                }
            }
            binding.run {
                nameText.setText(type.title)
                avatar.setImageResource(type.iconRes)
                root.setOnClickListener(
                    LayoutHeadClickListener(position, selectedType, type, onItemClickListener)
                )
            }
        }

        companion object {
            const val DEFAULT_POSITION = 0
        }

    }

}
