/*
 * Grid adapter that binds each Watermark to an item view showing its preview image and title, plus
 * a summary line for non-Chinese entries. Tapping an item forwards its Watermark to
 * onItemClickListener, which MarkListFragment sets before attaching the adapter.
 */
package com.quarolia.zsdd.module.watermark

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage

class MarkListAdapter(val items: List<Watermark>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When null, taps are ignored; it is read at click time, so it can be set after binding.
     */
    var onItemClickListener: ((Watermark) -> Unit)? = null

    class WatermarkViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WatermarkViewHolder(
            View.inflate(
                parent.context,
                R.layout.i_m_l,
                null
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are looked up on every bind rather than cached in the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // Binds the views by hand; the first missing child is reported by its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(itemView, id)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
        // The results of these three lookups are unused; they only make a missing view throw.
        requireView<View>(R.id.frameView)
        val watermarkImg = requireView<AppCompatImageView>(R.id.watermarkImg)
        val linearLayout = requireView<LinearLayout>(R.id.linearLayout)
        requireView<ImageView>(R.id.iconView)
        val title = requireView<AppCompatTextView>(R.id.title)
        val summary = requireView<AppCompatTextView>(R.id.summary)
        requireView<LinearLayout>(R.id.textLayout)
        val root = itemView as ConstraintLayout
        val context = holder.itemView.context
        val datum = items[position]
        // Chinese entries get a 16sp title and no summary; Uyghur and Tibetan entries show
        // ethnicName as the summary, e.g. label_watermark_engineering_ug for the Uyghur
        // engineering template.
        if(datum.ethnicType==WatermarkLanguage.CHINESE)
        {
            title.setTextSize(16f);
            summary.visibility = View.GONE;
        }else{
            summary.visibility = View.VISIBLE;
            summary.setText(context.getString(datum.ethnicName));
        }
        // Only Uyghur lays out the row and both texts right to left; Tibetan keeps the default
        // direction.
        if(datum.ethnicType==WatermarkLanguage.UYGHUR)
        {
            linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            summary.setTextDirection(View.TEXT_DIRECTION_RTL)
            title.setTextDirection(View.TEXT_DIRECTION_RTL)
        }
        watermarkImg.setImageResource(datum.image)
        title.setText(context.getString(datum.name))
        // Captures this position's datum, so a rebind replaces the listener with one for the new
        // item.
        root.setOnClickListener { onItemClickListener?.invoke(datum) }
    }
}
