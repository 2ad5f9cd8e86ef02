/*
 * Plain holder that carries a row's ItemType, its edit flag and its listener along with the
 * inflated view.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemHolder(
    val viewType: TeamManagerAdapter.ItemType,
    val showEdit: Boolean,
    itemView: View,
    val optionListener: TeamActions
) : RecyclerView.ViewHolder(itemView)
