/*
 * Runs the home camera screen: a live preview with a watermark overlay, and three capture modes
 * (single photo, video recording, and continuous shots that are merged into one picture), each
 * with its own option bar. Before any capture, the activity checks the VIP flags and the team
 * state, then saves the result and opens PhotoResultActivity. initView creates cameraXController
 * and wires every listener, so it must run before any callback that uses the controller. The
 * activity keeps shared state that several methods read and write: isVip, the filter flag,
 * curTabMode, the single open editDialog, and MergePicturesUtils.pictures for the shot mode. Child
 * screens return their results through four activity-result launchers, which are registered as
 * fields.
 */
package com.quarolia.zsdd.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.common.report.ReporterHelper
import com.renmerix.opengl.camerax.GLCameraView
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.camera.CameraXController
import com.quarolia.zsdd.camera.ShotPuzzleDialog
import com.quarolia.zsdd.home.ui.tab.TabSwitchView
import com.quarolia.zsdd.module.location.LocationHelper
import com.quarolia.zsdd.module.location.LocationListActivity
import com.quarolia.zsdd.module.shot.LayoutConfigActivity
import com.quarolia.zsdd.module.watermark.MarkListActivity
import com.quarolia.zsdd.module.watermark.ui.EditItem
import com.quarolia.zsdd.module.watermark.ui.Orientation
import com.quarolia.zsdd.module.watermark.ui.WatermarkEditDialog
import com.quarolia.zsdd.module.watermark.ui.buildEditItems
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.quarolia.zsdd.module.watermark.widget.WatermarkInfo
import com.quarolia.zsdd.module.watermark.widget.WatermarkView
import com.quarolia.zsdd.permission.PermissionHelper
import com.quarolia.zsdd.permission.PermissionRequest
import com.quarolia.zsdd.photo.PhotoResultActivity
import com.quarolia.zsdd.photo.picker.MediaPicker
import com.quarolia.zsdd.photo.picker.data.PickerInfo
import com.quarolia.zsdd.settings.SettingsActivity
import com.quarolia.zsdd.team.CodeMemberInfo
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.quarolia.zsdd.team.UploadViewModel
import com.quarolia.zsdd.team.invite.InviteViewModel
import com.quarolia.zsdd.team.invite.MainInputCodeDialog
import com.quarolia.zsdd.team.invite.MainJoinDialog
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.quarolia.zsdd.team.pay.TeamPayViewModel
import com.quarolia.zsdd.utils.Base64Util
import com.quarolia.zsdd.utils.ColumnRowType
import com.quarolia.zsdd.utils.HeadType
import com.quarolia.zsdd.utils.LayoutConfig
import com.quarolia.zsdd.utils.MergePicturesUtils
import com.mellalin.base.ui.AppDialog
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.runRequest
import com.mellalin.base.utils.BitmapUtils
import com.mellalin.base.utils.DensityUtils
import com.mellalin.base.utils.DeviceUtils
import com.mellalin.base.utils.StatusBarUtils
import com.mellalin.base.utils.getResource
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.pay.PayHelper
import com.mellalin.pay.SkuDataHolder
import com.mellalin.pay.push.MessageUnReadManager
import databinding.DialogShotConfirmBinding
import ui.binding.HomeScreenBinding
import com.renmerix.opengl.camerax.model.MagicFilterType as FilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.OnRecordOptionListener
import listener.OnTakePhotoOptionListener
import listener.ShotOptionsListener
import com.quarolia.zsdd.home.ui.tab.TabMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import watermark.text.PropertyType
import watermark.text.WatermarkText
import stats.WatermarkStats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Extends the Hilt-generated base class, so this activity takes part in Hilt injection. Fields
 * further down the class are still initialised at construction, in the order they are declared.
 */
class HomeActivity : Hilt_HomeActivity() {

    companion object {
        /**
         * Set to true in initView and false in onDestroy. It lives in the companion object, so
         * every instance shares it, and it reflects whichever instance last ran one of those two
         * methods.
         */
        var alive = false
        private const val KEY_GO_TO_SUB_PAGE = "KEY_GO_TO_SUB_PAGE"
        private const val KEY_SOURCE = "KEY_SOURCE"

        /**
         * Packs the two flags into the intent. onCreate reads KEY_GO_TO_SUB_PAGE and, when it is
         * true, opens the subscription page with the given source.
         */
        @JvmStatic
        fun launch(context: Context, source: String, isGoToSubPage: Boolean) {
            Intent(context, HomeActivity::class.java).apply {
                putExtra(KEY_GO_TO_SUB_PAGE, isGoToSubPage)
                putExtra(KEY_SOURCE, source)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Inflated on first access. getViewRoot hands its root to the base class, and every view
     * reference in this class goes through this same instance.
     */
    internal val binding by lazy { HomeScreenBinding.inflate(layoutInflater) }

    override fun getViewRoot(): View = binding.root

    /**
     * Sets up the whole screen in dependency order. The controller is created first, then the
     * click, tab, option-bar and orientation listeners are registered, and then the permission,
     * time, observer and layout measurement steps run.
     */
    override fun initView() {
        super.initView()
        alive = true

        val cameraView = binding.wmSuit.backgroundLayout as GLCameraView
        // Empty time strings are skipped, so the record bar keeps showing its last value. The
        // collection runs in lifecycleScope and ends when the activity is destroyed.
        cameraView.recordingTimeState.onEach { time ->
            if (time.isNotEmpty()) {
                binding.recordOption.updateTime(time)
            }
        }.launchIn(lifecycleScope)
        // Every listener below calls cameraXController, so it has to be assigned before any of
        // them can fire.
        cameraXController = CameraXController(this, cameraView)

        // The block restarts on every resume and is cancelled on pause, so the clipboard is
        // checked for an invite code each time the user comes back to the screen. Android 10 and
        // later return clipboard contents only to the focused app.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                listenerClip()
            }
        }

        binding.statusBarSpace.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        updateCrownVisible()

        binding.ivCrown.setOnClickListener {
            PayHelper.goSubPage(this@HomeActivity, "home", null)
        }

        binding.ivMessage.setOnClickListener {
            PayHelper.openMessageListActivity(this@HomeActivity)
        }

        binding.ivFlash.setOnClickListener {
            cameraXController.switchFlash { flashOn, hasFlash ->
                updateFlashUI(flashOn, hasFlash)
            }
        }

        binding.ivSwitchCamera.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_switch_camera", 3)
            cameraXController.switchCamera { flashOn, hasFlash ->
                updateFlashUI(flashOn, hasFlash)
            }
        }

        binding.ivSettings.setOnClickListener {
            startActivity(Intent(this@HomeActivity, SettingsActivity::class.java))
        }

        binding.filterMask.setOnClickListener { hideFilterSelector() }

        binding.tabSwitch.setOnClickListener { hideFilterSelector() }

        binding.wmSuit.setOnWatermarkViewClickListener { watermarkView ->
            ReporterHelper.reportEvent("click", "btn", "ck_water_area", 3)
            // Orientation tracking stays off while the edit dialog is open. The dismiss listener
            // in showEditDialog turns it back on.
            binding.wmSuit.foregroundLayout.orientationDetection = false
            showEditDialog(watermarkView)
            FlavorPlugin.requestLocationPermission(
                this,
                {},
                false,
            )
        }

        // Stored for later use: updateTime picks its date pattern from these values, and the
        // saving paths report them to WatermarkStats.
        binding.wmSuit.setOnWatermarkTypeSelectedListener { type, language ->
            curWatermarkType = type
            curWatermarkLanguageType = language
        }

        binding.permissionSettingTv.setOnClickListener {
            DeviceUtils.toSelfSetting(this@HomeActivity)
        }

        binding.tvZoom.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_zoom", 3)
            cameraXController.stepZoom(ZoomTextUpdater(this@HomeActivity))
        }

        // Choosing NONE is not reported. The choice is remembered in currentFilter because the
        // video and shot tabs force NONE, and the photo tab puts the saved filter back.
        binding.filterSelector.setOnItemClickListener { _, filterType ->
            if (filterType != FilterType.NONE) {
                ReporterHelper.reportEvent("click", "filter_item", filterType.name, 3)
            }
            currentFilter = filterType
            cameraXController.setFilter(filterType)
        }

        binding.wmSuit.renderWatermark(0, WatermarkLanguage.CHINESE)
        // Runs after layout so the shutter has a real height. The shutter drops by 40% of that
        // height; for example, a 200 px shutter moves down 80 px. The value is stored in
        // shutterTranslationY so onBackPressed can undo it. The four animators stay null until
        // this runs.
        binding.wmSuit.post {
            val translationY = binding.takePhotoOption.ivShutter.height * 0.4f
            binding.takePhotoOption.shutterTranslationY = translationY
            objectAnimatorX =
                ObjectAnimator.ofFloat(binding.takePhotoOption.ivShutter, "translationY", 0f, translationY)
            objectAnimatorXScale =
                ObjectAnimator.ofFloat(binding.takePhotoOption.ivShutter, "scaleX", 1f, 0.8f)
            objectAnimatorYScale =
                ObjectAnimator.ofFloat(binding.takePhotoOption.ivShutter, "scaleY", 1f, 0.8f)
            // Slides the filter selector up from 28 dp below its resting place to 0, in step with
            // the shutter shrinking.
            objectAnimatorFilterX = ObjectAnimator.ofFloat(
                binding.filterSelector,
                "translationY",
                DensityUtils.dpToPx(this, 28f).toFloat(),
                0f,
            )
        }

        binding.tabSwitch.setOnModeSwitchListener(object : TabSwitchView.OnModeSwitchListener {
            override fun onModeSelected(mode: TabMode) {
                curTabMode = mode
                // Exactly one option bar is visible per mode. isContinuous is true only in the
                // shot branch, and only the photo branch puts the user's filter back.
                when (mode) {
                    TabMode.Mode_Photo -> {
                        isContinuous = false
                        binding.takePhotoOption.visibility = View.VISIBLE
                        binding.recordOption.visibility = View.GONE
                        binding.shotOption.visibility = View.GONE
                        cameraXController.setFilter(currentFilter)
                        binding.shotHint.visibility = View.GONE
                    }
                    TabMode.Mode_Video -> {
                        isContinuous = false
                        ReporterHelper.reportShow("video_tab_sw")
                        binding.takePhotoOption.visibility = View.GONE
                        binding.recordOption.visibility = View.VISIBLE
                        binding.shotOption.visibility = View.GONE
                        cameraXController.setFilter(FilterType.NONE)
                        binding.shotHint.visibility = View.GONE
                    }
                    else -> {
                        isContinuous = true
                        binding.takePhotoOption.visibility = View.GONE
                        binding.recordOption.visibility = View.GONE
                        binding.shotOption.visibility = View.VISIBLE
                        cameraXController.setFilter(FilterType.NONE)
                        // The rules dialog keeps appearing on every switch to the shot tab until
                        // the user confirms it. The confirm handler in showPuzzleDescribeDialog
                        // then stores iuftpKey as true.
                        val config = AppSpConfig.getInstance(this@HomeActivity)
                        if (config != null && !config.getBoolean(config.iuftpKey, false)) {
                            showPuzzleDescribeDialog()
                        }
                        // The progress hint is shown only when camera permission is granted.
                        // onResume repeats this check for the case where the user grants
                        // permission in settings and comes back.
                        if (PermissionHelper.hasAllPermissions(this@HomeActivity, PermissionHelper.CAMERA_PERMISSIONS)) {
                            binding.shotHint.reset()
                            binding.shotHint.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        binding.takePhotoOption.optionListener = (object : OnTakePhotoOptionListener {
            override fun onWatermarkClick() {
                ReporterHelper.reportEvent("click", "btn", "ck_water", 3)
                MarkListActivity.launch(this@HomeActivity, markListLauncher)
            }

            // Gating order for a photo. A VIP takes the photo directly. A member of an expired
            // team is sent to team payment. Anyone else either sees the subscription page first,
            // when captureFlagKey is set, or takes a photo with the VIP icon flag set to true.
            override fun onTakePhotoClick() {
                if (filter) {
                    ReporterHelper.reportEvent("take_photo_filter", "isvip", isVip.toString(), 3)
                } else {
                    ReporterHelper.reportEvent("take_photo_sw", "isvip", isVip.toString(), 3)
                }
                if (isVip) {
                    takePhoto()
                } else if (TeamUserLocalStorage.isTeamMode() && TeamUserLocalStorage.isTeamExpired()) {
                    TeamPayActivity.start(this@HomeActivity, true)
                } else {
                    val config = sp
                    if (config != null && config.getBoolean(config.captureFlagKey, false)) {
                        PayHelper.goSubPageOnNotVip(this@HomeActivity, "take_photo", TakePhotoVipCallback(this@HomeActivity))
                    } else {
                        takePhoto(true)
                    }
                }
            }

            // Team information is fetched through runRequest, and TeamUserInfoCallback together
            // with TeamEntryClickHandler decides what the tap leads to.
            override fun onTeamClick() {
                lifecycleScope.runRequest({ HomeViewModel.instance.checkTeamInfo() },
                    TeamUserInfoCallback(TeamEntryClickHandler(this@HomeActivity)), false)
            }

            override fun onAlbumClick() {
                ReporterHelper.reportEvent("click", "btn", "ck_album", 3)
                if (isVip) {
                    launchMediaPicker()
                } else {
                    if (TeamUserLocalStorage.isTeamMode() && TeamUserLocalStorage.isTeamExpired()) {
                        TeamPayActivity.start(this@HomeActivity, true)
                    } else {
                        PayHelper.goSubPageOnNotVip(this@HomeActivity, "take_photo", MediaPickerVipCallback(this@HomeActivity))
                    }
                }
            }

            // Opens the filter selector. It hides the tab scroller and the side options, pins the
            // take-photo bar to the parent's bottom, and plays all four animators together over
            // 100 ms. filter=true then lets the back key, the mask and the tab bar close it
            // through onBackPressed.
            override fun onFilterClick() {
                ReporterHelper.reportEvent("click", "btn", "ck_filter", 3)
                binding.filterSelector.visibility = View.VISIBLE
                binding.filterMask.visibility = View.VISIBLE
                binding.tabScroller.visibility = View.GONE
                val set = ConstraintSet()
                set.clone(binding.tabSwitch)
                binding.takePhotoOption.binding.layoutOptions.visibility = View.GONE
                set.connect(
                    binding.takePhotoOption.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0,
                )
                set.applyTo(binding.tabSwitch)
                // The !! assertions rely on the post callback in initView having already run. A
                // tap before the first layout pass would find these animators still null.
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(
                    objectAnimatorX!!,
                    objectAnimatorXScale!!,
                    objectAnimatorYScale!!,
                    objectAnimatorFilterX!!,
                )
                animatorSet.duration = 100L
                animatorSet.start()
                filter = true
            }
        })

        binding.recordOption.onRecordOptionListener = (object : OnRecordOptionListener {
            override fun onWatermarkClick() {
                ReporterHelper.reportEvent("click", "btn", "ck_water", 3)
                MarkListActivity.launch(this@HomeActivity, markListLauncher)
            }

            // Resumes only when the camera exists and is paused. It moves the drawer's record
            // state from 5 to 4 and leaves every other state unchanged. This is the reverse of
            // onPauseRecording.
            override fun onResumeRecording() {
                val controller = cameraXController
                if (controller.isCameraCreated() && controller.isPaused) {
                    controller.isPaused = false
                    val drawer = controller.cameraView.cameraDrawer
                    if (drawer.recordState == 5) {
                        drawer.recordState = 4
                    }
                }
            }

            // Uses the same gating as a photo. A VIP starts at once, an expired team goes to
            // payment, and anyone else sees the subscription page, with VipStateHandler holding
            // onStart until then.
            override fun onStartRecording(onStart: () -> Unit) {
                ReporterHelper.reportEvent("ck_video_start_recording", "isvip", isVip.toString(), 3)
                if (isVip) {
                    startRecording(onStart)
                } else {
                    if (TeamUserLocalStorage.isTeamMode() && TeamUserLocalStorage.isTeamExpired()) {
                        TeamPayActivity.start(this@HomeActivity, true)
                    } else {
                        PayHelper.goSubPageOnNotVip(this@HomeActivity, "click_record", VipStateHandler(this@HomeActivity, onStart))
                    }
                }
            }

            // A second tap while the file is being finalised is ignored.
            override fun onStopRecording(onStop: () -> Unit) {
                ReporterHelper.reportEvent("click", "btn", "ck_video_stop_recording", 3)
                if (cameraXController.cameraView.isRecordFinalizing) {
                    return
                }
                // 录制时长格式为 分:秒
                val timeInfo = cameraXController.cameraView.recordingTimeState.value
                // Converts the mm:ss text to seconds; for example, "01:05" gives 1*60 + 5 = 65.
                // Before the first full second ("00:00") the method returns and recording
                // continues.
                val parts = timeInfo.split(":")
                val totalSeconds = parts[0].toLong() * 60 + parts[1].toLong()
                val time = TimeUnit.SECONDS.toNanos(totalSeconds)
                val seconds = TimeUnit.NANOSECONDS.toSeconds(time)
                if (seconds < 1) {
                    return
                }
                // Undoes what startRecording did: it shows the top bar and tabs again and
                // re-enables touch on the watermark layer. The loading indicator stays up until
                // StopClickResultHandler handles the saved uri.
                toggleTopBar(true)
                binding.wmSuit.foregroundLayout.setOnTouchHandleEnable(true)
                showLoading()
                cameraXController.stopRecording { uri ->
                    StopClickResultHandler(uri, this@HomeActivity, onStop).run()
                }
            }

            // Pauses only when the camera exists and is not already paused, moving the drawer's
            // record state from 1 to 3. Any other state is left alone.
            override fun onPauseRecording() {
                val controller = cameraXController
                if (controller.isCameraCreated() && !controller.isPaused) {
                    controller.isPaused = true
                    val drawer = controller.cameraView.cameraDrawer
                    if (drawer.recordState == 1) {
                        drawer.recordState = 3
                    }
                }
            }

            override fun onSwitchCamera() {
                cameraXController.switchCamera { flashOn, hasFlash ->
                    updateFlashUI(flashOn, hasFlash)
                }
            }
        })

        // Has to run before the shot listener is used, so that MergePicturesUtils has a layout
        // config and the shot hint is sized for it.
        initShotConfig()
        binding.shotOption.onShotOptionsListener = (object : ShotOptionsListener {
            override fun onWatermarkClick() {
                ReporterHelper.reportEvent("click", "btn", "ck_water", 3)
                MarkListActivity.launch(this@HomeActivity, markListLauncher)
            }

            // Passes the stored picture count (default 10), the column/row id and the head type id
            // (both default 0) to LayoutConfigActivity. The extras are collected in a bare intent
            // and then copied onto the real one. The result comes back in layoutConfigLauncher.
            override fun onLayoutConfigClick() {
                val launcher = layoutConfigLauncher
                val intent = Intent()
                intent.putExtra(
                    LayoutConfigActivity.EXTRA_PICTURES_COUNT,
                    AppSpConfig.getInstance(this@HomeActivity)?.let { it.getInt(it.lcpcKey, 10) } ?: 10,
                )
                intent.putExtra(
                    LayoutConfigActivity.EXTRA_COLUMN_ROW,
                    AppSpConfig.getInstance(this@HomeActivity)?.let { it.getInt(it.lcctKey, 0) } ?: 0,
                )
                intent.putExtra(
                    LayoutConfigActivity.EXTRA_HEAD_TYPE,
                    AppSpConfig.getInstance(this@HomeActivity)?.let { it.getInt(it.lchtKey, 0) } ?: 0,
                )
                // Tells the config screen whether a shot session is in progress, which means the
                // shot tab is active and at least one picture has been taken.
                intent.putExtra(
                    LayoutConfigActivity.EXTRA_IS_SHOTING,
                    curTabMode == TabMode.Mode_Shot && MergePicturesUtils.pictures.isNotEmpty(),
                )
                val configIntent = Intent(this@HomeActivity, LayoutConfigActivity::class.java)
                configIntent.putExtras(intent)
                launcher.launch(configIntent)
            }

            override fun onRestoreClick() {
                if (MergePicturesUtils.pictures.isNotEmpty()) {
                    showShotConfirmDialog("restore")
                    ReporterHelper.reportEvent("show", "dialog", "cancel_photo_dialog", 3)
                }
            }

            // The continuous-take event is reported only for the first picture of a session. After
            // that, the same VIP, expired-team and subscription gating applies as for a photo.
            override fun onShotClick() {
                if (isContinuous && MergePicturesUtils.pictures.isEmpty()) {
                    ReporterHelper.reportEvent("ck_continuous_take", "isvip", isVip.toString(), 3)
                }
                if (isVip) {
                    shotPhoto()
                } else {
                    if (TeamUserLocalStorage.isTeamMode() &&
                        TeamUserLocalStorage.isTeamExpired()
                    ) {
                        TeamPayActivity.start(this@HomeActivity, true)
                    } else {
                        PayHelper.goSubPageOnNotVip(this@HomeActivity, "shot_photo", ShotPhotoVipCallback(this@HomeActivity))
                    }
                }
            }

            override fun onAbandonClick() {
                showShotConfirmDialog("abandon")
                ReporterHelper.reportEvent("show", "dialog", "cancel_photo", 3)
            }

            // A merge needs at least two pictures. With fewer, a toast shows the required count as
            // the string "2".
            override fun onSaveClick() {
                if (MergePicturesUtils.pictures.size >= 2) {
                    saveMergeBitmap()
                } else {
                    Toast.makeText(
                        this@HomeActivity,
                        getString(R.string.shot_hint_at_least_2, "2"),
                        Toast.LENGTH_SHORT,
                    )
                        .show()
                }
            }
        })
        // Turns the shot hint so it reads upright: 270° for LANDSCAPE_LEFT and 90° for
        // LANDSCAPE_RIGHT. Nothing happens unless the orientation actually changed.
        binding.wmSuit.foregroundLayout.setOnOrientationChangedListener { c ->
            if (curOrientation != c) {
                curOrientation = c
                when (curOrientation) {
                    Orientation.PORTRAIT -> {
                        binding.shotHint.rotation = 0f
                    }
                    Orientation.LANDSCAPE_LEFT -> {
                        binding.shotHint.rotation = 270f
                    }
                    Orientation.LANDSCAPE_RIGHT -> {
                        binding.shotHint.rotation = 90f
                    }
                }
            }
        }
        // After the watermark layer redraws for a new orientation, its bitmap is sent to the
        // camera's watermark filter. The step is skipped while the camera does not exist or the
        // layer returns no bitmap.
        binding.wmSuit.foregroundLayout.setOnOrientationChangedDrawListener {
            if (cameraXController.isCameraCreated()) {
                binding.wmSuit.foregroundLayout.getBitmap()?.let {
                    cameraXController.replaceWaterMarkFilter(
                        0,
                        0,
                        it,
                        0F,
                    )
                }
            }
        }

        // The three callbacks refresh the camera permission overlay, start locating, or fall back
        // to the last stored location.
        FlavorPlugin.requestCameraLocationPermission(
            this,
            {
                updateCameraPermissionUi()
            },
            {
                startLocate()
            },
            { showLastLocation() },
        )
        // Every time value from the view model is passed to TimeTickHandler. getTrueTime is
        // requested here and again in onRestart.
        HomeViewModel.instance.time.observe(this, TimeTickHandler(this))
        HomeViewModel.instance.getTrueTime()
        initObserver()
        checkLocationService()
        measureHomeLayout()
        measureFilterLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        if (intent?.getBooleanExtra(KEY_GO_TO_SUB_PAGE, false) == true) {
            val source = intent?.getStringExtra(KEY_SOURCE) ?: ""
            PayHelper.goSubPage(this, source, null)
        }
    }

    /**
     * While the filter selector is open, the back key closes it instead of leaving the screen.
     * This reverses onFilterClick: it hides the selector and mask, restores the shutter and the
     * side options, and re-links the take-photo bar's bottom to the top of the tab scroller.
     */
    override fun onBackPressed() {
        if (filter) {
            binding.filterSelector.visibility = View.GONE
            binding.filterMask.visibility = View.GONE
            val option = binding.takePhotoOption
            val optionBinding = option.binding
            val shutter = optionBinding.ivShutter
            // y already includes translationY, so subtracting the stored drop returns the shutter
            // to its resting place after the full animation, for example from +80 px back to 0.
            shutter.y = shutter.y - option.shutterTranslationY
            shutter.scaleX = 1f
            shutter.scaleY = 1f
            optionBinding.ivShutter.visibility = View.VISIBLE
            optionBinding.layoutOptions.visibility = View.VISIBLE
            val set = ConstraintSet()
            set.clone(binding.tabSwitch)
            set.connect(
                binding.takePhotoOption.id,
                ConstraintSet.BOTTOM,
                binding.tabScroller.id,
                ConstraintSet.TOP,
                0,
            )
            set.applyTo(binding.tabSwitch)
            binding.tabScroller.visibility = View.VISIBLE
            filter = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onRestart() {
        super.onRestart()
        HomeViewModel.instance.getTrueTime()
    }

    /**
     * Only resets the flash icon to off with its normal tint. The controller is not called here.
     */
    override fun onStop() {
        updateFlashUI(false)
        super.onStop()
    }

    /**
     * Sends every close request through onBackPressed, so there is one closing path. When the
     * selector is already closed this does nothing.
     */
    private fun hideFilterSelector() {
        if (filter) {
            onBackPressed()
        }
    }

    /**
     * Checks only the GPS provider. When GPS is off, the no-location banner is shown even if other
     * providers are on.
     */
    private fun checkLocationService() {
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val j = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!j) {
            noticeNoLocationService()
        }
    }

    /**
     * VIP access comes from a personal VIP, or from a joined team whose VIP flag is set. For
     * example, a non-VIP user in a team with isTeamVip=true gets isVip=true.
     */
    fun updateVipState(isPersonVip: Boolean) {
        isVip = isPersonVip || (TeamUserLocalStorage.isJoinTeam() && isTeamVip)
    }

    /**
     * Written only by the tab listener. The layout-config intent and onResume read it to decide
     * shot-mode behaviour.
     */
    private var curTabMode = TabMode.Mode_Photo
    /**
     * Stays at -1 until a watermark type is selected. While it is -1, updateTime uses the
     * abbreviated weekday pattern.
     */
    private var curWatermarkType = -1
    private var curWatermarkLanguageType = WatermarkLanguage.CHINESE
    private var currentFilter = FilterType.NONE
    private lateinit var viewNoLocationService: View
    /**
     * True while the filter selector is open. onBackPressed reads it, and onTakePhotoClick reports
     * photos under a different event name while it is set.
     */
    private var filter = false
    private var curOrientation: Orientation = Orientation.PORTRAIT
    internal var selectedPickerInfo: PickerInfo? = null

    /**
     * Shows a flash overlay for 50 ms to act as shutter feedback.
     */
    private fun showCameraShutterAnimation() {
        binding.viewShutterAnimation.run {
            visibility = View.VISIBLE
            postDelayed({ visibility = View.GONE }, 50)
        }
    }

    /**
     * With enable=false the icon is tinted grey, which shows a camera without a flash. onStop
     * passes flashOn=false and keeps the default normal tint.
     */
    fun updateFlashUI(flashOn: Boolean, enable: Boolean = true) {
        if (enable) {
            binding.ivFlash.setImageResource(if (flashOn) R.drawable.btn_flash_on else R.drawable.btn_flash_off)
            binding.ivFlash.imageTintList = null
        } else {
            binding.ivFlash.run {
                setImageResource(if (flashOn) R.drawable.btn_flash_on else R.drawable.btn_flash_off)
                imageTintList = ColorStateList.valueOf(0xFF6A6A6A.toInt())
            }
        }
    }
    private lateinit var cameraXController: CameraXController

    /**
     * Touch on the watermark layer is disabled before permissions are asked, and onStopRecording
     * re-enables it. Camera, microphone and storage permissions are all requested. Only the camera
     * request carries a callback, and that callback refreshes the permission overlay.
     */
    fun startRecording(g: () -> Unit) {
        binding.wmSuit.foregroundLayout.setOnTouchHandleEnable(false)
        val permissions =
            listOf(
                PermissionRequest(
                    PermissionHelper.CAMERA_PERMISSIONS,
                    {
                        updateCameraPermissionUi()
                    },
                ),
                PermissionRequest(PermissionHelper.MICROPHONE_PERMISSIONS),
                PermissionRequest(PermissionHelper.STORAGE_PERMISSIONS),
            )

        // When the permissions are granted, the top bar is hidden and the watermark snapshot is
        // refreshed so the first frames carry the current overlay. An .mp4 file is then created in
        // the output directory and recording starts if the camera exists. The caller's callback
        // runs even when the camera was not created.
        PermissionHelper.requestPermissions(
            this,
            permissions,
            PermissionTipResolver(),
            {
                toggleTopBar(false)
                refreshWaterMarkFilter()
                val controller = cameraXController
                if (controller.isCameraCreated()) {
                    controller.getOutputDir().mkdirs()
                    val file = CameraXController.createOutputFile(controller.getOutputDir(), ".mp4")
                    controller.cameraView.startRecording(file.absolutePath)
                }
                g()
            },
        )
    }

    /**
     * Picks from the gallery after the gallery permission is granted. The picker's global state is
     * reset first so listeners from launchBrandMediaPicker do not carry over.
     */
    fun launchMediaPicker() {
        FlavorPlugin.requestGalleryPermission(this) {
            MediaPicker.reset()
            // The pick goes to CropActivity (request 273), which opens WatermarkSaveActivity; the
            // picker's own crop is off so the photo is not cropped twice.
            MediaPicker.setNeedCrop(false).setOnItemClickListener(MediaPickedHandler(this))
            MediaPicker.setOnEventListener { }
            MediaPicker.start(this)
        }
    }

    /**
     * Reuses the same global picker for the brand image. A picked uri is handed to the open edit
     * dialog and the watermark is laid out again. When no dialog is open, only the relayout
     * happens.
     */
    private fun launchBrandMediaPicker() {
        MediaPicker.reset()
        // No crop: the crop page opens the save page and does not hand the image back.
        MediaPicker.setNeedCrop(false)
        MediaPicker.setOnItemClickListener { _, _, info, _ ->
            if (info != null) {
                editDialog?.updateUri(info.uri, null)
                binding.wmSuit.relayoutWatermark()
            }
            false
        }
        MediaPicker.setOnEventListener { }
        MediaPicker.start(this)
    }

    /**
     * Opens the single watermark edit dialog for the tapped view. The watermark info is captured
     * from a WatermarkView. While editDialog is non-null, further taps return early, so two
     * dialogs can never stack.
     */
    private fun showEditDialog(watermarkView: View) {
        var watermarkType = 0
        var g: WatermarkInfo? = null
        if (watermarkView is WatermarkView<*>) {
            val watermarkInfo = watermarkView.watermarkInfo
            g = watermarkInfo
            watermarkType = watermarkInfo.type
        }

        if (editDialog != null) {
            return
        }

        // Before the rows are built, the first value of the Time row is refreshed with the view
        // model's latest time, so the dialog opens showing the current time.
        g?.part?.firstOrNull { propertyValue ->
            propertyValue.type == PropertyType.Time
        }?.value?.set(0, HomeViewModel.instance.time.value.toString())

        // The callback receives the keyboard height and moves the watermark to sit above it. For
        // example, a 2400 px screen with a 900 px keyboard places it at 1500.
        editDialog = WatermarkEditDialog(this) { keyboardHeight ->
            val forward = binding.wmSuit.foregroundLayout
            forward.placeWatermark(DensityUtils.getScreenHeight(this) - keyboardHeight)
        }
        // Clearing editDialog here is what allows the next tap to open a dialog. Unsaved edits are
        // rolled back to the captured info. In both cases the pending position is applied and
        // orientation detection and touch are restored.
        editDialog?.setOnDismissListener { isSaved: Boolean ->
            editDialog = null
            if (!isSaved) {
                binding.wmSuit.recover(g!!)
            } else {
                binding.wmSuit.save(g!!)
            }
            binding.wmSuit.applyPendingPosition()
            binding.wmSuit.foregroundLayout.orientationDetection = true
            binding.wmSuit.foregroundLayout.setOnTouchHandleEnable(true)
        }
        editDialog?.run {
            show(
                g!!.buildEditItems(binding.wmSuit.foregroundLayout.watermarkText),
                { type: PropertyType, text: List<String>, v: Boolean? ->
                    when (type) {
                        // Location edits go to LocationListActivity after the location permission
                        // is granted. The chosen place comes back through locationListLauncher,
                        // which updates the dialog's Location row.
                        PropertyType.Location -> {
                            ReporterHelper.reportEvent("click", "btn", "ck_location_edit", 3)
                            FlavorPlugin.requestLocationPermission(
                                this@HomeActivity,
                                {
                                    locationListLauncher.launch(
                                        Intent(this@HomeActivity, LocationListActivity::class.java),
                                    )
                                },
                                true,
                            )
                        }

                        PropertyType.BrandImage -> { // 相册
                            launchBrandMediaPicker()
                        }
                        // The last text row decides the prefill. If it contains a full-width
                        // colon, the current full-screen text is offered for editing; otherwise
                        // the editor opens empty. This branch always passes language index 0.
                        PropertyType.ScreenWater -> {
                            val title = getString(R.string.screen_water)
                            val last = text.last()
                            LogHelper.e("@dev", "title $title text$text")
                            val value = if (last.contains('：')) {
                                binding.wmSuit.foregroundLayout.watermarkText
                            } else {
                                ""
                            }

                            EditTextActivity.start(
                                this@HomeActivity,
                                type.ordinal,
                                title,
                                listOf(value),
                                0,
                                v == true,
                                textEditLauncher,
                            )
                        }
                        else -> {
                            // Every other property is edited in EditTextActivity with its current
                            // title, rows and language ordinal. textEditLauncher maps the returned
                            // type ordinal back to a PropertyType through fieldForIndex.
                            val title = binding.wmSuit.getCurPropertyTitle(type)
                            ReporterHelper.reportEvent("click", "btn", "ck_remark_edit", 3)

                            EditTextActivity.start(
                                this@HomeActivity,
                                type.ordinal,
                                title,
                                text,
                                g!!.language.ordinal,
                                v == true,
                                textEditLauncher,
                            )
                        }
                    }
                },
                // The edited rows become the shown watermark's info; the dismiss listener then
                // keeps it (save) or puts g back (recover).
                WatermarkItemsUpdater(watermarkType, g!!, this@HomeActivity),
                g!!.language,
                { editItem: EditItem ->
                    if (editItem.type == PropertyType.ScreenWater) {
                        // The second row is preferred when one exists. The text after the first
                        // full-width colon becomes the full-screen watermark; for example,
                        // "Title：abc" gives "abc". Text without a colon restores the default
                        // string.
                        val edit = if (editItem.text.size > 1) {
                            editItem.text[1]
                        } else {
                            editItem.text[0]
                        }
                        val foregroundLayout = binding.wmSuit.foregroundLayout
                        if (edit.contains('：')) {
                            foregroundLayout.watermarkText = edit.substring(edit.indexOf('：') + 1)
                        } else {
                            foregroundLayout.watermarkText =
                                getString(R.string.default_full_screen_watermark_text)
                        }
                        foregroundLayout.setWatermarkTextShow(editItem.isShow)
                    }

                    // Turning the map row on or off sets the map's visibility and then asks for
                    // location permission, so a map being shown gets a fresh position from
                    // startLocate.
                    if (editItem.type == PropertyType.Map) {
                        ReporterHelper.reportEvent(
                            "other",
                            "more_map_request",
                            "more_map_request",
                            3,
                        )
                        binding.wmSuit.setMapVisible(editItem.isShow)
                        FlavorPlugin.requestLocationPermission(
                            this@HomeActivity,
                            { startLocate() },
                            true,
                        )
                    }
                },
            )
        }
        // Touch on the watermark layer stays off while the dialog is open. The dismiss listener
        // turns it back on.
        binding.wmSuit.foregroundLayout.setOnTouchHandleEnable(false)
        ReporterHelper.reportEvent("show", "page", "watermark_edit_dialog", 3)
    }

    /**
     * Updates the Location and Coordinate rows together with the same isShow value. A null
     * location becomes an empty row, and the coordinates are formatted by WatermarkText.
     */
    private fun updateEditDialogLocationInfo(
        location: String?,
        coordinate: Pair<Double, Double>,
        isShow: Boolean?,
    ) {
        editDialog?.update(
            PropertyType.Location,
            listOf(location ?: ""),
            isShow,
        )

        editDialog?.update(
            PropertyType.Coordinate,
            listOf(WatermarkText.formatCoordinates(this, coordinate.first, coordinate.second)),
            isShow,
        )
    }

    /**
     * wmSuit observes this activity's lifecycle from here until onDestroy removes it. Accessing
     * unReadManager creates it at this point.
     */
    private fun initObserver() {
        unReadManager.refresh(this)
        lifecycle.addObserver(binding.wmSuit)
    }

    /**
     * The stub is inflated on the first call and the same view is reused afterwards. Both buttons
     * hide the banner. The settings button also opens the system location settings, and any
     * exception from startActivity is only printed.
     */
    private fun noticeNoLocationService() {
        if (!this::viewNoLocationService.isInitialized) {
            viewNoLocationService = binding.noService.inflate()
        }
        viewNoLocationService.apply {
            setOnClickListener(null)
            findViewById<View>(R.id.iv_close)?.setOnClickListener {
                visibility = View.GONE
            }
            findViewById<View>(R.id.tv_go_to_setup)?.setOnClickListener {
                visibility = View.GONE
                try {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Removes any pending time tick so the runnable cannot touch this activity after it is
     * destroyed. It also detaches wmSuit, unregisters from EventBus and clears the cached SKU
     * data.
     */
    override fun onDestroy() {
        super.onDestroy()
        alive = false
        handler.removeCallbacks(runnable)
        lifecycle.removeObserver(binding.wmSuit)
        EventBus.getDefault().unregister(this)
        SkuDataHolder.clearAll()
    }

    /**
     * Permission overlays and location are refreshed on every resume because permissions may have
     * changed in system settings. When location permission is missing, the stored last location is
     * shown instead.
     */
    override fun onResume() {
        super.onResume()
        ReporterHelper.reportShow("main_pe_sw")
        updateCameraPermissionUi()
        updateLocationPermissionUi()
        if (curTabMode == TabMode.Mode_Shot) {
            if (PermissionHelper.hasAllPermissions(this, PermissionHelper.CAMERA_PERMISSIONS)) {
                binding.shotHint.visibility = View.VISIBLE
            }
        }
        if (needToCrop) {
            needToCrop = false
        }
    }

    private fun updateCameraPermissionUi() {
        if (PermissionHelper.hasAllPermissions(this, PermissionHelper.CAMERA_PERMISSIONS)) {
            binding.noPermissionLayout.visibility = View.GONE
        } else {
            binding.noPermissionLayout.visibility = View.VISIBLE
        }
    }

    private var mShotPuzzleDialog: ShotPuzzleDialog? = null

    private val inviteViewModel: InviteViewModel by viewModels()
    internal var inviteDialogShow = false

    /**
     * Created lazily on the first refresh. Each unread state change is passed as a Number to
     * UnreadMessageBadgeUpdater.
     */
    private val unReadManager by lazy {
        MessageUnReadManager(this).apply {
            unReadStateChangeCallback = { UnreadMessageBadgeUpdater(this@HomeActivity)(it as Number) }
        }
    }

    /**
     * Builds a new rules dialog on each call. Confirming it stores iuftpKey as true, which stops
     * the shot tab from showing it again.
     */
    private fun showPuzzleDescribeDialog() {
        mShotPuzzleDialog = ShotPuzzleDialog(this)
        mShotPuzzleDialog!!.onClick = {
            ReporterHelper.reportEvent("click", "btn", "rule_sure", 3)
            AppSpConfig.getInstance(this@HomeActivity)?.let {
                it.putBoolean(it.iuftpKey, true)
            }
        }
        if (mShotPuzzleDialog != null && !mShotPuzzleDialog!!.isShowing) {
            mShotPuzzleDialog?.show()
            ReporterHelper.reportEvent("show", "dialog", "rule_dia", 3)
        }
    }

    /**
     * Both ids are used as indexes into their enum's values(), so they must be in range. The
     * layout is stored in MergePicturesUtils, and the hint is set up with the column count, total
     * count and head value, then filled to the number of pictures already taken.
     */
    private fun configShotHint(pictureTotalCount: Int, columnRowId: Int, headTypeId: Int) {
        val columnRowType = ColumnRowType.values()[columnRowId]
        val headType = HeadType.values()[headTypeId]
        MergePicturesUtils.setLayoutConfig(
            LayoutConfig(pictureTotalCount, columnRowType, headType),
        )
        binding.shotHint.setup(columnRowType.columns, pictureTotalCount, headType.value)
        binding.shotHint.setPictureCount(MergePicturesUtils.pictures.size)
    }

    /**
     * Reads the stored layout with defaults of 10 pictures, column/row 0 and head type 0, then
     * passes the enums' ids on to configShotHint.
     */
    private fun initShotConfig() {
        val pictureTotalCount =
            AppSpConfig.getInstance(this)?.let { it.getInt(it.lcpcKey, 10) } ?: 10
        val columnRowType = ColumnRowType.values()[
            AppSpConfig.getInstance(this)?.let { it.getInt(it.lcctKey, 0) } ?: 0,
        ]
        val headType = HeadType.values()[
            AppSpConfig.getInstance(this)?.let { it.getInt(it.lchtKey, 0) } ?: 0,
        ]
        configShotHint(pictureTotalCount, columnRowType.id, headType.id)
    }

    /**
     * Merges and saves on the main dispatcher. isShotContinue is true when the shutter was pressed
     * on a full set and false when it comes from the save button. The loading indicator is hidden
     * in invokeOnCompletion, so it also closes on cancellation.
     */
    private fun saveMergeBitmap(isShotContinue: Boolean = false) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val bitmap = MergePicturesUtils.merge(this@HomeActivity)
            var result: Uri? = null
            var imgUrl = ""
            // When the merge returns null, nothing is saved and no result page opens. The session
            // is still cleared below.
            if (bitmap != null) {
                result = BitmapUtils.saveBitmap(this@HomeActivity, bitmap, {
                    imgUrl = it
                })
            }
            // A successful save is uploaded only for team members with auto-upload turned on. The
            // stored last location is attached only while locationManualShow is true. The save is
            // then reported, and the result page opens with the saved uri.
            if (result != null) {
                if (TeamUserLocalStorage.isJoinTeam()) {
                    val config = AppSpConfig.getInstance(this@HomeActivity)
                    if (config != null && config.getBoolean(config.keyAutoUpload, false)) {
                        // 上传拼图
                        val base64 = Base64Util.bitmapToBase64(bitmap!!)
                        var location = ""
                        if (locationManualShow) {
                            AppSpConfig.getInstance(this@HomeActivity)?.lastLocation?.let {
                                location = it
                            }
                        }
                        upViewModel.upload(base64, imgUrl, location) { }
                    }
                }

                WatermarkStats.onPhotoSaved(curWatermarkType, curWatermarkLanguageType)
                ReporterHelper.reportEvent("success", "photo_save", isShotContinue.toString(), 3)
                PhotoResultActivity.start(this@HomeActivity, result)
            }
            // The session always ends here, whether or not the save worked: pictures are cleared,
            // the hint is reset and the shot options are hidden.
            MergePicturesUtils.pictures.clear()
            binding.shotHint.reset()
            toggleShotOptions(false)
        }.invokeOnCompletion { hideLoading() }
    }

    /**
     * Builds the final photo from a captured uri. The image is loaded at the overlay's size, the
     * overlay and map are drawn on top, the result is rotated by wmSuit.degrees and saved, and
     * then the same upload, stats and result steps as saveMergeBitmap run.
     */
    fun synthesis(uri: Uri) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val areaView = binding.wmSuit.foregroundLayout
            // The load is sized to the watermark layer, so the layer's snapshot drawn at the
            // origin lines up with the photo. If the image cannot be loaded, the coroutine
            // returns, and the completion handler still hides the loading indicator.
            val builder = Glide.with(this@HomeActivity).asBitmap().load(uri)
                .override(areaView.width, areaView.height)
            val src = builder.getResource() ?: return@launch
            val watermark = BitmapUtils.getBitmapFromView(areaView)
            val map = binding.wmSuit.getMapBitmap()
            val bitmap = createBitmapWithWatermark(src, map, watermark) ?: return@launch
            val rotated = BitmapUtils.rotateBitmap(bitmap, binding.wmSuit.degrees)
            var imgUrl = ""
            val result = BitmapUtils.saveBitmap(this@HomeActivity, rotated, {
                imgUrl = it
            })
            if (result != null) {
                if (TeamUserLocalStorage.isJoinTeam()) {
                    val config = AppSpConfig.getInstance(this@HomeActivity)
                    if (config != null && config.getBoolean(config.keyAutoUpload, false)) {
                        val base64 = Base64Util.bitmapToBase64(rotated)
                        var location = ""
                        if (locationManualShow) {
                            AppSpConfig.getInstance(this@HomeActivity)?.lastLocation?.let {
                                location = it
                            }
                        }
                        upViewModel.upload(base64, imgUrl, location) { }
                    }
                }
                WatermarkStats.onPhotoSaved(curWatermarkType, curWatermarkLanguageType)
                PhotoResultActivity.start(this@HomeActivity, result)
            }
        }.invokeOnCompletion { hideLoading() }
    }

    /**
     * Returns null only when there is no source. The canvas takes the source's size; the map is
     * drawn at wmSuit's mapLeft and mapTop, and the watermark is drawn at 0,0. Anything drawn past
     * the source's edges is clipped.
     */
    fun createBitmapWithWatermark(src: Bitmap?, map: Bitmap?, watermark: Bitmap): Bitmap? {
        if (src == null) {
            return null
        }
        val bitmap = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(src, 0f, 0f, null)
        if (map != null) {
            canvas.drawBitmap(map, binding.wmSuit.mapLeft, binding.wmSuit.mapTop, null)
        }
        canvas.drawBitmap(watermark, 0f, 0f, null)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    /**
     * Shows or hides the session controls, the restore button and the progress text. The text uses
     * the taken count and the stored total (default 10); for example, 3 taken out of 9 gives the
     * arguments "3" and "9".
     */
    fun toggleShotOptions(show: Boolean) {
        val shotBinding = binding.shotOption.binding
        shotBinding.groupShotButtons.visibility = if (show) View.VISIBLE else View.GONE
        shotBinding.groupRestore.visibility = if (show) View.VISIBLE else View.GONE
        binding.externalTv.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.externalTv.run {
                setText(
                    getString(
                        R.string.home_shot_text_shot_progress,
                        MergePicturesUtils.pictures.size.toString(),
                        AppSpConfig.getInstance(this@HomeActivity)
                            ?.let { it.getInt(it.lcpcKey, 10) }.toString(),
                    ),
                )
            }
        }
        // Save is enabled once the taken count reaches the config's pictureCount. With 4 required,
        // 3 pictures leave it disabled and 4 enable it. When no config is set, save stays
        // disabled.
        val record = MergePicturesUtils.currentLayoutConfig
        val enableOk = record != null &&
            MergePicturesUtils.pictures.size >= (MergePicturesUtils.currentLayoutConfig?.pictureCount ?: 0)
        binding.shotOption.setSaveEnable(enableOk)
        // While a session is in progress, the tabs are hidden and scrolling is locked, so the mode
        // cannot change until the session is saved or discarded.
        binding.tabScroller.visibility = if (show) View.INVISIBLE else View.VISIBLE
        binding.tabSwitch.setScrollEnable(!show)
    }

    /**
     * INVISIBLE keeps the bars' layout space, so the preview does not shift while recording. Tab
     * scrolling is locked together with hiding.
     */
    private fun toggleTopBar(show: Boolean) {
        if (show) {
            binding.topBar.visibility = View.VISIBLE
            binding.tabScroller.visibility = View.VISIBLE
        } else {
            binding.topBar.visibility = View.INVISIBLE
            binding.tabScroller.visibility = View.INVISIBLE
        }
        binding.tabSwitch.setScrollEnable(show)
    }

    /**
     * Returns the first clip item coerced to text, or null when the clipboard is empty.
     */
    fun getClipText(): String? {
        val cmb =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cmb.primaryClip
        if (clip != null && clip.itemCount > 0) {
            return clip.getItemAt(0).coerceToText(this).toString()
        }
        return null
    }

    /**
     * Returns the first 6-character window of the trimmed text that is all letters and digits and
     * contains both. Text shorter than 6 characters returns "". For example, "code: ab12CD!"
     * returns "ab12CD", while "123456" returns "" because it has no letters.
     */
    private fun isCode(text: String): String {
        if (text.trim().length < 6) {
            return ""
        }

        var re = ""
        val regex = Regex("""^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6}$""")
        val trimmed = text.trim().toString()
        var offset = 0
        // The loop variable is not used. The loop only drives offset forward one character at a
        // time, and windows that would run past the end are skipped.
        for (index in trimmed) {
            val end = offset + 6
            if (end <= trimmed.length) {
                val str = trimmed.substring(offset, end)
                if (regex.matches(str)) {
                    re = trimmed.substring(offset, end)
                    break
                }
            }
            offset++
        }
        LogHelper.e("isCode", "re $re")
        return re
    }

    /**
     * Skipped for members of a team with VIP. A code found in the clipboard is looked up; on
     * success the join dialog opens with the owner's nickname (empty if it is missing), the team
     * name and the returned code. Failures are only logged.
     */
    private fun listenerClip() {
        if (TeamUserLocalStorage.isJoinTeam() && isTeamVip) {
            return
        }
        val text = getClipText()
        if (text != null) {
            val code = isCode(text)
            if (code.isNotEmpty()) {
                LogHelper.e("listenerClip", "if 2")
                inviteViewModel.getMemberInfo(code) { result ->
                    if (result is AsyncResult.Success) {
                        val owner = (result.data as CodeMemberInfo).owner?.nickname ?: ""
                        val teamName = (result.data as CodeMemberInfo).name
                        val g = (result.data as CodeMemberInfo).code
                        showMainJoinDialog(owner, teamName, g)
                    } else {
                        LogHelper.e("listenerClip", "memberInfo err ${result.error?.message}")
                    }
                }
            } else {
                if ("hw" == "dl") {
                    LogHelper.e("listenerClip", "if 3")
                    showMainInputCodeDialog()
                }
            }
        }
    }

    /**
     * inviteDialogShow allows only one invite dialog at a time. It is cleared when a join
     * completes or the dialog is dismissed, and set only after show().
     */
    private fun showMainInputCodeDialog() {
        if (inviteDialogShow) {
            return
        }
        val dialog = MainInputCodeDialog(this)
        dialog.joinListen = { code: String ->
            joinTeam(code, "main_input_code_dialog") {
                inviteDialogShow = false
                dialog.dismiss()
            }
        }
        dialog.dismissListen = {
            inviteDialogShow = false
            dialog.dismiss()
        }
        dialog.show()
        inviteDialogShow = true
    }

    /**
     * Follows the same single-dialog rule as showMainInputCodeDialog. The code passed in is the
     * one returned by the member lookup, not the raw clipboard text.
     */
    private fun showMainJoinDialog(nickname: String, teamName: String, code: String) {
        if (inviteDialogShow) {
            return
        }
        val dialog = MainJoinDialog(this, nickname, teamName)
        dialog.joinListen = {
            joinTeam(code, "main_join_dialog") {
                inviteDialogShow = false
                dialog.dismiss()
            }
        }
        dialog.dismissListen = {
            inviteDialogShow = false
            dialog.dismiss()
        }
        dialog.show()
        inviteDialogShow = true
    }

    /**
     * The join is delegated to HomeViewModel. JoinTeamResultHandler receives the code, this
     * activity and onCompleted, and onCompleted clears the dialog flag and closes the dialog.
     */
    private fun joinTeam(code: String, source: String, onCompleted: () -> Unit) {
        HomeViewModel.instance.joinTeam(code, JoinTeamResultHandler(code, this, onCompleted))
    }

    internal var needToCrop = false

    /**
     * "restore" and "abandon" each set their own text and buttons. Any other type string shows a
     * dialog with only the cancel/confirm labels and no click handlers.
     */
    private fun showShotConfirmDialog(type: String) {
        val dialog = AppDialog(this)

        val view = DialogShotConfirmBinding.inflate(layoutInflater).apply {
            cancel.text = getString(
                R.string.shot_cancel_btn_no,
            )
            confirm.text = getString(
                R.string.shot_cancel_btn_ok,
            )
            when (type) {
                "restore" -> {
                    title.text = getString(R.string.shot_restore_layout)
                    content.text = getString(R.string.shot_restore_layout_content)

                    cancel.setOnClickListener {
                        ReporterHelper.reportEvent("click", "btn", "revocation_cancel", 3)
                        dialog.dismiss()
                    }

                    confirm.setOnClickListener {
                        ReporterHelper.reportEvent("click", "btn", "revocation_sure", 3)
                        // Removes the newest picture and clears its box in the hint. For example,
                        // with 3 filled the box at index 2 is emptied and filledCount becomes 2.
                        // When no pictures remain, the shot options are hidden.
                        MergePicturesUtils.pictures.removeLast()
                        // 撤销最后一张拼图
                        val shotHint = binding.shotHint
                        var count = shotHint.filledCount
                        if (count > 0) {
                            count--
                            shotHint.filledCount = count
                            shotHint.setBoxFilled(count, false)
                        }
                        toggleShotOptions(MergePicturesUtils.pictures.isNotEmpty())
                        dialog.dismiss()
                    }
                }
                "abandon" -> {
                    title.text = getString(R.string.shot_cancel_layout)
                    content.text = getString(R.string.shot_cancel_layout_content)

                    cancel.setOnClickListener {
                        ReporterHelper.reportEvent("click", "btn", "throw_cancel", 3)
                        dialog.dismiss()
                    }

                    // Discards the whole session. This is the same reset that saveMergeBitmap does
                    // after saving.
                    confirm.setOnClickListener {
                        ReporterHelper.reportEvent("click", "btn", "throw_sure", 3)
                        MergePicturesUtils.pictures.clear()
                        binding.shotHint.reset()
                        toggleShotOptions(false)
                        dialog.dismiss()
                    }
                }
            }
        }

        dialog.setView(view.root)
        dialog.show()
    }

    /**
     * The tick runnable is posted on handler, and onDestroy removes it.
     */
    internal val runnable: Runnable = TimeTickRunnable(this)

    /**
     * markListLauncher sets this to true only when the returned watermark type is 11.
     */
    var isOpenPerSecondRefresh = false

    val handler = Handler(Looper.getMainLooper())
    internal var currentTime: Long = 0
    /**
     * Pushes a time value to the watermark, to the Time row of an open edit dialog, and to the
     * recording snapshot.
     */
    fun updateTime(time: Long) {
        binding.wmSuit.setWatermarkTime(time)

        val type = curWatermarkType

        // Types 0, 2, 4 and 6 use the full weekday name (EEEE); every other type, including the
        // initial -1, uses the short one (EE). For a language other than Chinese, the list holds
        // the localized weekday text first and the unchanged text second.
        val list = if (type != 2 && type != 0 && type != 4 && type != 6) {
            val settingTime = SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time))
            if (curWatermarkLanguageType == WatermarkLanguage.CHINESE) {
                listOf(settingTime)
            } else {
                listOf(
                    WatermarkText.localizeWeekday(settingTime, App.application, curWatermarkLanguageType),
                    settingTime,
                )
            }
        } else {
            val settingTime = SimpleDateFormat("yyyy/MM/dd EEEE HH:mm").format(Date(time))
            if (curWatermarkLanguageType == WatermarkLanguage.CHINESE) {
                listOf(settingTime)
            } else {
                listOf(
                    WatermarkText.localizeWeekday(settingTime, App.application, curWatermarkLanguageType),
                    settingTime,
                )
            }
        }
        editDialog?.update(PropertyType.Time, list, null)

        // Recorded video frames take a bitmap snapshot of the foreground layout, so the snapshot is
        // rebuilt whenever the time text changes.
        if (cameraXController.isCameraCreated()) {
            refreshWaterMarkFilter()
        }
    }

    /**
     * Snapshots the current watermark layer and sends it to the camera as the watermark filter.
     */
    private fun refreshWaterMarkFilter() {
        val info = BitmapUtils.getBitmapFromView(binding.wmSuit.foregroundLayout)
        cameraXController.replaceWaterMarkFilter(
            0, 0, info, 0F,
        )
    }

    /**
     * Created lazily with the application context. It may be null, which is why onTakePhotoClick
     * checks it.
     */
    private val sp by lazy { AppSpConfig.getInstance(App.application) }

    /**
     * Starts locating. On success it updates the watermark, the dialog rows and the map centre. On
     * failure it reports two events and falls back to the last stored location.
     */
    fun startLocate() {
        LocationHelper.startLocate(this, { location: TencentLocation ->
            val lastLocation = AppSpConfig.getInstance(this)?.lastLocation
            // While an edit dialog is open and a location is already stored, new fixes are
            // ignored, so a place chosen in the dialog is not overwritten.
            if (location != null && (editDialog == null || lastLocation == null)) {
                val loc = binding.wmSuit.updateLocation(location)
                // The rows are forced visible only when no location was stored before. In every
                // other case null is passed, which leaves their visibility as it is.
                val isShow = if (lastLocation == null) true else null
                updateEditDialogLocationInfo(loc, Pair(location.latitude, location.longitude), isShow)
                binding.wmSuit.setMap(LatLng(location.latitude, location.longitude))
            }
        }, { reason: String ->
            ReporterHelper.reportEvent("fail", "more_map_request_fail", reason, 3)
            ReporterHelper.reportEvent("fail", "more_map_view_fail", reason, 3)
            showLastLocation()
        })
    }

    /**
     * Any of the three stored values may be null. They are all passed as they are to
     * wmSuit.updateLocation.
     */
    private fun showLastLocation() {
        val altitude = AppSpConfig.getInstance(this)?.lastAltitude
        val location = AppSpConfig.getInstance(this)?.lastLocation
        val coordinate = AppSpConfig.getInstance(this)?.lastCoordinate
        binding.wmSuit.updateLocation(location, altitude, coordinate)
    }

    /**
     * Called on every resume. Live locating runs only when all location permissions are granted.
     */
    private fun updateLocationPermissionUi() {
        if (PermissionHelper.hasAllPermissions(this, PermissionHelper.LOCATION_PERMISSIONS)) {
            startLocate()
        } else {
            showLastLocation()
        }
    }

    /**
     * Defaults to true. While it is true, auto-uploads include the stored last location string;
     * otherwise they send "".
     */
    internal var locationManualShow = true

    /**
     * Fits the layout onto short screens. The needed height is the status bar + 68 dp of top bar +
     * a 4:3 watermark area (width/3*4) + 134 dp. Up to 20 dp (68 − 48) comes out of the elastic
     * top space first, and any remainder comes out of the watermark area.
     */
    private fun measureHomeLayout() {
        val androidWidth = resources.displayMetrics.widthPixels
        val androidHeight = DensityUtils.getScreenHeight(this@HomeActivity)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this@HomeActivity)
        val topLayoutHeight = DensityUtils.dpToPx(this@HomeActivity, 68f)
        val aboveButtonAvailableHeight = topLayoutHeight - DensityUtils.dpToPx(this@HomeActivity, 48f)

        val extraHeight = DensityUtils.dpToPx(this@HomeActivity, 134f)
        // Integer division comes first. A 1080 px width gives 360*4 = 1440, and a 1079 px width
        // gives 359*4 = 1436.
        val watermarkHeight = androidWidth / 3 * 4

        val statusBarAndAboveButtonHeight =
            statusBarHeight + topLayoutHeight + watermarkHeight + extraHeight
        // Example at density 3 with a 90 px status bar: 90 + 204 + 1440 + 402 = 2136. Any screen
        // taller than 2136 px keeps the default layout.
        if (androidHeight > statusBarAndAboveButtonHeight) {
            return
        }
        val needChangeHeight = statusBarAndAboveButtonHeight - androidHeight // 需要压缩的高度
        // With a 2100 px screen the shortfall is 36 px, which is at most 60, so the space becomes
        // 24 px. With 2000 px the shortfall is 136 px, so the space is hidden and the watermark
        // area shrinks by 76, from 1440 to 1364.
        if (aboveButtonAvailableHeight >= needChangeHeight) {
            // 只压缩上层空间的高度
            val layoutParams = binding.topElasticSpace.layoutParams
            layoutParams.height = aboveButtonAvailableHeight - needChangeHeight
            binding.topElasticSpace.layoutParams = layoutParams
        } else {
            // 隐藏上层空间 并 压缩水印区域
            binding.topElasticSpace.visibility = View.GONE
            val layoutParams = binding.wmSuit.layoutParams
            layoutParams.height = watermarkHeight - (needChangeHeight - aboveButtonAvailableHeight)
            binding.wmSuit.layoutParams = layoutParams
        }
    }

    /**
     * Runs after layout. The filter selector's bottom margin is lowered by the distance from the
     * child R.id.iv down to the bottom of the take-photo bar. For example, a bar 300 px tall with
     * the child at y=100 lowers the margin by 200.
     */
    private fun measureFilterLocation() {
        binding.takePhotoOption.post {
            val filterTabLayout = binding.takePhotoOption.findViewById<View>(R.id.iv)
            val offset = binding.takePhotoOption.height - filterTabLayout.y

            val layoutParams = binding.filterSelector.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin -= offset.toInt()
            binding.filterSelector.layoutParams = layoutParams
        }
    }

    /**
     * All four animators stay null until the post callback in initView creates them. onFilterClick
     * asserts they are non-null.
     */
    private var objectAnimatorX: ObjectAnimator? = null
    private var objectAnimatorXScale: ObjectAnimator? = null
    private var objectAnimatorYScale: ObjectAnimator? = null
    private var objectAnimatorFilterX: ObjectAnimator? = null

    /**
     * Non-null exactly while the watermark edit dialog is open. Result launchers and location
     * updates use it to update rows, and when it is null those updates do nothing.
     */
    private var editDialog: WatermarkEditDialog? = null

    private val payViewModel: TeamPayViewModel by viewModels()
    private val joinViewModel: TeamPayViewModel by viewModels()
    /**
     * Starts out equal to whether the user has joined a team, and is updated by the HomeState
     * event.
     */
    private var isTeamVip = TeamUserLocalStorage.isJoinTeam()
    /**
     * Field initializers run in declaration order, so isTeamVip already has its value here.
     * Afterwards isVip changes only through updateVipState; the HomeState event does not recompute
     * it.
     */
    private var isVip = PayHelper.hasVipAccess() || (TeamUserLocalStorage.isJoinTeam() && isTeamVip)

    /**
     * EventBus calls this on the posting thread by default. Because it changes a view, HomeState
     * must be posted from the main thread.
     */
    @Subscribe
    fun updateTeamVipState(updateTeamVipState: HomeState) {
        isTeamVip = updateTeamVipState.ready
        updateCrownVisible()
    }

    private fun updateCrownVisible() {
        /**
         * 【皇冠】功能入口。
         * 【未加入】/【未开启】时，皇冠图标可见。
         * 【开启】后，皇冠不可见。
         */
        binding.ivCrown.visibility =
            if (TeamUserLocalStorage.isJoinTeam() && isTeamVip) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    private val upViewModel: UploadViewModel by viewModels()

    /**
     * A returned template is rendered in the chosen language. The full-screen text and the map are
     * switched off each time a new template is chosen.
     */
    private val markListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val type = data.getIntExtra("watermark_type", -1)
                    val language = data.getSerializableExtra("watermark_language_type") as WatermarkLanguage
                    LogHelper.i("isEthnicLanguage", "Language Loading：$language")
                    binding.wmSuit.renderWatermark(type, language)
                    binding.wmSuit.foregroundLayout.setWatermarkTextShow(false)
                    binding.wmSuit.setMapVisible(false)
                    // Only template type 11 turns on per-second refresh. Every other type turns it
                    // off.
                    isOpenPerSecondRefresh = type == 11
                }
            }
        }

    /**
     * A missing poi extra becomes "". wmSuit formats the row text, and it is shown only if an edit
     * dialog is open.
     */
    internal val locationListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val poi = data.getStringExtra("poi") ?: ""
                    val propertyText =
                        binding.wmSuit.getPropertyTextInEditDialog(PropertyType.Location, listOf(poi))
                    editDialog?.update(PropertyType.Location, propertyText, null)
                }
            }
        }

    /**
     * Results are applied only when the editor reports a change.
     */
    private val textEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null && data.getBooleanExtra("modified", false)) {
                    val type = data.getIntExtra("type", 19)
                    val text = data.getStringExtra("chinese_value") ?: ""
                    val extraText = data.getStringExtra("extra_value") ?: ""
                    val languageType = data.getIntExtra("extra_language_type", 0)
                    val propertyType = WatermarkText.fieldForIndex(type)
                    // For a language other than Chinese the rows are ordered localized text first
                    // and Chinese second, the same order updateTime uses.
                    val list = if (languageType != 0) listOf(extraText, text) else listOf(text)
                    var propertyText = binding.wmSuit.getPropertyTextInEditDialog(propertyType, list)
                    // For the full-screen watermark, empty text leaves only the row title.
                    // Otherwise the new text is applied to the layer at once and the row reads as
                    // title plus text.
                    if (propertyType == PropertyType.ScreenWater) {
                        val string = if (text == "") {
                            getString(R.string.screen_water)
                        } else {
                            binding.wmSuit.foregroundLayout.watermarkText = text
                            getString(R.string.screen_water_with_text, getString(R.string.screen_water), text)
                        }
                        propertyText = listOf(string)
                    }
                    editDialog?.update(propertyType, propertyText, null)
                }
            }
        }

    /**
     * The chosen count, column/row id and head type id are saved first, so initShotConfig reads
     * them next time, and then the shot hint is reconfigured. Missing extras fall back to 10, 0
     * and 0.
     */
    private val layoutConfigLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val pictureTotalCount =
                        data.getIntExtra(LayoutConfigActivity.EXTRA_PICTURES_COUNT, 10)
                    val columnRowId =
                        data.getIntExtra(LayoutConfigActivity.EXTRA_COLUMN_ROW, 0)
                    val headTypeId =
                        data.getIntExtra(LayoutConfigActivity.EXTRA_HEAD_TYPE, 0)
                    AppSpConfig.getInstance(this)?.let { it.putInt(it.lcpcKey, pictureTotalCount) }
                    AppSpConfig.getInstance(this)?.let { it.putInt(it.lcctKey, columnRowId) }
                    AppSpConfig.getInstance(this)?.let { it.putInt(it.lchtKey, headTypeId) }
                    configShotHint(pictureTotalCount, columnRowId, headTypeId)
                }
            }
        }

    /**
     * Runs after camera and write permissions are granted. showVipIcon is passed on to
     * ShotPhotoHandler, and a null bitmap from the controller is ignored.
     */
    internal fun shotPhoto(showVipIcon: Boolean = false) {
        FlavorPlugin.requestCameraAndWritePermission(
            this,
            {
                updateCameraPermissionUi()
            },
            {
                val layoutConfig = MergePicturesUtils.currentLayoutConfig
                // When the set is already full, the shutter saves instead of shooting. For
                // example, with 4 required and 4 taken, save is disabled and the merge runs with
                // isShotContinue=true.
                val isFull = layoutConfig != null &&
                    MergePicturesUtils.pictures.size >= (MergePicturesUtils.currentLayoutConfig?.pictureCount ?: 0)
                if (isFull) {
                    binding.shotOption.setSaveEnable(false)
                    saveMergeBitmap(true)
                } else {
                    cameraXController.shotPhoto { bitmap -> bitmap?.let(ShotPhotoHandler(this, showVipIcon)) }
                }
            },
        )
    }

    /**
     * Runs after camera and write permissions are granted. The flash feedback plays first, then
     * SynthesisUriHandler receives the captured result together with showVipIcon.
     */
    internal fun takePhoto(showVipIcon: Boolean = false) {
        FlavorPlugin.requestCameraAndWritePermission(
            this,
            {
                updateCameraPermissionUi()
            },
            {
                showCameraShutterAnimation()

                cameraXController.takePhoto(SynthesisUriHandler(this, showVipIcon))
            },
        )
    }

    /**
     * True only while the shot tab is active. It is used only to report the first picture of a
     * continuous session.
     */
    private var isContinuous = false

}
