/*
 * A custom view that holds one WaterMarkViewWrapper, sizes it from the view's own size, draws it
 * rotated for the current device orientation with a small badge in the corner, and lets the user
 * drag or tap it. An OrientationEventListener sorts sensor angles into three orientations. Each
 * change re-runs updateWatermarkLayout, notifies the listeners and sets degrees. Touches are
 * mapped from view coordinates into the rotated watermark frame before hit-testing and moving.
 * addWatermark defers the first layout to onLayout. placeWatermark can shrink the range so the
 * watermark sits above a covered bottom area, and it keeps the old offsets in savedX and savedY.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewConfiguration
import com.quarolia.resources.R
import com.mellalin.base.utils.BitmapUtils
import com.mellalin.base.utils.DensityUtils
import kotlin.math.abs

/**
 * 水印内容控件可见范围
 * [degrees] 拍摄水印角度
 */
class WaterMarkShowAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds 0, 90 or 270 and is set by the orientation detector only after orientationListener has
     * run, so that listener still sees the previous value.
     */
    var degrees = 0f
    var onDegreeChane: ((Float) -> Unit)? = null

    var waterMarkView: WaterMarkViewWrapper? = null
    private var waterMarkClickListener: ((View) -> Unit)? = null

    fun setOnWaterMarkViewClickListener(listener: (View) -> Unit) {
        waterMarkClickListener = listener
    }

    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * True when ACTION_DOWN fell inside the watermark bounds, measured in the rotated frame; moves
     * and taps only act on the watermark while it is set.
     */
    private var draggingWatermark: Boolean = false
    /**
     * Tells a tap from a drag on ACTION_UP; it is set only once a move passes the touch slop.
     */
    private var hasMoved = false

    /**
     * The clamped position of the last handled event. MOVE deltas are taken from it, and it is
     * also set on DOWN, so the first move past the slop applies the whole distance from the down
     * point.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    var watermarkText: String
        get() = watermarkTextView.watermarkText
        set(value) {
            watermarkTextView.watermarkText = value
        }

    fun getWatermarkView(): WaterMarkViewWrapper? = waterMarkView

    /**
     * When true, onDraw also draws watermarkTextView over the view, inside the same rotated
     * canvas.
     */
    private var watermarkTextShow: Boolean = false

    fun setWatermarkTextShow(isShow: Boolean) {
        watermarkTextShow = isShow
        invalidate()
    }

    /**
     * Set by addWatermark and consumed by the next onLayout, once the view has a real size.
     */
    private var needsRangeUpdate = false

    var orientationListener: ((Orientation) -> Unit)? = null
    private var orientationDrawListener: (() -> Unit)? = null
    /**
     * When false, the detector ignores every angle and orientation stays as it is.
     */
    var orientationDetection = true

    fun setOnOrientationChangedListener(listener: (Orientation) -> Unit) {
        orientationListener = listener
    }

    fun setOnOrientationChangedDrawListener(listener: () -> Unit) {
        orientationDrawListener = listener
    }

    /**
     * Set on each orientation change; the next onDraw clears it and posts orientationDrawListener
     * once, 100 ms later.
     */
    private var needsRedraw: Boolean = false

    private var touchEnabled = true

    fun setOnTouchHandleEnable(enable: Boolean) {
        touchEnabled = enable
    }

    /**
     * A drag starts only when the pointer moves at least this many pixels from the down point on
     * either axis.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 水印位置保存
     */
    var savedX = -1F
    var savedY = -1F
    var savedPositionChanged = false
    val watermarkTextView = ScreenWatermarkView(context)

    /**
     * 20% of the screen height, for example 480 px on a 2400 px screen; it is the smallest visible
     * height placeWatermark will fit into.
     */
    private val minVisibleBottom by lazy {
        (DensityUtils.getScreenHeight(context) * 0.2f).toInt()
    }

    /**
     * 水印被 windowBottom 以下区域遮挡时，保存原位置并移到可见区域底部
     */
    fun placeWatermark(windowBottom: Int) {
        if (savedX == -1F && savedY == -1F) {
            val layoutRect = Rect()
            getGlobalVisibleRect(layoutRect)

            // Converts the window y coordinate to view-local. For example, windowBottom 1800 with
            // the view top at 200 gives 1600. With windowBottom 500 the result is 300, which is
            // raised to the 480 minimum.
            var barBottom = windowBottom - layoutRect.top
            if (barBottom < minVisibleBottom) {
                barBottom = minVisibleBottom
            }
            val watermarkDrawRect = Rect(0, 0, layoutRect.right - layoutRect.left, barBottom)

            // Visible means the watermark's bottom, less its bottom padding fraction, lies above
            // barBottom.
            val userVisible =
                barBottom > 0 && waterMarkView?.isUserVisible(watermarkDrawRect) == true

            if (userVisible) {
                savedX = -1F
                savedY = -1F
                return
            }

            savedX = waterMarkView?.offsetX ?: 0f
            savedY = waterMarkView?.offsetY ?: 0f
            savedPositionChanged = waterMarkView?.positionChanged == true

            // The range shrinks to the visible rect before offsets are set, so clampToRange and
            // margin use the smaller area.
            waterMarkView?.updateRange(RectF(watermarkDrawRect))

            // Requires waterMarkView to be set; here the !! throws if it is null.
            val offsetX = waterMarkView!!.offsetX

            // Keeps the bottom edge 10 px above barBottom. For example, height 1600 and
            // contentHeight 300 give 1290.
            val yPosition = (watermarkDrawRect.height() - waterMarkView!!.contentHeight) - 10

            waterMarkView?.apply {
                this.offsetX = offsetX
                this.offsetY = yPosition
                positionChanged = false
                relayout = false
                clampToRange(scale)
            }

            invalidate()
        }
    }

    fun addWatermark(waterMarkView: WaterMarkViewWrapper) {
        this.waterMarkView = waterMarkView
        needsRangeUpdate = true
        // Width and height may still be 0 here, so layout waits for onLayout through
        // needsRangeUpdate.
        requestLayout()
        invalidate()
    }

    /**
     * 根据长宽比例和设定的宽度 计算位置
     */
    fun updateWatermarkLayout() {
        waterMarkView?.apply {
            // Marks the wrapper as orientation-changed when the orientation differs, so its next
            // onDraw re-anchors offsetY to the bottom margin.
            updateOrientation(orientation)

            // Inside apply, width, height and orientation resolve to this view. In landscape they
            // are swapped, so a 1080x1920 view gives a 1920x1080 range that matches the rotated
            // canvas.
            val width = if (orientation == Orientation.PORTRAIT) width else height
            val height =
                if (orientation == Orientation.PORTRAIT) height else this@WaterMarkShowAreaView.width

            // For example, width 1080 with widthScale 0.5 gives 540, and aspectScale 0.5 gives a
            // height of 270.
            val contentWidth = width * config.widthScale
            var contentHeight = contentWidth * config.aspectScale

            if (config.changeScale)  {
                if (orientation != Orientation.PORTRAIT) {
                    // With changeScale in landscape, the ratio is inverted: contentWidth 960 with
                    // aspectScale 0.5 gives 1920 instead of 480.
                    contentHeight = contentWidth * 1f / config.aspectScale
                }
            }

            // The range must be set before the offsets, because clampToRange reads it and
            // updateRange also recomputes the wrapper's margin.
            updateRange(RectF(0f, 0f, width.toFloat(), height.toFloat()))

            // The buffer is the upper bound for the wrapper's measurement; the wrapper's onDraw
            // replaces contentWidth and contentHeight with the measured size.
            bufferWidth = contentWidth
            bufferHeight = contentHeight
            this.contentWidth = contentWidth
            this.contentHeight = contentHeight

            // The start position is a fraction of the range; for example, rectF.left 0.05 on a
            // width of 1080 gives 54.
            val offsetX = width * config.rectF.left
            val offsetY = height * config.rectF.top

            this.offsetX = offsetX
            this.offsetY = offsetY
            positionChanged = false
            relayout = false
            clampToRange(scale)
        }
    }

    var orientation = Orientation.PORTRAIT


    private val orientationDetector: OrientationEventListener =
        object : OrientationEventListener(context) {
            override fun onOrientationChanged(angle: Int) {
                if (!orientationDetection) {
                    return
                }

                // Only bands of ±10° around 90, 270 and 0/360 switch the orientation. Angles
                // between the bands, and the unknown value -1, leave it unchanged.
                when (angle) {
                    in 80..100 -> {
                        // Returning while the angle stays in the same band avoids repeated layout
                        // and callbacks.
                        if (orientation == Orientation.LANDSCAPE_RIGHT) {
                            return
                        }
                        orientation = Orientation.LANDSCAPE_RIGHT
                        needsRedraw = true
                        // orientation must be assigned first, because updateWatermarkLayout reads
                        // it.
                        updateWatermarkLayout()
                        invalidate()
                        orientationListener?.invoke(Orientation.LANDSCAPE_RIGHT)

                        degrees = 90f
                        onDegreeChane?.invoke(degrees)
                    }

                    in 260..280 -> {
                        if (orientation == Orientation.LANDSCAPE_LEFT) {
                            return
                        }
                        orientation = Orientation.LANDSCAPE_LEFT
                        needsRedraw = true
                        updateWatermarkLayout()
                        invalidate()
                        orientationListener?.invoke(Orientation.LANDSCAPE_LEFT)

                        degrees = 270f
                        onDegreeChane?.invoke(degrees)
                    }

                    in 350..360, in 0..10 -> {
                        // PORTRAIT
                        if (orientation == Orientation.PORTRAIT) {
                            return
                        }
                        orientation = Orientation.PORTRAIT
                        needsRedraw = true
                        updateWatermarkLayout()
                        invalidate()
                        orientationListener?.invoke(Orientation.PORTRAIT)

                        degrees = 0f
                        onDegreeChane?.invoke(degrees)
                    }
                }
            }
        }

    init {
        if (orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }

    /**
     * 拍照功能
     */
    fun getBitmap(): Bitmap? {
        // A view with zero width or height yields null. Otherwise draw renders the whole view,
        // including the rotated watermark and the badge.
        if (width > 0 && height > 0) {
            val bitmap = BitmapUtils
                .createBitmap(context, width, height, Bitmap.Config.ARGB_8888)
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                draw(canvas)
                return bitmap
            }
        }
        return null
    }

    /**
     * onDetachedFromWindow disables the detector, so it is enabled again on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (orientationDetector.canDetectOrientation()) {
            orientationDetector.enable()
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationDetector.disable()
    }

    override fun onDraw(canvas: Canvas?) {
        waterMarkView?.apply {
            // Maps rotated-frame point (x, y) to view point (y, height - x); onTouchEvent applies
            // the inverse mapping.
            if (orientation == Orientation.LANDSCAPE_RIGHT) {
                canvas?.translate(0f, height.toFloat())
                canvas?.rotate(-90f)
            } else if (orientation == Orientation.LANDSCAPE_LEFT) {
                // Maps rotated-frame point (x, y) to view point (width - y, x).
                canvas?.translate(width.toFloat(), 0f)
                canvas?.rotate(90f)
            }

            // Inside apply, this calls the wrapper's onDraw, which draws onto the already rotated
            // canvas.
            onDraw(canvas)
            if (watermarkTextShow) {
                // right and bottom here are this view's edges.
                watermarkTextView.layout(0, 0, right, bottom)
                watermarkTextView.draw(canvas)
            }

            // The badge is rendered into a fixed 270x63 px bitmap; AT_MOST measuring lets the
            // layout come out smaller than that.
            val width = 270
            val height = 63

            val textView = LayoutInflater.from(context).inflate(
                R.layout.view_little_program_watermark_bottom,
                null
            )

            val textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(textBitmap)

            textView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
            )

            val measuredWidth = textView.measuredWidth
            val measuredHeight = textView.measuredHeight
            textView.layout(0, 0, measuredWidth, measuredHeight)
            textView.draw(canvas2)

            // Places the badge 40 px in from the bottom-right corner of the rotated frame. For
            // example, a portrait width of 1080 with a badge width of 270 gives 770.
            val bottomOffsetX =
                (if (orientation == Orientation.PORTRAIT) this@WaterMarkShowAreaView.width else this@WaterMarkShowAreaView.height) - 40 - measuredWidth
            val bottomOffsetY =
                (if (orientation == Orientation.PORTRAIT) this@WaterMarkShowAreaView.height else this@WaterMarkShowAreaView.width) - 40 - measuredHeight
            canvas?.drawBitmap(textBitmap, bottomOffsetX.toFloat(), bottomOffsetY.toFloat(), null)

            if (needsRedraw) {
                needsRedraw = false
                postDelayed({
                    orientationDrawListener?.invoke()
                }, 100)
            }
        }
    }


    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (needsRangeUpdate) {
            // This is the first sizing after addWatermark, run once the view has its size.
            updateWatermarkLayout()
            needsRangeUpdate = false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false, including on ACTION_DOWN, means the view does not handle the gesture.
        if (!touchEnabled || waterMarkView == null || event == null) {
            return false
        }
        var touchX = event.x
        var touchY = event.y

        // Clamps the position to 10 px inside the view; for example, x 1200 on a 1080 px view
        // becomes 1070, and any negative value becomes 10.
        if (touchX < 0f) {
            touchX = 10f
        }
        if (touchX > width - 10) {
            touchX = (width - 10).toFloat()
        }
        if (touchY < 0f) {
            touchY = 10f
        }
        if (touchY > height - 10) {
            touchY = (height - 10).toFloat()
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                hasMoved = false

                // Hit-testing uses the raw down point, converted into the watermark's rotated
                // frame by inverting the canvas transform in onDraw.
                val (newTouchX, newTouchY) = when (orientation) {
                    Orientation.LANDSCAPE_RIGHT -> Pair(height - touchDownY, touchDownX)
                    Orientation.LANDSCAPE_LEFT -> Pair(touchDownY, width - touchDownX)
                    else -> Pair(touchDownX, touchDownY)
                }

                waterMarkView!!.apply {
                    draggingWatermark =
                        newTouchX >= offsetX && newTouchX <= offsetX + contentWidth
                                && newTouchY >= offsetY && newTouchY <= offsetY + contentHeight
                }
            }


            MotionEvent.ACTION_MOVE -> {
                if (abs(touchX - touchDownX) < touchSlop
                    && abs(touchY - touchDownY) < touchSlop
                ) {
                    // Inside the slop, the event is not consumed and lastTouchX/Y are not updated.
                    return false
                }

                hasMoved = true

                if (draggingWatermark) {
                    var offsetX = touchX - lastTouchX
                    var offsetY = touchY - lastTouchY

                    val (adjustedX, adjustedY) = when (orientation) {
                        // Rotates the deltas into the watermark frame; in LANDSCAPE_RIGHT, a
                        // finger moving 20 px down lowers offsetX by 20.
                        Orientation.LANDSCAPE_RIGHT -> Pair(-offsetY, offsetX)
                        Orientation.LANDSCAPE_LEFT -> Pair(offsetY, -offsetX)
                        else -> Pair(offsetX, offsetY)
                    }

                    offsetX = adjustedX
                    offsetY = adjustedY

                    waterMarkView?.apply {
                        // Marks the position as user-set, so the wrapper's onDraw no longer
                        // re-anchors it when only the content size changes.
                        positionChanged = true
                        this.offsetX += offsetX
                        this.offsetY += offsetY
                        clampToRange(scale)
                    }
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // A tap is a down inside the watermark with no move past the slop; the click
                // listener then receives the content view.
                if (draggingWatermark && !hasMoved) {
                    waterMarkClickListener?.invoke(waterMarkView!!.contentView)
                }
                hasMoved = false
                draggingWatermark = false
            }

            else -> return false
        }
        lastTouchX = touchX
        lastTouchY = touchY
        return true
    }
}
