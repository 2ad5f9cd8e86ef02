package app.subscribe.ui

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Subclasses must be BannerAdapter2, since every method here casts to it.
 */
abstract class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var spanCount = 2

    fun hasSingleItem(): Boolean {
        return (this as BannerAdapter2).items.size == 1
    }

    /**
     * Item count times a span factor of at least 2, so positions repeat items. For example, 4
     * items with spanCount 2 give 8, a single item gives 1, and no items give 0.
     */
    override fun getItemCount(): Int {
        val itemSize = (this as BannerAdapter2).items.size
        val count = when {
            hasSingleItem() -> when {
                spanCount > 2 -> spanCount
                else -> 3
            }

            else -> when {
                spanCount < 2 -> 2
                else -> spanCount
            }
        } * itemSize
        return when {
            hasSingleItem() -> 1
            count > 0 -> when {
                count < 3 -> 3
                else -> count
            }

            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = (this as BannerAdapter2).items
        val size = items.size
        // Positions wrap modulo the item count, so repeated positions show the same banner.
        val index = position % size
        val bannerHolder = holder as BannerViewHolder
        val bannerInfo = items[index]
        Glide.with(bannerHolder.itemView.context)
            .load(bannerInfo.imgRes)
            .into(bannerHolder.binding.image)
    }
}
