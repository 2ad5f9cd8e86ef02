/*
 * Click listener for a head-type item that passes its position and HeadType to the optional
 * callback only when the tapped type's value differs from the selected type's.
 */
package com.quarolia.zsdd.module.shot

import android.view.View
import com.quarolia.zsdd.utils.HeadType

class LayoutHeadClickListener(
    private val position: Int,
    private val selectedType: HeadType,
    private val type: HeadType,
    private val callback: ((Int, HeadType) -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val defaultPosition = LayoutHeadAdapter.LayoutHeadViewHolder.DEFAULT_POSITION
        if (selectedType.value != type.value) {
            callback?.invoke(position, type)
        }
    }

}
