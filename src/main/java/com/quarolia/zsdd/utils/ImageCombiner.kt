/*
 * Builds one combined picture from several images laid out in a grid. The Uri overload decodes
 * each image and passes the bitmaps to the bitmap overload. That overload sizes the cells from the
 * first bitmap, gets a cell rectangle and an image rectangle for each picture from
 * computeDrawInfos, and paints them on a white canvas. With one column each picture fills the full
 * width at its own height. With more columns all cells share one height, and each picture is
 * fitted and centred in its cell over a background colour. combinePicturesWithHead then renders a
 * layout resource, scales it to the grid's width and stacks it above the grid.
 */
package com.quarolia.zsdd.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageCombiner {

    /**
     * Decodes each Uri on the default dispatcher and hands the bitmaps to the bitmap overload. A
     * Uri that fails to decode is logged and dropped, so the grid may hold fewer pictures than
     * there are uris. If none decode, the list is empty and the result is null.
     */
    suspend fun concatImages(
        context: Context,
        uris: List<Uri>,
        columns: Int,
        spacing: Int,
        marginHorizontal: Int,
        marginTop: Int,
        marginBottom: Int,
        cellBackgroundColor: Int
    ): Bitmap? = withContext(Dispatchers.Default) {
        try {
            val bitmaps = ArrayList<Bitmap>()
            for (it in uris) {
                var bitmap: Bitmap? = null
                try {
                    // On API 28 and above, ImageDecoder's result is copied into a mutable
                    // ARGB_8888 bitmap, because decodeBitmap returns an immutable one.
                    bitmap = if (Build.VERSION.SDK_INT >= 28) {
                        val source: ImageDecoder.Source = ImageDecoder.createSource(context.contentResolver, it)
                        val web = ImageDecoder.decodeBitmap(source)
                        web.copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        MediaStore.Images.Media.getBitmap(context.contentResolver, it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bitmap?.let {
                    bitmaps.add(it)
                }
            }
            return@withContext concatImages(
                bitmaps,
                columns,
                spacing,
                marginHorizontal,
                marginTop,
                marginBottom,
                cellBackgroundColor
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Returns null for an empty list or when any step throws. The canvas width depends only on the
     * column count, not on the sizes of the input bitmaps.
     */
    suspend fun concatImages(
        bitmaps: List<Bitmap>,
        columns: Int,
        spacing: Int,
        marginHorizontal: Int,
        marginTop: Int,
        marginBottom: Int,
        cellBackgroundColor: Int
    ): Bitmap? = withContext(Dispatchers.Default) {
        if (bitmaps.isEmpty()) return@withContext null

        try {
            // Width is 1200 px for one column and 2000 for two. Any other value, including zero or
            // a negative count, gives 2400.
            val totalWidth = when (columns) {
                1 -> 1200
                2 -> 2000
                else -> 2400
            }

            // Example: 2000 wide, 2 columns, spacing 20, margin 20 gives (2000 - 20 - 40) / 2 =
            // 970 px per cell. Zero columns divides by zero, which the catch turns into null.
            val cellWidth = (totalWidth - (columns - 1) * spacing - marginHorizontal * 2) / columns
            // In a multi-column grid every cell takes the first bitmap's aspect ratio. A 1000x1500
            // first picture with 970 px cells gives (1500 * 970) / 1000 = 1455 px. A single column
            // ignores this value.
            val cellHeight = bitmaps.first().height * cellWidth / bitmaps.first().width
            val drawInfos = computeDrawInfos(bitmaps, columns, cellWidth, cellHeight, spacing, marginHorizontal)
            // Rows are laid out below the horizontal margin; move them down to the top margin.
            drawInfos.forEach {
                it.cellRect.offset(0, marginTop - marginHorizontal)
                // In one column imageRect is the same Rect object as cellRect. Offsetting it again
                // would move the picture down twice, so the identity check skips it.
                if (it.imageRect !== it.cellRect) it.imageRect.offset(0, marginTop - marginHorizontal)
            }
            // The last entry is always in the lowest row, either because cells share one height or
            // because single-column rows only stack downward.
            val totalHeight =
                drawInfos.last().cellRect.bottom + marginBottom

            val result =
                Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            // White fills the margins and the spacing. Cells get cellBackgroundColor only when
            // there is more than one column.
            canvas.drawColor(Color.WHITE)

            val bgPaint = if (columns > 1) Paint().apply {
                color = cellBackgroundColor
                style = Paint.Style.FILL
            } else null

            bitmaps.forEachIndexed { index, bmp ->
                val di = drawInfos[index]

                // Draw the background if it's not a single column
                bgPaint?.run {
                    canvas.drawRect(di.cellRect, this)
                }
                // Pre-scales with filtering only when the source size differs from the planned
                // size. drawBitmap then draws it into a rectangle of that same size.
                val bmpNow = if (bmp.width != di.imageSize.width || bmp.height != di.imageSize.height) {
                    Bitmap.createScaledBitmap(
                        bmp,
                        di.imageSize.width,
                        di.imageSize.height,
                        true
                    )
                } else {
                    bmp
                }
                // Draw the scaled image
                canvas.drawBitmap(bmpNow, null, di.imageRect, null)
            }

            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    data class Size(val width: Int, val height: Int)

    /**
     * cellRect is the slot a picture occupies and is painted with the background colour. imageRect
     * is where the picture itself is drawn, and imageSize is that picture's final pixel size.
     */
    data class DrawInfo(
        val cellRect: Rect,
        val imageRect: Rect,
        val imageSize: Size
    )

    /**
     * Walks the bitmaps in order with a cursor (dp_x, dp_y) measured from the grid origin. Every
     * rectangle is shifted by marginHorizontal on both axes, and concatImages later moves it
     * vertically to marginTop. Returns one DrawInfo per bitmap, in input order.
     */
    private fun computeDrawInfos(
        bitmaps: List<Bitmap>,
        columns: Int,
        cellWidth: Int,
        cellHeight: Int,
        spacing: Int,
        marginHorizontal: Int
    ): ArrayList<DrawInfo> {
        val drawInfos = ArrayList<DrawInfo>()
        var dp_x = 0
        var dp_y = 0
        var index = 0

        for (bmp in bitmaps) {
            val cellRect: Rect
            val imageRect: Rect
            val finalSize: Size
            if (columns == 1) {
                // Example: an 800x600 picture in a 1140 px wide column becomes 1140x855. The next
                // row starts 855 + spacing further down.
                val bmpHeight = (bmp.height.toFloat() / bmp.width * cellWidth).toInt()
                finalSize = Size(cellWidth, bmpHeight)
                cellRect = Rect(
                    dp_x + marginHorizontal,
                    dp_y + marginHorizontal,
                    dp_x + marginHorizontal + cellWidth,
                    dp_y + marginHorizontal + bmpHeight
                )
                imageRect = cellRect
                drawInfos.add(DrawInfo(cellRect, imageRect, finalSize))
                // Move to the next row
                dp_y += bmpHeight + spacing
            } else {
                val bmpAspectRatio = bmp.width.toFloat() / bmp.height.toFloat()
                val cellAspectRatio = cellWidth.toFloat() / cellHeight.toFloat()
                // The picture is bounded by the cell's width when it is relatively wider than the
                // cell, otherwise by the cell's height. Example: a 970x1455 cell (ratio 0.667) and
                // a 1600x900 picture (ratio 1.78) give 970x545.
                finalSize = if (bmpAspectRatio > cellAspectRatio) {
                    Size(cellWidth, (cellWidth / bmpAspectRatio).toInt())
                } else {
                    Size((cellHeight * bmpAspectRatio).toInt(), cellHeight)
                }
                cellRect = Rect(
                    dp_x + marginHorizontal,
                    dp_y + marginHorizontal,
                    dp_x + cellWidth + marginHorizontal,
                    dp_y + marginHorizontal + cellHeight
                )
                // Center the image inside the cell
                val imageLeft = (cellWidth - finalSize.width) / 2 + cellRect.left
                val imageTop = (cellHeight - finalSize.height) / 2 + cellRect.top
                imageRect = Rect(
                    imageLeft,
                    imageTop,
                    finalSize.width + imageLeft,
                    finalSize.height + imageTop
                )
                drawInfos.add(DrawInfo(cellRect, imageRect, finalSize))
                // Move to the next column
                index += 1
                // After the last column, the cursor wraps to the left edge and moves down one
                // shared cell height plus spacing.
                if (index == columns) {
                    dp_y += cellHeight + spacing
                    dp_x = 0
                    index = 0
                } else {
                    dp_x += (cellWidth + spacing).toInt()
                }
            }
        }
        return drawInfos
    }

    /**
     * Builds the grid first. When headResId is positive, it inflates that layout, draws it to a
     * bitmap at its natural size, and scales it to the grid's width with a proportional height. It
     * then returns a new bitmap with the header above the grid. A zero or negative id returns the
     * grid alone, and a null grid gives null in both cases.
     */
    suspend fun combinePicturesWithHead(
        context: Context,
        headResId: Int,
        bitmaps: List<Bitmap>,
        columns: Int,
        spacing: Int,
        marginHorizontal: Int,
        marginTop: Int,
        marginBottom: Int,
        cellBackgroundColor: Int
    ): Bitmap? {
        val bitmap = concatImages(
            bitmaps,
            columns,
            spacing,
            marginHorizontal,
            marginTop,
            marginBottom,
            cellBackgroundColor
        )
        val inflater = LayoutInflater.from(context)
        // 加载布局文件
        if (headResId > 0) {
            inflater.inflate(headResId, null)?.run {
                // 设置背景为白色
                setBackgroundColor(0xFFFFFFFF.toInt())
                if (bitmap == null) {
                    bitmaps.toString()
                    return null
                }
                // UNSPECIFIED specs let the header take the size its content asks for. Layout has
                // to follow measure so that draw has real bounds.
                measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                layout(0, 0, this.measuredWidth, this.measuredHeight)
                val bitmapHead = Bitmap.createBitmap(
                    this.measuredWidth,
                    this.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                this.draw(Canvas(bitmapHead))
                val width = bitmapHead.width
                val height = bitmapHead.height
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                //创建想要的大小的Bitmap
                val headHeightPx = height * bitmapWidth / width
                val scaledBitmapHead = Bitmap.createScaledBitmap(
                    bitmapHead,
                    bitmapWidth,
                    headHeightPx,
                    false
                )
                // 创建一个新的位图，足够大以包含所有元素
                val resultBitmap = Bitmap.createBitmap(
                    bitmapWidth,
                    bitmapHeight + headHeightPx,
                    Bitmap.Config.ARGB_8888
                )
                // 创建Canvas对象
                val canvas = Canvas(resultBitmap)
                // 在Canvas上绘制顶部图像
                canvas.drawBitmap(scaledBitmapHead, 0f, 0f, null)
                // 在顶部图像的下方绘制主体图像
                canvas.drawBitmap(bitmap, 0f, headHeightPx.toFloat(), null)
                return resultBitmap
            }
        }
        return bitmap
    }
}
