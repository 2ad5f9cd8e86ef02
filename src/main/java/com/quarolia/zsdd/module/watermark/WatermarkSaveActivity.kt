/*
 * Shows a picked image with a watermark over it and lets the user edit, save, share and upload the
 * result. The image URI comes from the launching intent in onCreate, and initView wires clicks,
 * the time observer and the location request around the watermark suit view, which holds all
 * rendering state. The edit dialog exists only while it is open: watermark clicks create it, and
 * its dismiss listener clears it. The three result launchers, the location callbacks and
 * updateTime push new text into that dialog when it is present. Save and share both capture the
 * suit as a bitmap, rotate it, write it to storage and pass it to update for the optional upload.
 */
package com.quarolia.zsdd.module.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.common.report.ReporterHelper
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.camera.CameraPermissionDialog
import com.quarolia.zsdd.home.EditTextActivity
import com.quarolia.zsdd.home.FlavorPlugin
import com.quarolia.zsdd.home.HomeViewModel
import com.quarolia.zsdd.module.location.LocationHelper
import com.quarolia.zsdd.module.watermark.ui.WatermarkEditDialog
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.quarolia.zsdd.module.watermark.ui.buildEditItems
import com.quarolia.zsdd.module.watermark.ui.toWatermarkInfo
import com.quarolia.zsdd.module.watermark.widget.WatermarkView
import com.quarolia.zsdd.permission.PermissionHelper
import com.quarolia.zsdd.permission.PermissionRequest
import com.quarolia.zsdd.photo.picker.MediaPicker
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.quarolia.zsdd.team.UploadViewModel
import com.quarolia.zsdd.utils.Base64Util
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.BitmapUtils
import com.mellalin.base.utils.DensityUtils
import com.mellalin.base.utils.DeviceUtils
import com.mellalin.base.utils.ShareUtils
import com.mellalin.base.utils.StatusBarUtils
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.WatermarkBinding
import kotlinx.coroutines.launch
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Single screen for watermarking one image, with the image URI passed under EXTRA_IMAGE.
 */
@AndroidEntryPoint
class WatermarkSaveActivity : Hilt_WatermarkSaveActivity() {
    companion object {
        /**
         * Intent key for the image Uri that onCreate reads.
         */
        const val EXTRA_IMAGE = "extra_image"
    }

    /**
     * Assigned in onCreate before super.onCreate runs, and falls back to Uri.EMPTY when the extra
     * is missing.
     */
    private lateinit var imageUri: Uri

    /** update ui */
    private var curWatermarkType: Int = -1
    /**
     * Together with curWatermarkType, this is kept in step by the suit's type-selected listener
     * and decides the time format in updateTime.
     */
    private var curWatermarkLanguageType: WatermarkLanguage = WatermarkLanguage.CHINESE
    /**
     * Lazily inflated, so the first access from getViewRoot or initView creates the layout once
     * for the whole screen.
     */
    private val binding by lazy {
        WatermarkBinding.inflate(layoutInflater)
    }

    //每分钟刷新变为每秒刷新
    var isOpenPerSecondRefresh = false
    /**
     * Next timestamp the per-second runnable will show, seeded by the time observer to a whole
     * second.
     */
    var currentTime = 0L
    /**
     * Main-looper handler, so updateTime and view changes run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Shows currentTime, moves it forward one second and reposts itself, so it keeps ticking until
     * removeCallbacks is called from the time observer or onDestroy.
     */
    val runnable = object : Runnable {
        override fun run() {
            updateTime(currentTime)
            // 每次增加 1000ms (1秒)
            currentTime += 1000
            // 使用 postDelayed 实现每隔 1 秒运行
            handler.postDelayed(this, 1000)
        }
    }
    //初始化水印编辑页面
    private var editDialog: WatermarkEditDialog? = null

    /** activity launch */
    private val markListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A result with no data is ignored; the language extra is cast straight to
            // WatermarkLanguage.
            result.data?.let { data ->
                val style = data.getIntExtra("watermark_type", -1)
                val languageType = data.getSerializableExtra("watermark_language_type") as WatermarkLanguage
                binding.wmSuit.renderWatermark(style, languageType)
                // Style 11 alone turns on per-second ticking, and getTrueTime then feeds the time
                // observer in initView, which starts the runnable; any other style turns ticking
                // off on the next time value.
                if (style == 11) {
                    isOpenPerSecondRefresh = true
                    HomeViewModel.instance.getTrueTime()
                } else {
                    isOpenPerSecondRefresh = false
                }
            }
        }
    }

    /**
     * Puts the place returned by the location list ("poi" extra, or empty if missing) into the
     * edit dialog's Location item, formatted by the suit.
     */
    val locationListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val location = data.getStringExtra("poi") ?: ""
                val propertyTextInEditDialog = binding.wmSuit
                    .getPropertyTextInEditDialog(PropertyType.Location, listOf(location))
                editDialog?.update(PropertyType.Location, propertyTextInEditDialog, null)
            }
        }
    }

    /**
     * Applies text returned from EditTextActivity to the open dialog, but only when the result
     * says it was modified.
     */
    private val textEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val modified = data.getBooleanExtra("modified", false)
                if (modified) {
                    // The type index defaults to 19 when absent and is mapped to a PropertyType
                    // through fieldForIndex.
                    val screenWMResult = data.getIntExtra("type", 19)
                    val valueResult = data.getStringExtra("chinese_value") ?: ""
                    val valueResult2 = data.getStringExtra("extra_value") ?: ""
                    val typeResult = data.getIntExtra("extra_language_type", 0)
                    val type = WatermarkText.fieldForIndex(screenWMResult)
                    // A non-zero language type gives two lines, extra-language text first and then
                    // the Chinese text; otherwise only the Chinese text is used.
                    val texts = if (typeResult != 0) listOf(valueResult2, valueResult) else listOf(valueResult)
                    val propertyTextInEditDialog = binding.wmSuit
                        .getPropertyTextInEditDialog(type, texts)
                    if (type == PropertyType.ScreenWater) {
                        // For ScreenWater, an empty value leaves the label as the plain
                        // screen_water string; a non-empty value is stored on the foreground
                        // layout and shown through the screen_water_with_text format.
                        val mostlyText = if (valueResult == "") getString(R.string.screen_water) else {
                            //保存水印内容
                            binding.wmSuit.foregroundLayout.watermarkText = valueResult
                            getString(R.string.screen_water_with_text, getString(R.string.screen_water), valueResult)
                        }
                        editDialog?.update(type, listOf(mostlyText), null)
                    } else {
                        editDialog?.update(type, propertyTextInEditDialog, null)
                    }
                }
            }
        }
    }
    /**
     * Whether the location is shown; it is updated from the dialog's Location item and decides
     * whether update sends the last location with an upload.
     */
    private var locationManualShow = true

    private val upViewModel: UploadViewModel by viewModels()

    /**
     * Root of the lazily inflated binding, used as the screen's content view.
     */
    override fun getViewRoot() = binding.root

    /**
     * Uses imageUri, which onCreate has already set.
     */
    override fun initView() {
        super.initView()
        // Sizes the divider to the status bar height so the content starts below it.
        binding.divider.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        // Loads the image into the suit's background layer, which must be an ImageView for this
        // cast to work.
        Glide.with(this).load(imageUri).into(binding.wmSuit.backgroundLayout as ImageView)
        // The suit takes the picture's shape inside the free space, so the watermark lies on the
        // picture and the saved photo is the picture, with no bars beside it.
        BitmapUtils.getImageSize(contentResolver, imageUri, false)?.let { size ->
            (binding.wmSuit.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "${size.width}:${size.height}"
        }

        // The image control closes the screen without saving.
        binding.image.setOnClickListener {
            finish()
        }
        binding.actionText.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_watermark_on_save", 3)
            MarkListActivity.launch(this, markListLauncher)
        }
        // Saves only after storage permission is granted; the album title is used when permission
        // is denied.
        binding.titleText.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_save_on_save", 3)
            PermissionHelper.requestPermissionsWithTip(
                this,
                listOf(
                    PermissionRequest(PermissionHelper.STORAGE_PERMISSIONS,
                        onGrant = { saveImage() }
                    )
                ), getDialogTitleByDeniedPermissions = { R.string.title_permission_album }
            )
        }
        // Sharing needs the same storage permission because the image is first written to a file.
        binding.detailText.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_share_on_save", 3)
            PermissionHelper.requestPermissionsWithTip(
                this,
                listOf(
                    PermissionRequest(PermissionHelper.STORAGE_PERMISSIONS,
                        onGrant = { shareImage() }
                    )
                ), getDialogTitleByDeniedPermissions = { R.string.title_permission_album }
            )
        }
        binding.wmSuit.setOnWatermarkViewClickListener {
            // Watermarks of type 5 open no edit dialog.
            if (it.watermarkInfo.type == 5) return@setOnWatermarkViewClickListener
            // Resets the suit to portrait before editing so the dialog edits the unrotated layout.
            binding.wmSuit.resetToPortrait()
            showEditDialog(it)
        }
        // Records the type and language the suit reports, which updateTime uses to format time
        // text.
        binding.wmSuit.setOnWatermarkTypeSelectedListener { type, languageType ->
            curWatermarkType = type
            curWatermarkLanguageType = languageType
        }
        // Starts with type 0 in Chinese until the user picks another style.
        binding.wmSuit.renderWatermark(0, WatermarkLanguage.CHINESE)
        // Non-positive time values are ignored; each positive value either restarts per-second
        // ticking or shows the time once and stops any ticking.
        HomeViewModel.instance.time.observe(this) {
            if (it > 0L) {
                if (isOpenPerSecondRefresh) {
                    // 找到当前开始时间与 1000 的倍数之间的差值
                    val delay = 1000 - it % 1000
                    // Aligns ticks to whole seconds: for it = 12_345, delay = 1000 - 345 = 655, so
                    // currentTime = 13_000 is shown 655 ms later. A value such as 12_000 gives a
                    // full 1000 ms delay.
                    currentTime = it + delay
                    // Removing first keeps a single runnable chain alive when time values arrive
                    // repeatedly.
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, delay)
                } else {
                    // Outside per-second mode the runnable is stopped and each observed value is
                    // shown directly.
                    handler.removeCallbacks(runnable)
                    updateTime(it)
                }
            }
        }
        // Asks for location on entry; a grant starts locating and a denial shows the stored last
        // location.
        requestPermission()
        // The suit observes this lifecycle until onDestroy removes it.
        lifecycle.addObserver(binding.wmSuit)
    }

    /**
     * Reads the image extra with the typed getParcelableExtra on API 33 and above, and with the
     * older overload below that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_IMAGE, Uri::class.java)
        } else {
            intent.getParcelableExtra(EXTRA_IMAGE)
        } ?: Uri.EMPTY
        // imageUri is set first, so it is ready for any view setup the base class starts here.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the per-second runnable so the main handler no longer calls into this finished
        // screen.
        handler.removeCallbacks(runnable)
        lifecycle.removeObserver(binding.wmSuit)
        // Drops the statically held picker listener that refers to this screen.
        MediaPicker.reset()
    }

    /**
     * Shared location request used on entry; the l_p_i string is the title when permission is
     * denied.
     */
    private fun requestPermission() {
        PermissionHelper.requestPermissionsWithTip(
            this,
            listOf(
                PermissionRequest(PermissionHelper.LOCATION_PERMISSIONS,
                    onGrant = { startLocate() },
                    onDeny = { showLastLocation() }
                )
            ), getDialogTitleByDeniedPermissions = { R.string.l_p_i }
        )
    }

    /**
     * Opens the edit dialog for a tapped watermark; a second tap while it is open does nothing,
     * because editDialog is not null then.
     */
    private fun showEditDialog(watermarkView: WatermarkView<*>) {
        if (editDialog == null) {
            val info = watermarkView.watermarkInfo
            val type = info.type
            val parts = info.part
            val timePorperty = parts?.firstOrNull {
                it.type == PropertyType.Time
            }

            // Writes the current observed time, as a string, into the first value of the
            // watermark's Time part before the edit items are built from it.
            timePorperty?.value?.set(0, HomeViewModel.instance.time.value.toString())

            // The dialog reports its width, and the watermark is moved to the screen height minus
            // that width so the dialog does not cover it.
            editDialog = WatermarkEditDialog(this) { width ->
                binding.wmSuit.foregroundLayout.placeWatermark(DensityUtils.getScreenHeight(this) - width)
            }.apply {
                // Clears the field so the next tap can open a new dialog, then either restores or
                // keeps the watermark.
                setOnDismissListener { isConfirm ->
                    editDialog = null
                    if (!isConfirm) {
                        // A cancelled dialog restores the info that was captured when it opened.
                        binding.wmSuit.recover(info)
                    } else {
                        binding.wmSuit.save(info)
                    }
                    // Re-enables orientation detection, which was turned off when the dialog
                    // opened, after any deferred position has been applied.
                    binding.wmSuit.applyPendingPosition()
                    binding.wmSuit.foregroundLayout.orientationDetection = true
                }
            }
            editDialog?.apply {
                // The current full-screen text goes into the items so the ScreenWater entry shows
                // what is on screen.
                val list = info.buildEditItems(binding.wmSuit.foregroundLayout.watermarkText)
                show(list,
                    openEditCallback = { item, content, isOriginalLanguage ->
                        when (item) {
                            PropertyType.Location -> {
                                ReporterHelper.reportEvent("click", "btn", "ck_location_edit", 3)
                                // location
                                PermissionHelper.requestPermissionsWithTip(
                                    this@WatermarkSaveActivity,
                                    listOf(
                                        PermissionRequest(
                                            PermissionHelper.LOCATION_PERMISSIONS,
                                            onGrant = OpenLocationAction(this@WatermarkSaveActivity),
                                        )
                                    ),
                                    getDialogTitleByDeniedPermissions = ListTitleProvider,
                                )
                            }

                            PropertyType.BrandImage -> {
                                // open image picker
                                launchBrandMediaPicker()
                            }

                            else -> {
                                when (item) {
                                    PropertyType.ScreenWater -> {
                                        val title = getString(R.string.screen_water)
                                        // Pre-fills the editor with the stored screen text only
                                        // when the last line holds the full-width colon that the
                                        // screen_water_with_text label contains; otherwise it
                                        // starts empty.
                                        val showText = if (content.last().contains('：')) {
                                            binding.wmSuit.foregroundLayout.watermarkText
                                        } else {
                                            ""
                                        }
                                        // ScreenWater always uses extraType 0, so the editor
                                        // returns a single Chinese value; isEdited is false when
                                        // isOriginalLanguage is null.
                                        EditTextActivity.start(
                                            this@WatermarkSaveActivity,
                                            type = item.ordinal,
                                            launcher = textEditLauncher,
                                            title = title,
                                            stringListValue = listOf(showText),
                                            extraType = 0,
                                            isEdited = isOriginalLanguage == true,
                                        )
                                    }
                                    else -> {
                                        val title = binding.wmSuit.getCurPropertyTitle(item)
                                        ReporterHelper.reportEvent("click", "btn", "ck_remark_edit", 3)
                                        // Other properties pass their current lines and the
                                        // watermark language ordinal, and the returned value
                                        // reaches textEditLauncher.
                                        EditTextActivity.start(
                                            activity = this@WatermarkSaveActivity,
                                            type = item.ordinal,
                                            launcher = textEditLauncher,
                                            title = title,
                                            stringListValue = content,
                                            extraType = info.language.ordinal,
                                            isEdited = isOriginalLanguage == true,
                                        )
                                    }
                                }
                            }
                        }
                    },
                    itemModifyCallback = { items ->
                        //更新手动添加水印位置信息
                        val location = items.filter { it.type == PropertyType.Location }
                        locationManualShow = if (location.isNotEmpty())
                            location[0].isShow else locationManualShow
                        //更新水印部分文本内容
                        for (item in items) {
                            // If the dialog has no Location item, locationManualShow keeps its
                            // previous value. The ScreenWater item text is rebuilt from the
                            // layout's stored text, using the plain label when that text equals
                            // the default full-screen text.
                            if (item.type == PropertyType.ScreenWater) {
                                //更新屏幕图片文本
                                if (binding.wmSuit.foregroundLayout.watermarkText != getString(R.string.default_full_screen_watermark_text)) {
                                    item.text = mutableListOf(getString(R.string.screen_water_with_text,
                                        getString(R.string.screen_water),
                                        binding.wmSuit.foregroundLayout.watermarkText))
                                } else {
                                    item.text = mutableListOf(getString(R.string.screen_water))
                                }
                            }
                        }
                        val watermarkInfo = toWatermarkInfo(type, items, info.language)
                        binding.wmSuit.update(watermarkInfo)
                    },
                    language = info.language,
                    itemMoreCallback = { item ->
                        if (item.type == PropertyType.ScreenWater) {
                            // Takes the second line when there are two, otherwise the first.
                            val iconText = if (item.text.size > 1) item.text[1] else item.text[0]

                            val firstIndex = iconText.indexOfFirst { it == '：' }
                            val layout = binding.wmSuit.foregroundLayout
                            if (iconText.contains('：')) {
                                // Keeps what follows the first full-width colon: for label：abc the
                                // layout text becomes abc. Text without that colon falls back to
                                // the default full-screen text.
                                val showText = iconText.substring(iconText.indexOf('：') + 1)
                                layout.watermarkText = showText
                            } else {
                                layout.watermarkText = getString(R.string.default_full_screen_watermark_text)
                            }
                            layout.setWatermarkTextShow(item.isShow)
                        }
                        if (item.type == PropertyType.Map) {
                            // Showing or hiding the map also requests location permission, and a
                            // grant starts locating.
                            binding.wmSuit.setMapVisible(item.isShow)
                            FlavorPlugin.requestLocationPermission(
                                activity = this@WatermarkSaveActivity,
                                onGrant = StartLocateAction(this@WatermarkSaveActivity),
                                request = true
                            )
                        }
                    }
                )
            }
            //禁用横竖屏幕切换水印能力
            binding.wmSuit.foregroundLayout.orientationDetection = false

            // Reported only when a new dialog was created.
            ReporterHelper.reportEvent("show", "page", "watermark_edit_dialog", 3)
        }
    }

    /**
     * Locates the device. Each non-null fix updates the watermark and map when no dialog is open
     * or no last location is stored; errors report two failure events and fall back to the stored
     * location.
     */
    fun startLocate() {
        LocationHelper.startLocate(this, onLocate = {
            val lastLocation = AppSpConfig.getInstance(this)?.lastLocation
            if (it != null && (editDialog == null || lastLocation == null)) {
                // The suit turns the fix into an address string for the dialog items.
                val address = binding.wmSuit.updateLocation(it)
                // Visibility true is sent only when no last location was stored; otherwise null is
                // passed.
                updateEditDialogLocationInfo(
                    address,
                    Pair(it.latitude, it.longitude),
                    if (lastLocation == null) true else null
                )
                //并切换到界面展示地址信息
                binding.wmSuit.setMap(LatLng(it.latitude, it.longitude))
            }
        }, onError = {
            ReporterHelper.reportEvent("fail", "more_map_request_fail", it, 3)
            ReporterHelper.reportEvent("fail", "more_map_view_fail", it, 3)
            showLastLocation()
        })
    }

    /**
     * Shows the stored location, altitude and coordinate from AppSpConfig; each is null when no
     * config instance is available.
     */
    private fun showLastLocation() {
        val config = AppSpConfig.getInstance(this)
        binding.wmSuit.updateLocation(
            config?.lastLocation,
            config?.lastAltitude,
            config?.lastCoordinate
        )
    }

    /**
     * Updates the Location and Coordinate items together, formatting the coordinate through
     * WatermarkText.
     */
    private fun updateEditDialogLocationInfo(address: String, coordinate: Pair<Double, Double>, isItemShow: Boolean?) {
        editDialog?.update(PropertyType.Location, listOf(address), isItemShow)
        editDialog?.update(PropertyType.Coordinate, listOf(WatermarkText.formatCoordinates(this, coordinate.first, coordinate.second)), isItemShow)
    }

    /**
     * Dialog that sends the user to this app's system settings on confirm.
     */
    private fun showWritePermissionDialog() {
        CameraPermissionDialog(this, object : CameraPermissionDialog.OnConfirmListener {
            override fun onConfirm() {
                DeviceUtils.toSelfSetting(this@WatermarkSaveActivity)
            }
        }, R.string.title_permission_album).show()
    }

    /**
     * Captures the suit, draws the map bitmap over it, rotates the result, saves it and toasts on
     * success; a null path shows nothing.
     */
    fun saveImage() {
        lifecycleScope.launch {
            //生成一层带地图的图片
            val mapBitmap = binding.wmSuit.getMapBitmap()
            //将图片和地图合并
            val compositeLayer = createBitmapWithWatermark(
                BitmapUtils.getBitmapFromView(binding.wmSuit),
                mapBitmap
            )
            // Rotates by the suit's current degrees so the saved image matches the displayed
            // orientation.
            val final = BitmapUtils.rotateBitmap(compositeLayer, binding.wmSuit.degrees)
            var name = ""
            val path = BitmapUtils.saveBitmap(this@WatermarkSaveActivity, final) { filename ->
                name = filename
            }

            // The name is filled in by the saveBitmap callback and is passed to the upload.
            if (path != null) {
                update(final, name)
                Toast.makeText(this@WatermarkSaveActivity, R.string.save_success, Toast.LENGTH_SHORT).show()
            }
        }
    }

    //生成一层带地图的图片
    private fun createBitmapWithWatermark(bitmap: Bitmap, watermarkBitmap: Bitmap?): Bitmap {
        // The output is the size of the suit capture, so any part of the map beyond its edges is
        // cut off.
        val combinedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combinedBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        watermarkBitmap?.let {
            // The map is drawn at the suit's map offsets, in the capture's pixel coordinates.
            canvas.drawBitmap(it, binding.wmSuit.mapLeft, binding.wmSuit.mapTop, null)
        }
        canvas.save()
        canvas.restore()

        return combinedBitmap
    }
    /**
     * Same as saveImage except that the map layer is not composited; the saved file path is shared
     * after the upload step.
     */
    fun shareImage() {
        lifecycleScope.launch {
            var name = ""
            // Captures only the suit view, with no separate map bitmap.
            val bitmap = BitmapUtils.getBitmapFromView(binding.wmSuit)
            val final = BitmapUtils.rotateBitmap(bitmap, binding.wmSuit.degrees)
            val path = BitmapUtils.saveBitmap(
                this@WatermarkSaveActivity, final) { filename ->
                name = filename
            }
            if (path != null) {
                update(final, name)
                ShareUtils.shareImage(this@WatermarkSaveActivity, path)
            }
        }
    }
    /**
     * Opens the shared media picker to choose the brand image for the open dialog.
     */
    private fun launchBrandMediaPicker() {
        // Clears earlier picker state before the listeners below are set, and onDestroy clears it
        // again.
        MediaPicker.reset()
        MediaPicker.setCropResultReturn(false).setNeedCrop(false)
        // A picked item replaces the dialog's brand image and relays out the watermark; nothing
        // happens when item is null.
        MediaPicker.setOnItemClickListener { context, list, item, selected ->
            item?.let {
                editDialog?.updateUri(item.uri, null)
                binding.wmSuit.relayoutWatermark()
            }
            false
        }
        MediaPicker.setOnEventListener {
            ReporterHelper.reportEvent("show", "page", "album_page", 3)
        }
        MediaPicker.start(
            this@WatermarkSaveActivity
        )
    }

    override fun onResume() {
        super.onResume()
        // Rechecks location permission on every resume, so a permission granted in settings takes
        // effect on return.
        updateLocationPermissionUi()
    }
    /**
     * With all location permissions granted it locates again; otherwise it shows the stored
     * location.
     */
    private fun updateLocationPermissionUi() = if (PermissionHelper.hasAllPermissions(this, PermissionHelper.LOCATION_PERMISSIONS)) {
        // get location
        startLocate()
    } else {
        // show last location
        showLastLocation()
    }

    //更新水印时间部分
    fun updateTime(time: Long) {
        //展示更新后的时间
        binding.wmSuit.setWatermarkTime(time)
        //如果语言类型为中文，则添加一级，否则添加二级
        val value = when (curWatermarkType) {
            // These four types use the full weekday name (EEEE); all others use the short form
            // (EE).
            2, 0, 4, 6 -> {
                // The formatter has no explicit locale, so weekday names follow the device's
                // default locale.
                val simpleDateFormatWeek = SimpleDateFormat("yyyy/MM/dd EEEE HH:mm")
                val date = Date(time)
                val timeText = simpleDateFormatWeek.format(date)
                if (curWatermarkLanguageType == WatermarkLanguage.CHINESE) {
                    listOf(timeText)
                } else {
                    //新增一级选项内容
                    val title = WatermarkText.localizeWeekday(timeText, App.application, curWatermarkLanguageType)
                    // A non-Chinese language puts the localized weekday line before the base time
                    // text.
                    listOf(title, timeText)
                }
            }
            else -> {
                val simpleDateFormatWeek = SimpleDateFormat("yyyy/MM/dd EE HH:mm")
                val date = Date(time)
                val timeText = simpleDateFormatWeek.format(date)
                if (curWatermarkLanguageType == WatermarkLanguage.CHINESE) {
                    listOf(timeText)
                } else {
                    //新增一级选项内容
                    val title = WatermarkText.localizeWeekday(timeText, App.application, curWatermarkLanguageType)
                    listOf(title, timeText)
                }
            }
        }
        // Only the open dialog's Time item changes; the watermark itself was updated at the top.
        editDialog?.update(PropertyType.Time, value, null)
    }

    /**
     * Uploads a saved image as Base64, but only for VIP users who have the sync flag set in
     * AppSpConfig.
     */
    fun update(bitmap: Bitmap, filename: String) {
        if (!TeamUserLocalStorage.isVip) return
        val configCache = AppSpConfig.getInstance(this)
        // Skips the upload when the config is missing or the sync flag is false or unset.
        if (configCache?.getBoolean(configCache.localPoSyncKey, false) == true) {
            val base64 = Base64Util.bitmapToBase64(bitmap)
            // Sends the stored last location only while the location item is shown, otherwise an
            // empty string.
            val curLocation = if (locationManualShow) configCache?.lastLocation ?: "" else ""
            upViewModel.upload(
                imageBase64 = base64, filename = filename, location = curLocation
            ) { result ->
                when (result) {
                    is AsyncResult.Success -> {
                    }
                    else -> {
                        // Any non-success result triggers one more upload. This one uses the same
                        // location and a toast handler for its outcome.
                        val savePath = curLocation
                        upViewModel.upload(
                            imageBase64 = base64, filename = filename, location = savePath,
                            callback = AsyncResultToastHandler(this)
                        )
                    }
                }
            }
        }
    }
}
