/*
 * Holds an edit row's binding and turns a stored label into the text the row shows. resolveLabel
 * returns a fallback key name, the label itself, a filled template or a suffixed label. Each of
 * these comes from string arrays indexed by the language argument, so language must be a valid
 * index into every array it touches.
 */
package com.quarolia.zsdd.module.watermark.ui

import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import ui.binding.EditItemBinding

class EditViewHolder(val binding: EditItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val resources = binding.root.context.resources
    /**
     * With showKey set, an empty label falls back to the key-name entry for the language; any
     * other label is returned as is.
     */
    fun resolveLabel(label: String, language: Int, showKey: Boolean): String {
        if (showKey) {
            return label.ifEmpty {
                resources.getStringArray(R.array.watermark_editor_key_name_values)[language]
            }
        }
        // Language index 2 separates key and value with a space, the others with a full-width colon.
        return if ((if (language == 2) label.substringAfter(" ") else label.substringAfter("：")).isEmpty()) {
            // temp is the key part in front of the separator, e.g. the text before "：" for non-2
            // languages.
            val temp =
                if (language == 2) label.substringBefore(" ") else label.substringBefore("：")

            // When the key equals any of the seven no-name entries for this language, the
            // w_c_i_array entry is formatted with the key in both slots.
            if (temp == resources.getStringArray(R.array.watermark_no_name_1)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else if (temp == resources.getStringArray(R.array.watermark_no_name_2)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else if (temp == resources.getStringArray(R.array.watermark_no_name_3)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else if (temp == resources.getStringArray(R.array.watermark_no_name_4)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else if (temp == resources.getStringArray(R.array.watermark_no_name_5)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else if (temp == resources.getStringArray(R.array.watermark_no_name_6)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else if (temp == resources.getStringArray(R.array.watermark_no_name_7)[language]) {
                resources.getStringArray(R.array.w_c_i_array)[language].format(
                    temp, temp
                )
            } else {
                // An unmatched key keeps the full label, separator included, with the
                // watermark_no_name_10 entry appended.
                label + resources.getStringArray(R.array.watermark_no_name_10)[language]
            }
        } else {
            label
        }
    }
}
