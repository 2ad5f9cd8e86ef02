package app.subscribe.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R

class BannerAdapter2(val items: List<Any?>) : BannerAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the holder view itself.
        val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_banner_item, parent, false)
        // A missing image view throws NullPointerException naming its resource.
        val viewById = ViewBindings.findChildViewById<View>(inflate, R.id.image) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.image)))
        val constraintImageBinding = ConstraintImageBinding(inflate as ConstraintLayout, viewById as AppCompatImageView)
        return BannerViewHolder(constraintImageBinding)
    }
}
