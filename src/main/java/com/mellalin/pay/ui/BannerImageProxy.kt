/*
 * Supplies banner views by returning each given ImageView itself, unchanged.
 */
package com.mellalin.pay.ui

import android.widget.ImageView
import com.mellalin.pay.view.BannerView

class BannerImageProxy : BannerView.ImageProxy<ImageView, ImageView> {
    override fun createView(data: ImageView): ImageView = data
}
