/*
 * RecyclerView adapter that shows one row per FeatureInfo, each with an icon loaded by Glide and a
 * message text. onCreateViewHolder inflates the item layout and binds its views by hand into a
 * FeatureItemBinding. onBindViewHolder then aligns each item by its position and colours the text
 * with itemStyle.
 */
package app.subscribe.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

/**
 * itemStyle is used as a text colour value, not a style resource.
 */
class FeatureListAdapter(private val itemStyle: Int,private val features: List<FeatureInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(val itemViewBinding: FeatureItemBinding ) :
        RecyclerView.ViewHolder(itemViewBinding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The holder cast below always succeeds because onCreateViewHolder only creates
         * ItemViewHolder.
         */
        val info = features[position]
        (holder as ItemViewHolder).let {holder ->
            val param = holder.itemViewBinding.contentBox.layoutParams
            // The cast assumes contentBox's parent is a FrameLayout.
            val params = param as FrameLayout.LayoutParams
            // Alignment cycles every three positions: position 4 gives 4 % 3 = 1, so CENTER, and
            // position 5 gives RIGHT.
            when(position%3){
                0-> params.gravity = Gravity.LEFT
                1-> params.gravity = Gravity.CENTER
                2-> params.gravity = Gravity.RIGHT
            }
            // The params are assigned back so the view picks up the changed gravity and lays
            // itself out again.
            holder.itemViewBinding.contentBox.layoutParams = params
            Glide.with(holder.itemView.context).load(info.icon).into(holder.itemViewBinding.image)

            holder.itemViewBinding.text.let {
                it.setTextColor(itemStyle)
                it.text = info.msg
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_vip_expire_feature_item, parent, false)
        // id always holds the last view looked up, so on failure the error names the first missing
        // child.
        var id = R.id.content_box
        val contentBox = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (contentBox != null) {
            id = R.id.image
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (image != null) {
                id = R.id.text
                val text = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (text != null) {
                    // The layout root must be a FrameLayout, or this cast throws.
                    val itemBinding = FeatureItemBinding(view as FrameLayout, contentBox, image, text)
                    return ItemViewHolder(itemBinding)
                }
            }
        }
        // Reached only when a child is missing; with no image view, for example, id is R.id.image
        // and its resource name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return features.size
    }
}
