/*
 * Displays a list of member photo posts, one row per Photos entry, each with a circle-cropped
 * avatar, nickname, optional location, a shortened timestamp and a nested horizontal strip of
 * photos. setPhotos and addPhotos change photoInfoList and then redraw the whole list.
 * onBindViewHolder hands each entry to PhotoHolder.bindInfo, which builds a fresh PhotosAdapter
 * for the strip. When a photo is tapped, its index goes back through a per-row lambda, which pairs
 * it with that row's photoList before calling the adapter-level callback.
 */
package com.quarolia.zsdd.team.mine

import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ClickListenerBase
import com.bumptech.glide.Glide
import com.quarolia.zsdd.team.PhotoList
import com.quarolia.zsdd.team.Photos
import com.bumptech.glide.request.RequestOptions
import com.quarolia.resources.R
import java.text.SimpleDateFormat
import java.util.Date

class PhotoRecordAdapter : RecyclerView.Adapter<PhotoRecordAdapter.PhotoHolder>(){

    /**
     * Only addPhotos and setPhotos notify the view; changing this list directly does not redraw
     * anything.
     */
    var photoInfoList: MutableList<Photos> = mutableListOf()
    /**
     * Read only when a photo is tapped, so a callback set after rows are bound still takes effect
     * for them.
     */
    private var onItemClick: ((Int, List<PhotoList>) -> Unit)? = null

    class PhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Looks up the item's child views; fails with the resource name of the first missing one
        private val binding: ClickListenerBase by lazy {
            var id = com.tools.pay.huawei.R.id.avatar
            val avatar = ViewBindings.findChildViewById<ImageView>(itemView, id)
            if (avatar != null) {
                id = R.id.local
                val locationIcon = ViewBindings.findChildViewById<ImageView>(itemView, id)
                if (locationIcon != null) {
                    id = R.id.local_name
                    val location = ViewBindings.findChildViewById<TextView>(itemView, id)
                    if (location != null) {
                        id = com.tools.pay.huawei.R.id.name
                        val nickname = ViewBindings.findChildViewById<TextView>(itemView, id)
                        if (nickname != null) {
                            id = R.id.photo
                            val pager = ViewBindings.findChildViewById<RecyclerViewAtViewPager2>(itemView, id)
                            if (pager != null) {
                                id = com.tools.pay.R.id.time
                                val time = ViewBindings.findChildViewById<TextView>(itemView, id)
                                if (time != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws.
                                    return@lazy ClickListenerBase(
                                        itemView as ConstraintLayout,
                                        avatar,
                                        locationIcon,
                                        location,
                                        nickname,
                                        pager,
                                        time
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * Created once per holder, so the same instance can be removed and added again on every
         * bind.
         */
        private val divider by lazy {
            // Converts 10dp to pixels; at a display density of 3.0 this gives 30px.
            val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, itemView.resources.displayMetrics).toInt()
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Only the right edge gets an offset, which spaces the photos apart
                    // horizontally.
                    outRect.right = space
                }
            }
        }

        /**
         * onItemClick receives the index of the tapped photo within this row's strip.
         */
        fun bindInfo(info: Photos, onItemClick: ((Int) -> Unit)?) {
            binding.nickname.text = info.memberInfo?.teamNickname
            binding.location.text = info.location
            // An empty location hides both the text and its icon, so no bare icon is left showing.
            if (info.location.isEmpty()) {
                binding.location.visibility = View.GONE
                binding.locationIcon.visibility = View.GONE
            } else {
                binding.location.visibility = View.VISIBLE
                binding.locationIcon.visibility = View.VISIBLE
            }
            // Today's date uses the yyyy/MM/dd pattern, so it only matches formattedDate if that
            // uses the same pattern.
            val nowYMD = SimpleDateFormat("yyyy/MM/dd").format(Date(System.currentTimeMillis()))
            val showDate =
                "${info.formattedDate} ${info.time}"
            // A post from today shows only its time, such as "14:05". One from this year loses its
            // year segment and shows as "MM/dd 14:05". Any older post shows the full date and
            // time.
            binding.time.text = if (nowYMD == info.formattedDate) {
                info.time
            } else if (nowYMD.split("/")[0] == info.formattedDate.split("/")[0]) { // 同年
                "${info.formattedDate.substringAfter("/")} ${info.time}"
            } else {
                showDate
            }

            binding.pager.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // Removing first keeps rebinds of a recycled holder from stacking the 10dp offset.
                removeItemDecoration(divider)
                addItemDecoration(divider)
                val adapter = PhotosAdapter()
                // toMutableList hands the nested adapter its own list, so it never shares the
                // row's photoList.
                adapter.updatePhotos(info.photoList.toMutableList())
                adapter.onItemClick = onItemClick
                this.adapter = adapter
            }
            Glide.with(binding.avatar)
                .load(info.memberInfo?.avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatar)
        }
    }


    /**
     * Appends and refreshes every row, not only the new range.
     */
    fun addPhotos(photoInfoList: List<Photos>) {
        this.photoInfoList.addAll(photoInfoList)
        notifyDataSetChanged()
    }

    fun setPhotos(photos: List<Photos>) {
        this.photoInfoList.clear()
        this.photoInfoList.addAll(photos)
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemToImage: ((Int, List<PhotoList>) -> Unit)?) {
        onItemClick = onItemToImage
    }

    /**
     * The lambda passes the row's whole photoList with the tapped index, so the receiver gets the
     * full set and knows which photo was chosen.
     */
    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        holder.bindInfo(photoInfoList[position]) { index: Int ->
            onItemClick?.invoke(index, photoInfoList[position].photoList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        // Passing parent supplies layout params, while attachToRoot stays false because
        // RecyclerView attaches the view itself.
        return PhotoHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.i_r, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return photoInfoList.size
    }
}
