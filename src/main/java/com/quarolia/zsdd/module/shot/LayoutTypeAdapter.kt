/*
 * Shows ColumnRowType choices as icon-and-label rows and tracks the selected one. Each bind marks
 * a row selected when its type's value matches selectedType's value. Each bind also attaches a
 * LayoutTypeClickListener that holds the selection from bind time and calls back only for a
 * different type. The adapter's callback then refreshes the old and new rows, stores the new
 * selection and forwards the type to onItemClickListener.
 */
package com.quarolia.zsdd.module.shot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.IconTextBinding
import com.quarolia.resources.R
import com.quarolia.zsdd.utils.ColumnRowType
import com.mellalin.base.ui.FontTextView

class LayoutTypeAdapter(
    private val layoutTypes: List<ColumnRowType>,
    private var selectedType: ColumnRowType,
    private val onItemClickListener: ((ColumnRowType) -> Unit)?
) : RecyclerView.Adapter<LayoutTypeAdapter.LayoutTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_layout_type, parent, false)
        return LayoutTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: LayoutTypeViewHolder, position: Int) {
        holder.bind(position, layoutTypes[position], selectedType) { pos, type ->
            notifyItemChanged(selectedType.value)
            selectedType = type
            notifyItemChanged(pos)

            onItemClickListener?.invoke(type)
        }
    }

    override fun getItemCount(): Int {
        return layoutTypes.size
    }


    class LayoutTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Looks up the item's child views; a missing view fails with its resource name
        private val binding: IconTextBinding = run {
            // missingId always holds the id of the lookup about to run, so the exception names the
            // first view that was not found.
            var missingId = R.id.label_text
            val labelText = ViewBindings.findChildViewById<FontTextView>(itemView, missingId)
            if (labelText != null) {
                missingId = R.id.icon_view
                val iconView = ViewBindings.findChildViewById<ImageView>(itemView, missingId)
                if (iconView != null) {
                    return@run IconTextBinding(itemView as ConstraintLayout, labelText, iconView)
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }

        fun bind(
            position: Int,
            type: ColumnRowType,
            selectedType: ColumnRowType,
            onItemClickListener: ((Int, ColumnRowType) -> Unit)?
        ) {
            // Both the root and the icon take the selected state, so a selector on either of them
            // reflects the choice.
            binding.root.isSelected = type.value == selectedType.value
            binding.labelText.setText(type.title)
            binding.iconView.isSelected = type.value == selectedType.value
            binding.iconView.setImageResource(type.iconRes)

            // The listener is replaced on every bind, so it carries the current position and
            // selection.
            binding.root.setOnClickListener(
                LayoutTypeClickListener(
                    position,
                    selectedType,
                    type,
                    onItemClickListener
                )
            )
        }
    }
}
