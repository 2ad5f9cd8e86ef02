/*
 * Holds shared merge state. Callers set a LayoutConfig and add bitmaps, then merge turns fixed dp
 * spacing and margins into pixels. It passes these, with the config's column count, header layout
 * and a light-grey cell colour, to ImageCombiner.combinePicturesWithHead. merge reads the pictures
 * but does not clear them.
 */
package com.quarolia.zsdd.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.mellalin.base.utils.DensityUtils

object MergePicturesUtils {

    var currentLayoutConfig: LayoutConfig? = null
        private set

    fun setLayoutConfig(config: LayoutConfig) {
        currentLayoutConfig = config
    }

    val pictures = ArrayList<Bitmap>()

    // 添加图片到合成列表
    fun add(bitmap: Bitmap) {
        pictures.add(bitmap)
    }

    // 合成图片
    suspend fun merge(context: Context): Bitmap? {
        // Without a config nothing is merged and null is returned, however many pictures were
        // added.
        if (currentLayoutConfig == null) {
            return null
        }
        val columns = currentLayoutConfig!!.columnRowType.columns
        val headResId = currentLayoutConfig!!.headType.headResId
        val spacing = DensityUtils.dpToPx(context, 7f)
        val marginHorizontal = DensityUtils.dpToPx(context, 7f)
        val marginTop = DensityUtils.dpToPx(context, 10f)
        val marginBottom = DensityUtils.dpToPx(context, 12f)
        return ImageCombiner.combinePicturesWithHead(
            context,
            headResId,
            pictures,
            columns,
            spacing,
            marginHorizontal,
            marginTop,
            marginBottom,
            Color.LTGRAY
        )
    }
}
