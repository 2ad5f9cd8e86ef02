package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * The holder keeps the binding so binding code reaches views directly. itemView is the binding
 * root.
 */
class BannerViewHolder2(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)
