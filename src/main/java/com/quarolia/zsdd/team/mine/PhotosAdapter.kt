/*
 * Shows PhotoList thumbnails in a RecyclerView, loading each item's URL into its image view with
 * Glide. updatePhotos swaps in a whole new list, and each bind attaches a click listener that
 * carries the row's position and the current onItemClick callback.
 */
package com.quarolia.zsdd.team.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarolia.resources.R
import com.quarolia.zsdd.team.PhotoList
import ui.binding.ThumbnailBinding

class PhotosAdapter : RecyclerView.Adapter<PhotosAdapter.RecordHolder>() {

    var photoList: List<PhotoList> = ArrayList()
    var onItemClick: ((position: Int) -> Unit)? = null

    /**
     * Keeps a reference to the given list, and notifyDataSetChanged rebinds every visible row.
     */
    fun updatePhotos(photoList: List<PhotoList>) {
        this.photoList = photoList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        holder.bindInfo(photoList[position], position, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_thumbnail, parent, false)
        return RecordHolder(itemView)
    }

    override fun getItemCount(): Int {
        return photoList.size
    }

    class RecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val DEFAULT_TYPE = 0
        }

        /**
         * Binds to itemView once per holder and is reused on later rebinds.
         */
        private val binding: ThumbnailBinding by lazy { ThumbnailBinding.bind(itemView) }

        /**
         * A new listener is attached on every bind, so the position stays current after rebinds.
         * Because the callback is captured at bind time, changing onItemClick only affects rows
         * bound afterwards.
         */
        fun bindInfo(photoInfo: PhotoList, position: Int, onItemClick: ((position: Int) -> Unit)?) {
            binding.thumbnail.setOnClickListener(PositionClickListener(position, onItemClick))
            Glide.with(binding.thumbnail).load(photoInfo.url).into(binding.thumbnail)
        }
    }
}
