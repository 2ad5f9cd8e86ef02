package com.quarolia.zsdd.team.mine

import android.view.View

/** Hands the bound position to the photo strip's click callback. */
class PositionClickListener(private val position: Int, private val onItemClick: ((Int) -> Unit)?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        onItemClick?.invoke(position)
    }
}
