/*
 * A take-photo option bar that inflates the group_icon layout into itself, binds it, and forwards
 * taps on the watermark, shutter, filter, team and album controls to optionListener. The shutter
 * view is also exposed directly. A handler does nothing while the listener is null.
 */
package com.quarolia.zsdd.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.GroupIconBinding
import listener.OnTakePhotoOptionListener
import com.quarolia.resources.R
import com.mellalin.base.utils.setAllOnClickListener
import com.mellalin.base.utils.setDebounceClickListener

class TakePhotoOptionView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding: GroupIconBinding
    var optionListener: OnTakePhotoOptionListener? = null
    var shutterTranslationY: Float = 0F

    val ivShutter: View
        get() = binding.ivShutter

    init {
        View.inflate(context, R.layout.group_icon, this)
        binding = GroupIconBinding.bind(this)
        binding.apply {
            groupWatermark.setAllOnClickListener { optionListener?.onWatermarkClick() }

            // The shutter gets 2000 here, twice the 1000 that ShotOptionView gives its shutter.
            ivShutter.setDebounceClickListener(2000) {
                optionListener?.onTakePhotoClick()
            }

            groupFilter.setAllOnClickListener { optionListener?.onFilterClick() }

            groupTeam.setAllOnClickListener { optionListener?.onTeamClick() }

            groupPhotoAlbum.setAllOnClickListener { optionListener?.onAlbumClick() }
        }
    }
}
