/*
 * Keeps the banner item binding so the adapter can reach its image.
 */
package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(viewBinding: ConstraintImageBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding: ConstraintImageBinding = viewBinding
}
