/*
 * Shows a saved photo or video, passed in by Uri, with a close button and a share action. start
 * puts the Uri into the launching Intent under PHOTO_URI, and initView reads it back. initView
 * then sizes the preview from the image's decoded bounds and loads it with Glide. After layout, a
 * second image view behind the preview is resized to the preview's measured size plus a fixed
 * margin. A page-view event is reported on each resume.
 */
package com.quarolia.zsdd.photo

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.common.report.ReporterHelper
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.utils.DeviceUtils
import com.mellalin.base.utils.MediaUtils
import com.mellalin.base.utils.ShareUtils
import com.mellalin.base.utils.StatusBarUtils
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.base.utils.setDebounceClickListener
import com.quarolia.resources.R
import ui.binding.IconRowBinding

class PhotoResultActivity : BaseTranslateStatusBarActivity() {

    // Inflates the layout and binds its views; the first missing view is reported by its resource name.
    private val binding: IconRowBinding by lazy {
        val view = layoutInflater.inflate(R.layout.a_t_p_r, null, false)
        // missingId is set just before each lookup, so when a lookup returns null the throw below
        // names exactly that view. Views that are checked but not kept in the binding (cl_photo,
        // gl_top and others) must still be in the layout.
        var missingId = R.id.cl_photo
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
            missingId = R.id.cl_photo_shadow
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                missingId = R.id.cl_share
                val clShare = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                if (clShare != null) {
                    missingId = R.id.gl_middle
                    if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
                        missingId = R.id.gl_top
                        if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
                            missingId = R.id.iv_close
                            val iconFirst = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                            if (iconFirst != null) {
                                missingId = R.id.iv_photo
                                val iconSecond = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                                if (iconSecond != null) {
                                    missingId = R.id.iv_photo_shadow
                                    val iconThird = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                                    if (iconThird != null) {
                                        missingId = R.id.iv_share
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
                                            // The inflated root itself is cast, so a layout whose
                                            // root is another type fails here with
                                            // ClassCastException rather than with the exception
                                            // below.
                                            val root = view as ConstraintLayout
                                            missingId = R.id.statusBar
                                            val divider = ViewBindings.findChildViewById<View>(view, missingId)
                                            if (divider != null) {
                                                missingId = R.id.toolbar
                                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                                                    missingId = R.id.tv_saved_to_album
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                                                        missingId = R.id.tv_share
                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                                                            return@lazy IconRowBinding(
                                                                root,
                                                                clShare,
                                                                iconFirst,
                                                                iconSecond,
                                                                iconThird,
                                                                divider
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getViewRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        // Without the Uri extra, initView stops here, so neither the click listeners nor the
        // preview are set up.
        val photoUri = intent.getParcelableExtra<Uri>(PHOTO_URI) ?: return
        // The view bound as divider takes the status bar's height, so the content laid out below
        // it starts under the status bar.
        binding.divider.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        with(binding) {
            iconFirst.setOnClickListener { finish() }
            // Taps within 1000 ms of the last handled one are dropped by the debounce listener.
            // Each handled tap reports a click, then shares as video or image depending on the
            // Uri's content type.
            clShare.setDebounceClickListener(1000L) {
                ReporterHelper.reportEvent(
                    "click",
                    "btn",
                    "ck_share_on_photo_result",
                    3
                )
                if (MediaUtils.isVideoUri(this@PhotoResultActivity, photoUri)) {
                    ShareUtils.shareVideo(this@PhotoResultActivity, photoUri)
                } else {
                    ShareUtils.shareImage(this@PhotoResultActivity, photoUri)
                }
            }
            val layoutParamSecond = iconSecond.layoutParams as ConstraintLayout.LayoutParams
            val ivPhotoShadowParams = iconThird.layoutParams as ConstraintLayout.LayoutParams
            // Only the bounds are decoded; on an exception the result is 1080x1440.
            val dimensions = getImageDimensionsFromUri(this@PhotoResultActivity, photoUri)
            // For example, a 4000x3000 photo gives the ratio "4000:3000". Because its width
            // exceeds its height, it also gets MATCH_PARENT width, and the shadow copies that
            // width. A 1080x1440 portrait keeps the widths from the layout and lets the ratio set
            // its other side.
            layoutParamSecond.dimensionRatio = "${dimensions.first}:${dimensions.second}"
            if (dimensions.first > dimensions.second) {
                layoutParamSecond.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                ivPhotoShadowParams.width = layoutParamSecond.width
            }
            iconSecond.layoutParams = layoutParamSecond
            // Measured sizes exist only after layout, so the shadow is sized here. For example, a
            // 300x400 px preview on a density-3 screen gives a 390x460 px shadow (30 dp = 90 px,
            // 20 dp = 60 px).
            iconSecond.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    iconThird.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    ivPhotoShadowParams.width = iconSecond.width + DeviceUtils.dp2px(this@PhotoResultActivity, 30f)
                    ivPhotoShadowParams.height = iconSecond.height + DeviceUtils.dp2px(this@PhotoResultActivity, 20f)
                    iconThird.layoutParams = ivPhotoShadowParams
                }
            })

            // Glide loads asynchronously into the preview, whose ratio and width were already set
            // above.
            Glide.with(this@PhotoResultActivity).asDrawable().load(photoUri).into(iconSecond)
        }
    }

    /**
     * Reported on every resume, including on return from the share sheet.
     */
    public override fun onResume() {
        super.onResume()
        ReporterHelper.reportEvent("show", "page", "photo_result_page", 3)
    }

    /**
     * 从 Uri 获取图片宽度和高度。
     *
     * @param context 上下文。
     * @param uri 图片的 Uri。
     * @return 如果成功，返回包含宽度和高度的 Pair<Int, Int>；如果失败，返回默认值 (1080, 1440)。
     */
    fun getImageDimensionsFromUri(context: Context, uri: Uri): Pair<Int, Int> {
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight and return no
        // bitmap; use closes the stream even if decoding throws.
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // 使用 ContentResolver 获取输入流
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            options.run {
                outWidth to outHeight
            }
        } catch (e: Exception) {
            // 捕获所有异常，如 FileNotFoundException, SecurityException 等
            LogHelper.e("PhotoResult:ImageUtils", "Failed to get image dimensions from URI: $uri", e)
            // 返回默认值
            Pair(1080, 1440)
        }
    }

    companion object {
        /**
         * Extra key written by start and read back in initView.
         */
        const val PHOTO_URI = "photo_uri"
        /**
         * Opens the result page for the saved photo or video at uri.
         */
        fun start(context: Context, uri: Uri) {
            context.startActivity(Intent(context, PhotoResultActivity::class.java).apply {
                putExtra(PHOTO_URI, uri)
            })
        }
    }

}
