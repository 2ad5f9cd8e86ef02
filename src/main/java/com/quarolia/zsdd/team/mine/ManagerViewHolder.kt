/*
 * Holds the adapter's header row. It exposes the listener and an AvatarCardBinding that is created
 * on first access and reused after that.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.binding.AvatarCardBinding

class ManagerViewHolder(
    itemView: View,
    val optionListener: TeamActions
) :
    RecyclerView.ViewHolder(itemView) {

    private val bindingLazy by lazy { AvatarCardBinding.bind(itemView) }

    val binding: AvatarCardBinding
        get() = bindingLazy

    companion object {
        /**
         * This is the same value that getItemViewType returns for position 0.
         */
        const val DEFAULT_TYPE = 0
    }
}
