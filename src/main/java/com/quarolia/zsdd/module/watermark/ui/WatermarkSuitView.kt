/*
 * Hosts a camera-style watermark overlay: a background layout chosen by an XML attribute, a
 * foreground area that holds one watermark view, and a small Tencent map placed over them. Callers
 * pick a watermark with renderWatermark, then push location, time and edited content into it
 * through updateLocation, setWatermarkTime, update, save and recover, each forwarding to the
 * current WatermarkView and redrawing the foreground. The map is moved and rotated whenever the
 * foreground reports a new tilt, and its lifecycle follows whatever LifecycleOwner this view is
 * added to as an observer. getMapBitmap exposes a suspendable snapshot of the map for composing
 * the final picture.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.common.report.ReporterHelper
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.home.HomeViewModel
import com.quarolia.zsdd.module.watermark.widget.AltitudeWatermarkView
import com.quarolia.zsdd.module.watermark.widget.AttendanceWatermarkView
import com.quarolia.zsdd.module.watermark.widget.BrandWatermarkView
import com.quarolia.zsdd.module.watermark.widget.ClockWatermarkView
import com.quarolia.zsdd.module.watermark.widget.CoordinateWatermarkView
import com.quarolia.zsdd.module.watermark.widget.CustomWatermarkView
import com.quarolia.zsdd.module.watermark.widget.EngineeringWatermarkView
import com.quarolia.zsdd.module.watermark.widget.MeetingWatermarkView
import com.quarolia.zsdd.module.watermark.widget.PatrolWatermarkView
import com.quarolia.zsdd.module.watermark.widget.PropertyWatermarkView
import com.quarolia.zsdd.module.watermark.widget.SceneWatermarkView
import com.quarolia.zsdd.module.watermark.widget.TestWatermarkView
import com.quarolia.zsdd.module.watermark.widget.WatermarkInfo
import com.quarolia.zsdd.module.watermark.widget.WatermarkView
import databinding.WatermarkSuitViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.mellalin.base.utils.DensityUtils
import org.greenrobot.eventbus.ThreadMode
import watermark.text.PropertyType
import watermark.text.WatermarkRefreshEvent

class WatermarkSuitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    internal val binding: WatermarkSuitViewBinding
    /**
     * Computed during construction, before layout, so it holds the inset from the width at that
     * moment; the tilt callback and its later cases overwrite it with the real position.
     */
    var mapLeft = width - DensityUtils.dpToPx(context, 100f).toFloat()
    var mapTop = 0f
    /**
     * Receives the requested type and language at the start of renderWatermark, before the
     * matching watermark view is built.
     */
    private var watermarkTypeSelectedListener: ((Int, language: WatermarkLanguage) -> Unit)? = null
    private var watermarkViewClickListener: ((WatermarkView<*>) -> Unit)? = null
    /**
     * Keeps the single location pin so setMap can remove it before adding the next one.
     */
    private var locationMarker: Marker? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.watermark_suit_view, this)
        binding = WatermarkSuitViewBinding.bind(this)
        // The background layout id is read from the first attribute of the WatermarkSuitView
        // styleable, and the stub is inflated right away so the background exists once
        // construction finishes.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WatermarkSuitView)
        binding.watermarkBackground.setLayoutResource(typedArray.getResourceId(0, 0))
        typedArray.recycle()
        binding.watermarkBackground.inflate()

        // Repositions the map for each reported tilt: 0 puts it top right, 90 top left, 270 bottom
        // right, and any other angle leaves it where it was. The rotation is 360 minus the angle
        // (0, 270, 90). With a width of 1080 px at density 3, 115 dp is 345 px, so mapLeft becomes
        // 735.
        binding.watermarkForeground.onDegreeChane = {
            when (it) {
                0f -> {
                    mapLeft = width - DensityUtils.dpToPx(context, 115f).toFloat()
                    mapTop = DensityUtils.dpToPx(context, 5f).toFloat()
                    binding.mapView.x = mapLeft
                    binding.mapView.y = mapTop
                    binding.mapView.rotation = 0f
                }
                90f -> {
                    mapLeft = DensityUtils.dpToPx(context, 5f).toFloat()
                    mapTop = DensityUtils.dpToPx(context, 5f).toFloat()
                    binding.mapView.x = mapLeft
                    binding.mapView.y = mapTop
                    binding.mapView.rotation = 270f
                }
                270f -> {
                    mapLeft = width - DensityUtils.dpToPx(context, 115f).toFloat()
                    mapTop = height - DensityUtils.dpToPx(context, 115f).toFloat()
                    binding.mapView.x = mapLeft
                    binding.mapView.y = mapTop
                    binding.mapView.rotation = 90f
                }
            }
        }

        // 缩小腾讯地图的Logo并隐藏比例尺
        binding.mapView.map.also {
            it.uiSettings.setLogoScale(0.7f)
            it.uiSettings.setScaleViewEnabled(false)
        }

        // This registration is undone in onDetachedFromWindow. After a detach and re-attach,
        // onAttachedToWindow registers this view again.
        EventBus.getDefault().register(this)
    }

    /**
     * Returns whatever child sits at index 0 of this layout, so it relies on the inflated
     * background being the first child.
     */
    val backgroundLayout: View get() = getChildAt(0)

    val foregroundLayout: WaterMarkShowAreaView get() = binding.watermarkForeground


    /**
     * Returns an empty string when there is no watermark or its content is not a WatermarkView.
     */
    fun getCurPropertyTitle(type: PropertyType): String {
        var name = ""
        binding.watermarkForeground.waterMarkView?.let {
            when (it.contentView) {
                is WatermarkView<*> -> name = (it.contentView as WatermarkView<*>).getPropertyPrefix(type)
            }
        }
        return name
    }

    /**
     * Returns null right away unless the map is VISIBLE; an INVISIBLE map from
     * setMapVisible(false) counts as hidden.
     */
    suspend fun getMapBitmap(): Bitmap? = suspendCancellableCoroutine { cont ->
        if (binding.mapView.visibility == View.VISIBLE) {
            // Caps the retries at one, so the map is snapshotted at most twice, 500 ms apart, and
            // a second null bitmap is passed back as null.
            var retryTime = 0
            binding.mapView.map.snapshot(object : TencentMap.SnapshotReadyCallback {
                override fun onSnapshotReady(bitmap: Bitmap?) {
                    if (bitmap == null && retryTime < 1) {
                        retryTime++

                        binding.mapView.postDelayed({
                            binding.mapView.map.snapshot(this)
                        }, 500)
                        return
                    }

                    // Skips resuming when the caller's coroutine is no longer active, for example
                    // after it was cancelled during the delayed retry.
                    if (cont.isActive)
                        cont.resume(bitmap)
                }
            })
        } else {
            cont.resume(null)
        }
    }

    /**
     * The MapView callbacks here and below arrive only if the owner registers this view as an
     * observer on its lifecycle; each forwards the matching host event to the map.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        binding.mapView.onDestroy()
        super.onDestroy(owner)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so invalidate is safe even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WatermarkRefreshEvent) {
        if (event.refresh) {
            binding.watermarkForeground.invalidate()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        binding.mapView.onPause()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        binding.mapView.onResume()
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        binding.mapView.onStart()
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        binding.mapView.onStop()
        super.onStop(owner)
    }

    /**
     * Undoes unsaved edits: the content is restored from waterInfo and the watermark text goes
     * back to the default that save last stored. A missing ScreenWater or Map part hides that
     * element.
     */
    fun recover(waterInfo: WatermarkInfo) {
        binding.watermarkForeground.waterMarkView?.let {
            when (it.contentView) {
                is WatermarkView<*> -> {
                    (it.contentView as WatermarkView<*>).recover(waterInfo)

                    val screenContent = waterInfo.part.find { it.type == PropertyType.ScreenWater }
                    val mapContent = waterInfo.part.find { it.type == PropertyType.Map }
                    foregroundLayout.watermarkTextView.also {
                        it.watermarkText = it.defaultWatermarkText
                        it.invalidate()
                    }
                    foregroundLayout.setWatermarkTextShow(screenContent?.isShow ?: false)
                    setMapVisible(mapContent?.isShow ?: false)
                }
            }
        }

        // Runs even when there is no watermark, so the area is always redrawn.
        binding.watermarkForeground.invalidate()
    }

    /**
     * markType must be 0 to 11 and the preset map must hold an entry for the language. Otherwise
     * the view or config is null and the non-null assertions below throw, after the listener has
     * already been told of the selection.
     */
    fun renderWatermark(markType: Int, language: WatermarkLanguage) {
        watermarkTypeSelectedListener?.invoke(markType, language)
        val (view, config) = when (markType) {
            0 -> Pair(
                AttendanceWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.centeredConfigs[language]
            )

            1 -> Pair(
                EngineeringWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.defaultConfigs[language]
            )

            2 -> Pair(
                CustomWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.offsetScale109Configs[language]
            )

            3 -> Pair(
                PropertyWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.shiftedConfigs[language]
            )

            4 -> Pair(
                PatrolWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.narrowConfigs[language]
            )

            5 -> Pair(
                AltitudeWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.transparentShiftedConfigs[language]
            )

            6 -> Pair(
                MeetingWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.plainConfigs[language]
            )

            7 -> Pair(
                CoordinateWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.transparentConfigs[language]
            )

            8 -> Pair(
                SceneWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.transparentCenteredConfigs[language]
            )

            9 -> Pair(
                BrandWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.shortConfigs[language]
            )

            10 -> Pair(
                TestWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.offsetScale111Configs[language]
            )

            11 -> Pair(
                ClockWatermarkView(context, null, HomeViewModel.instance.time.value ?: System.currentTimeMillis(), language),
                WatermarkPresets.offsetScale103Configs[language]
            )

            else -> Pair(null, null)
        }

        binding.watermarkForeground.addWatermark(
            WaterMarkViewWrapper(
                context,
                view!!,
                config!!
            )
        )
    }

    val degrees get() = binding.watermarkForeground.degrees

    /**
     * 恢复为默认竖拍，偏差角度为0度
     */
    fun resetToPortrait() {
        binding.watermarkForeground.run {
            degrees = 0f
            onDegreeChane?.invoke(0f)
            orientationDetection = false
            if (orientation != Orientation.PORTRAIT) {
                orientation = Orientation.PORTRAIT
                updateWatermarkLayout()
                invalidate()
                orientationListener?.invoke(orientation)
            }
        }
    }

    /**
     * All three updates run before their results are combined, so none is skipped by
     * short-circuiting; the redraw happens only when at least one reports a change. altitude must
     * be integer text, since toInt throws NumberFormatException on text such as "12.5".
     */
    fun updateLocation(location: String?, altitude: String?, coordinate: Pair<Double, Double>?) {
        binding.watermarkForeground.waterMarkView?.let {
            val x = when (it.contentView) {
                is WatermarkView<*> -> {
                    val xx = if (location != null) {
                        (it.contentView as WatermarkView<*>).setLocationAuto(location)
                    } else {
                        false
                    }
                    val yy = if (coordinate != null) {
                        (it.contentView as WatermarkView<*>).updateCoordinateIfChanged(coordinate.first, coordinate.second)
                    } else {
                        false
                    }
                    val zz = if (altitude != null) {
                        (it.contentView as WatermarkView<*>).updateAltitude(altitude.toInt())
                    } else {
                        false
                    }
                    xx || yy || zz
                }

                else -> false
            }
            if (x) {
                binding.watermarkForeground.invalidate()
            }
        }
    }


    /**
     * 更新水印定位，返回定位地址
     */
    fun updateLocation(location: TencentLocation): String {
        var locationAuto = ""
        binding.watermarkForeground.waterMarkView?.let {
            val x = when (it.contentView) {
                is WatermarkView<*> -> {
                    val xx = if (!location.poiList.isNullOrEmpty()) {
                        if ((it.contentView as WatermarkView<*>).getManualLocation() != null) {
                            if (location.poiList.map { it.name }
                                    .contains((it.contentView as WatermarkView<*>).getManualLocation())) {
                                false
                            } else {
                                // locationAuto is returned even when setLocationAuto reports no
                                // change.
                                locationAuto = location.poiList[0].name
                                (it.contentView as WatermarkView<*>).setLocationAuto(
                                    locationAuto
                                )
                            }
                        } else {
                            locationAuto = location.poiList[0].name
                            (it.contentView as WatermarkView<*>).setLocationAuto(
                                locationAuto
                            )
                        }
                    } else {
                        false
                    }
                    // Coordinates and altitude are refreshed on every fix, whatever happened with
                    // the POI name.
                    val yy = (it.contentView as WatermarkView<*>).updateCoordinateIfChanged(
                        location.latitude,
                        location.longitude
                    )
                    // Altitude is truncated toward zero, so 12.9 m becomes 12.
                    val zz = (it.contentView as WatermarkView<*>).updateAltitude(location.altitude.toInt())
                    xx || yy || zz
                }

                else -> false
            }
            if (x) {
                binding.watermarkForeground.invalidate()
            }
        }

        return locationAuto
    }

    /**
     * Redraws after every call, whether or not the shown time changed.
     */
    fun setWatermarkTime(time: Long) {
        binding.watermarkForeground.waterMarkView?.let {
            when (it.contentView) {
                is WatermarkView<*> -> {
                    (it.contentView as WatermarkView<*>).setTime(time)
                    binding.watermarkForeground.invalidate()
                }
            }
        }
    }


    fun getPropertyTextInEditDialog(
        propertyType: PropertyType,
        defaultTextList: List<String>
    ): List<String> {
        // Falls back to an empty list, not defaultTextList, when there is no WatermarkView or the
        // formatted result is empty.
        var modified = listOf<String>()
        (binding.watermarkForeground.waterMarkView?.contentView
            .takeIf { it is WatermarkView<*> }
            ?.let { contentView -> contentView as WatermarkView<*> })?.let {
            val formatted = it.formatPropertyText(propertyType, defaultTextList)
            if (formatted.isNotEmpty()) {
                modified = formatted
            }
        }
        return modified
    }

    fun save(waterInfo: WatermarkInfo) {
        ReporterHelper.reportEvent(
            "click",
            "btn",
            "ck_watermark_edit_save",
            3
        )
        binding.watermarkForeground.waterMarkView?.let {
            if (it.contentView != null) {
                when (it.contentView) {
                    is WatermarkView<*> -> {
                        // The first Location value in the passed info is taken as the reference,
                        // and the current view's value is compared against it.
                        val presetLocation = (waterInfo.part?.firstOrNull { it.type == PropertyType.Location }?.value?.get(
                            0
                        ))
                        val location =
                            (it.contentView as WatermarkView<*>).watermarkInfo.part.firstOrNull { it.type == PropertyType.Location }?.value?.get(
                                0
                            )
                        // A difference sets the class-level locationManual flag on WatermarkView
                        // and stores the edited place. The prefix plus a full-width colon is
                        // stripped, so "地点：X" with prefix "地点" is saved as "X"; a removed value
                        // stores null.
                        if (location != presetLocation) { // 修改了原有的定位信息
                            WatermarkView.locationManual = true
                            AppSpConfig.getInstance((it.contentView as WatermarkView<*>).context)?.lastLocation =
                                if (location != null) (location.removePrefix((it.contentView as WatermarkView<*>).getPropertyPrefix(
                                    PropertyType.Location
                                ) + "："))
                                else null
                        }
                    }
                }

                // Makes the current text the new default, which recover later restores to.
                foregroundLayout.watermarkTextView.also {
                    it.defaultWatermarkText = it.watermarkText
                    it.invalidate()
                }
            }
        }

        binding.watermarkForeground.invalidate()
    }

    fun setMap(latlng: LatLng) {

        ReporterHelper.reportEvent(
            "success",
            "more_map_ss",
            "more_map_ss",
            3
        )
        val map = binding.mapView.map
        // Only one pin is shown: the old marker is removed before the new one is added, and the
        // camera jumps to the point at zoom 15.
        locationMarker?.remove()
        locationMarker = map.addMarker(
            MarkerOptions(latlng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selected_location))
        )
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f))
    }

    fun setOnWatermarkTypeSelectedListener(listener: (Int, WatermarkLanguage) -> Unit) {
        watermarkTypeSelectedListener = listener
    }

    /**
     * The foreground listener casts every clicked view to WatermarkView<*>; the stored field is
     * read at click time, so a later call replaces the callback that runs.
     */
    fun setOnWatermarkViewClickListener(clickListener: (view: WatermarkView<*>) -> Unit) {
        watermarkViewClickListener = clickListener
        binding.watermarkForeground.setOnWaterMarkViewClickListener {
            watermarkViewClickListener?.invoke(it as WatermarkView<*>)
        }
    }

    fun update(waterInfo: WatermarkInfo) {
        binding.watermarkForeground.waterMarkView?.let {
            when (it.contentView) {
                is WatermarkView<*> -> (it.contentView as WatermarkView<*>).update(waterInfo)
            }
        }
        binding.watermarkForeground.invalidate()
    }

    /**
     * The report is sent only when showing the map.
     */
    fun setMapVisible(show: Boolean) {
        if (show) {
            ReporterHelper.reportEvent(
                "success",
                "more_map_view_ss",
                "more_map_view_ss",
                3
            )
        }
        binding.mapView.also {
            // INVISIBLE keeps the map's space in the layout, and getMapBitmap treats it as hidden.
            it.visibility = if (show) VISIBLE else INVISIBLE
        }
    }

    /**
     * 按水印当前尺寸重新布局
     */
    fun relayoutWatermark() {
        // Feeds the view's own current width and height back through onPointMoved, then redraws;
        // nothing happens unless the content is a WatermarkView.
        binding.watermarkForeground.apply {
            (waterMarkView?.contentView as? WatermarkView<*>)?.also { markerView ->
                markerView.onPointMoved(markerView.width.toFloat(), markerView.height.toFloat())
                invalidate()
            }
        }
    }

    // 应用暂存的水印位置
    fun applyPendingPosition() {
        binding.watermarkForeground.apply {
            // A value of -1 in either savedX or savedY means nothing is pending, so both must be
            // set.
            if (savedX != -1f && savedY != -1f) {
                // The range is reset to the current foreground size before the offsets are
                // applied, so the clamp below uses the new bounds.
                waterMarkView?.updateRange(RectF(0f, 0f, width.toFloat(), height.toFloat()))
                waterMarkView?.let { wrapper ->
                    wrapper.offsetX = savedX
                    wrapper.offsetY = savedY
                    // A place the user dragged it to stays on size changes; else it re-anchors.
                    wrapper.positionChanged = savedPositionChanged
                    // Turning relayout off keeps the restored offsets from being recomputed on the
                    // next layout pass.
                    wrapper.relayout = false
                    wrapper.clampToRange(wrapper.scale)
                }
                invalidate()
                // Clearing both back to -1 makes the pending position apply only once.
                savedX = -1f
                savedY = -1f
            }
        }
    }
}
