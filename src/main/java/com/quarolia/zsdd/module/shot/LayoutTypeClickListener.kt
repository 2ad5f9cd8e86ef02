/*
 * Click listener for a column/row layout type that passes the row position and its ColumnRowType
 * to the optional callback only when that type's value differs from the selected type's.
 */
package com.quarolia.zsdd.module.shot

import android.view.View
import com.quarolia.zsdd.utils.ColumnRowType

class LayoutTypeClickListener(
    private val position: Int,
    private val selectedType: ColumnRowType,
    private val type: ColumnRowType,
    private val callback: ((Int, ColumnRowType) -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val defaultIndex = LayoutTypeAdapter.LayoutTypeViewHolder.DEFAULT_INDEX
        if (selectedType.value != type.value) {
            callback?.invoke(position, type)
        }
    }

}
