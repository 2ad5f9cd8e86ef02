package com.quarolia.zsdd.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import loadingdialog.DpUtils

object MergePicturesUtils {

    /**
     * merge returns null until this is set.
     */
    var currentLayoutConfig: LayoutConfig? = null
        private set

    fun setLayoutConfig(config: LayoutConfig) {
        currentLayoutConfig = config
    }

    /**
     * This list is shared by the whole process. merge never clears it, so added bitmaps stay for
     * every later merge.
     */
    val pictures = ArrayList<Bitmap>()

    // 添加图片到合成列表
    fun add(bitmap: Bitmap) {
        pictures.add(bitmap)
    }

    // 合成图片
    suspend fun merge(context: Context): Bitmap? {
        if (currentLayoutConfig == null) {
            return null
        }
        val columns = currentLayoutConfig!!.columnRowType.columns
        val headResId = currentLayoutConfig!!.headType.headResId
        // Spacing and margins are given in dp and converted to pixels for the current screen
        // density.
        val spacing = DpUtils.dpToPx(context, 7f)
        val marginHorizontal = DpUtils.dpToPx(context, 7f)
        val marginTop = DpUtils.dpToPx(context, 10f)
        val marginBottom = DpUtils.dpToPx(context, 12f)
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
