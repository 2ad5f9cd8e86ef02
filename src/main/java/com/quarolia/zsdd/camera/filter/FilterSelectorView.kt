/*
 * Builds a horizontal filter picker: init inflates the layout, pairs each entry of a_2.a with an
 * icon and name from resource arrays, adds edge spacing and installs FilterAdapter. The adapter
 * keeps the selected type and position. Each bound row gets a FilterClickListener whose callback
 * updates that selection, refreshes the old and new rows, then forwards the tap to the listener
 * set through setOnItemClickListener. FilterViewHolder looks up its child views by ID and throws
 * if any is missing.
 */
package com.quarolia.zsdd.camera.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.IconTextRowBinding
import com.renmerix.opengl.camerax.a_2
import com.quarolia.resources.R
import com.renmerix.opengl.camerax.model.MagicFilterType as FilterType
import com.mellalin.base.utils.DensityUtils

class FilterSelectorView(context: Context, attributeSet: AttributeSet): ConstraintLayout(context, attributeSet, -1) {

    val recyclerView: RecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_selector_view, this)
        recyclerView = findViewById(R.id.rv_filter)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // getResourceId falls back to 0 when the typed array has no resource at an index, so that
        // row gets no icon.
        val iconArray = recyclerView.resources.obtainTypedArray(R.array.list_filter_icon)
        val nameArray = recyclerView.resources.getStringArray(R.array.list_filter)
        // Icons and names are matched to the filter types by list position
        val items = a_2.a.mapIndexed { index, type ->
            FilterItem(
                filterType = type,
                iconRes = iconArray.getResourceId(index, 0),
                nameRes = nameArray[index]
            )
        }
        // The typed array is released once the items are built, since nothing reads it afterwards.
        iconArray.recycle()
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Example with three rows: position 0 gets 16dp on the left, positions 1 and 2 get
                // 13dp, and position 2 also gets 16dp on the right; a single row gets 16dp on both
                // sides.
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = DensityUtils.dpToPx(this@FilterSelectorView.context, 13f)
                } else {
                    outRect.left = DensityUtils.dpToPx(this@FilterSelectorView.context, 16f)
                }

                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.right = DensityUtils.dpToPx(this@FilterSelectorView.context, 16f)
                }
            }
        })
        recyclerView.adapter = FilterAdapter(items)
    }

    /**
     * The cast holds because init always installs a FilterAdapter; passing null stops taps
     * reaching a caller, but the adapter still tracks the selection.
     */
    fun setOnItemClickListener(onItemClick: ((position: Int, type: FilterType) -> Unit)?) {
        recyclerView.adapter?.let {
            (it as FilterAdapter).onItemClick = onItemClick
        }
    }

    class FilterAdapter(private val items: List<FilterItem>) :
        RecyclerView.Adapter<FilterViewHolder>() {

        var onItemClick: ((position: Int, type: FilterType) -> Unit)? = null

        /**
         * Starts at NONE and position 0; both change only through the click callback in
         * onBindViewHolder.
         */
        private var selectedType = FilterType.NONE

        private var selectedPosition = 0

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            holder.bind(position, items[position], selectedType) { pos, type ->
                selectedType = type
                // The old row is refreshed before selectedPosition moves, so it rebinds and hides
                // its end icon while the tapped row shows it; moving from row 0 to row 3 rebinds
                // rows 0 and 3.
                notifyItemChanged(selectedPosition)
                notifyItemChanged(pos)
                selectedPosition = pos
                onItemClick?.invoke(pos, type)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.i_f, parent, false)
            return FilterViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class FilterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val binding: IconTextRowBinding

        companion object {

            const val DEFAULT_INDEX = 0
        }

        init {
            // missingId always holds the ID checked last, so when a lookup fails the exception
            // names that view; a missing icon_end, for instance, reports icon_end.
            var missingId = R.id.card_view
            var found: IconTextRowBinding? = null
            if (ViewBindings.findChildViewById<CardView>(itemView, missingId) != null) {
                missingId = R.id.icon_start
                val iconStart = ViewBindings.findChildViewById<AppCompatImageView>(itemView, missingId)
                if (iconStart != null) {
                    missingId = R.id.icon_end
                    val iconEnd = ViewBindings.findChildViewById<AppCompatImageView>(itemView, missingId)
                    if (iconEnd != null) {
                        missingId = R.id.label_text
                        val labelText = ViewBindings.findChildViewById<AppCompatTextView>(itemView, missingId)
                        if (labelText != null) {
                            // The cast requires the row layout's top view to be a
                            // ConstraintLayout.
                            found = IconTextRowBinding(itemView as ConstraintLayout, iconStart, iconEnd, labelText)
                        }
                    }
                }
            }
            binding = found ?: throw NullPointerException(
                "Missing required view with ID: ".plus(itemView.resources.getResourceName(missingId))
            )
        }

        fun bind(
            position: Int,
            item: FilterItem, selectedType: FilterType, onItemClick: ((Int, FilterType) -> Unit)?
        ) {
            binding.iconStart.setImageResource(item.iconRes)
            binding.labelText.text = item.nameRes
            // Only the row whose type equals the adapter's selection shows the end icon.
            binding.iconEnd.visibility = if (item.filterType == selectedType) View.VISIBLE else View.GONE
            // A new listener per bind captures the position and selection as of this bind.
            itemView.setOnClickListener(FilterClickListener(position, item, selectedType, onItemClick))
        }
    }
}
