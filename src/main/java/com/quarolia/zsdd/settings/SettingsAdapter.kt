/*
 * Adapter that turns a list of SettingsItem models into either text rows or checkbox rows.
 * getItemViewType uses the item's type ordinal, onCreateViewHolder inflates the matching layout,
 * and each holder's bind casts the item to its concrete class and attaches a click listener that
 * captures the bind position.
 */
package com.quarolia.zsdd.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quarolia.resources.R

import ui.binding.LabeledTextBinding
import ui.binding.RadioOptionBinding

class SettingsAdapter(
    val data: List<SettingsItem>
) : RecyclerView.Adapter<SettingsAdapter.ItemViewHolder>() {

    abstract class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Generic so onBindViewHolder can pass any item; each subclass casts it and throws
         * ClassCastException if the view type and item class disagree.
         */
        abstract fun <T> bind(position: Int, data: T)
    }

    class RadioItemViewHolder(private val binding: RadioOptionBinding) :
        ItemViewHolder(binding.root) {
        override fun <T> bind(position: Int, data: T) {
            val item = data as RadioItem
            binding.optionCheckText.text = item.title
            binding.optionDividerLine.visibility = if (item.hasDivider) View.VISIBLE else View.GONE
            binding.optionCheckbox.isChecked = item.checked
            // A new listener is built on every bind, so it always carries the position from the
            // most recent bind.
            binding.optionCheckbox.setOnClickListener(RadioItemClickListener(item, position))
        }
    }

    class TextItemViewHolder(private val binding: LabeledTextBinding) :
        ItemViewHolder(binding.root) {
        override fun <T> bind(position: Int, data: T) {
            val item = data as TextItem
            binding.listCellValue.text = item.title
            binding.listCellTopLine.visibility = if (item.hasDivider) View.VISIBLE else View.GONE
            binding.root.setOnClickListener(TextItemClickListener(position, item))
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // View type 0 gets the text layout and every other value gets the radio layout.
        if (viewType == 0) {
            val binding = LabeledTextBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.labeled_text, parent, false)
            )
            return TextItemViewHolder(binding)
        }
        val binding = RadioOptionBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.radio_option, parent, false)
        )
        return RadioItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Ordinal follows the enum's declaration order, so reordering SettingItemType changes
        // which layout each row receives.
        return data[position].type.ordinal
    }
}
