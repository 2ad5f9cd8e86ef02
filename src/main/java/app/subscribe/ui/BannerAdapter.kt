/*
 * Feeds a RecyclerView with banner images and repeats the item list several times: getItemCount
 * multiplies the item count by a factor taken from spanCount, and onBindViewHolder folds each
 * position back into the list before Glide loads the image.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.bumptech.glide.Glide

/**
 * Banner pages; each item is an image Glide can load (a drawable id or an address).
 */
class BannerAdapter(val items: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Repeat factor; with several items, values below 2 count as 2.
     */
    var spanCount = 2

    fun hasSingleItem(): Boolean {
        return items.size == 1
    }

    override fun getItemCount(): Int {
        val itemSize = items.size
        // With 4 items, spanCount 2 gives 2 × 4 = 8 pages and spanCount 5 gives 20; the
        // single-item factor is discarded by the return below.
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
        // A single item always gives one page and an empty list gives 0.
        return when {
            hasSingleItem() -> 1
            count > 0 -> when {
                count < 3 -> 3
                else -> count
            }

            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_banner_item, parent, false)
        val viewById = ViewBindings.findChildViewById<View>(inflate, R.id.image) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.image)))
        val constraintImageBinding = ConstraintImageBinding(inflate as ConstraintLayout, viewById as AppCompatImageView)
        return BannerViewHolder(constraintImageBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val size = items.size
        // Position 5 with 4 items shows item 1; with an empty list the count is 0, so no bind
        // reaches this modulo.
        val index = position % size
        val bannerHolder = holder as BannerViewHolder
        val bannerInfo = items[index]
        Glide.with(bannerHolder.itemView.context)
            .load(bannerInfo)
            .into(bannerHolder.binding.imageView)
    }
}
