/*
 * Supplies banner pages whose data items are already ImageViews, returning each view itself as the
 * page view.
 */
package com.mellalin.pay.ui

import android.widget.ImageView

import com.mellalin.pay.view.BannerView

class ImageItemAdapter : BannerView.ImageProxy<ImageView, ImageView> {
    override fun createView(data: ImageView): ImageView {
        return data
    }
}
