/*
 * Holds a member row with its remove flag and listener. The ItemMemberBinding is bound once, the
 * first time binding is read, and reused after that.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ItemMemberBinding

class MemberViewHolder(val showRemove: Boolean, itemView: View, val optionListener: TeamActions) :
    RecyclerView.ViewHolder(itemView) {

    private val bindingLazy by lazy { ItemMemberBinding.bind(itemView) }

    val binding: ItemMemberBinding
        get() = bindingLazy

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
