/*
 * Handles a tap on a filter row, passing the row position and filter type to the optional callback
 * only when that type differs from the selection captured at bind.
 */
package com.quarolia.zsdd.camera.filter

import android.view.View
import com.renmerix.opengl.camerax.model.MagicFilterType as FilterType

class FilterClickListener(
    private val position: Int,
    private val item: FilterItem,
    private val selectedType: FilterType,
    private val onItemClick: ((Int, FilterType) -> Unit)?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val defaultIndex = FilterSelectorView.FilterViewHolder.DEFAULT_INDEX

        if (selectedType != item.filterType) {
            onItemClick?.invoke(position, item.filterType)
        }
    }
}
