package com.quarolia.zsdd.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.mellalin.base.utils.DensityUtils

object MergePicturesUtils {

    /**
     * merge returns null until this is set.
     */
    var layoutConfig: LayoutConfig? = null

    /**
     * This list is shared by the whole process. merge never clears it, so added bitmaps stay for
     * every later merge.
     */
    private val bitmaps = ArrayList<Bitmap>()

    // 添加图片到合成列表
    fun add(bitmap: Bitmap) {
        bitmaps.add(bitmap)
    }

    // 合成图片
    suspend fun merge(context: Context): Bitmap? {
        if (layoutConfig == null) {
            return null
        }
        val columns = layoutConfig!!.columnRowType.columns
        val headResId = layoutConfig!!.headType.headResId
        // Spacing and margins are given in dp and converted to pixels for the current screen
        // density.
        val spacing = DensityUtils.dpToPx(context, 7f)
        val marginHorizontal = DensityUtils.dpToPx(context, 7f)
        val marginTop = DensityUtils.dpToPx(context, 10f)
        val marginBottom = DensityUtils.dpToPx(context, 12f)
        return ImageCombiner.combinePicturesWithHead(
            context,
            headResId,
            bitmaps,
            columns,
            spacing,
            marginHorizontal,
            marginTop,
            marginBottom,
            Color.LTGRAY
        )
    }
}
