/*
 * Shows feature entries as an icon loaded by Glide plus a text line, styled with the color and
 * size given to the adapter. onCreateViewHolder builds the item binding by hand, and
 * onBindViewHolder sets each row's width from how many features there are, then fills in the icon,
 * color, size and text.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide
import kotlinx.coroutines.internal.e_2

class FeatureAdapter(
    val features: List<FeatureInfo>,
    val textColor: Int,
    val textSize: Int,
    val textSizeUnit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return features.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_feature_item, parent, false)
        // A missing view fails at once, with its resource name in the message.
        val image: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(
                R.id.image
            )
            )
        val layout = itemView as LinearLayout
        val text: AppCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.text)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(
                R.id.text
            )
            )
        // The same LinearLayout fills two binding slots; the holder keeps this adapter so it can
        // read its settings on bind.
        return BindingViewHolder(this, FeatureItemBinding(layout, image, layout, text))
    }

    override fun onBindViewHolder(ho: RecyclerView.ViewHolder, position: Int) {
        val holder = ho as BindingViewHolder
        val featureInfo = features[position]
        // Five or more features get a fixed sub_dp_70 width; fewer stretch to the parent. Both
        // branches set the width because a recycled holder keeps its last value.
        if (holder.owner.features.size >= 5) {
            val dp70 =
                holder.itemView.context.resources.getDimension(R.dimen.sub_dp_70).toInt()
            holder.itemViewBind.layout.layoutParams.width = dp70
            holder.itemViewBind.layout.requestLayout()
        } else {
            holder.itemViewBind.layout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemViewBind.layout.requestLayout()
        }
        Glide.with(holder.itemView.context)
            .load(featureInfo.icon)
            .into(holder.itemViewBind.image)
        holder.itemViewBind.text.setTextColor(holder.owner.textColor)
        // -1 keeps the layout's text size; otherwise the size is divided by the display density
        // and rounded half up, so 60 at density 3.0 gives 20, applied in textSizeUnit.
        if (holder.owner.textSize != -1) {
            val px: Float = holder.owner.textSize / e_2.a.resources.displayMetrics.density
            holder.itemViewBind.text.setTextSize(
                holder.owner.textSizeUnit,
                (px + 0.5f).toInt().toFloat()
            )
        }
        holder.itemViewBind.text.text = featureInfo.msg
    }
}
