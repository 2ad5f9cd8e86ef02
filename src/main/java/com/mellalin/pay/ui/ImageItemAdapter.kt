package com.mellalin.pay.ui

import android.widget.ImageView

import com.mellalin.pay.view.BannerView

/**
 * Pages are the prebuilt ImageViews themselves, so each is returned unchanged.
 */
class ImageItemAdapter : BannerView.ViewFactory<ImageView, ImageView> {
    override fun toView(data: ImageView): ImageView {
        return data
    }
}
