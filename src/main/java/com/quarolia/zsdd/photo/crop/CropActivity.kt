/*
 * Lets the user crop an image given by Uri, then hands either the uncropped image or the cropped
 * result to WatermarkSaveActivity. onCreate reads the source Uri from the EXTRA_PATH extra and
 * picks a timestamped output file before calling the base class. initView loads the source into
 * the uCrop view, with that file as the crop destination. The done button or the original check
 * box decides which Uri goes on, and a successful hand-off sets RESULT_OK and finishes.
 */
package com.quarolia.zsdd.photo.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.common.report.ReporterHelper
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity
import com.yalantis.ucrop.view.UCropView
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.AppToolBar
import com.mellalin.base.ui.FontTextView
import com.mellalin.base.utils.FileHelper
import com.quarolia.resources.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import ui.binding.CropPageBinding
import com.yalantis.ucrop.callback.BitmapCropCallback

class CropActivity : BaseTranslateStatusBarActivity() {

    // Inflates the layout and binds its views; the first missing view is reported by its resource name.
    private val binding: CropPageBinding by lazy {
        val view = layoutInflater.inflate(R.layout.a_c, null, false)
        // missingId tracks each lookup so the throw names the first absent view; the group and its
        // text view are checked but not kept in the binding.
        var missingId = com.tools.pay.huawei.R.id.bottom_layout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
            missingId = R.id.btn_done
            val titleText = ViewBindings.findChildViewById<FontTextView>(view, missingId)
            if (titleText != null) {
                missingId = R.id.crop_view
                val cropView = ViewBindings.findChildViewById<UCropView>(view, missingId)
                if (cropView != null) {
                    missingId = R.id.is_original_group
                    if (ViewBindings.findChildViewById<Group>(view, missingId) != null) {
                        missingId = R.id.is_original_radio
                        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, missingId)
                        if (checkBox != null) {
                            missingId = R.id.is_original_txt
                            if (ViewBindings.findChildViewById<FontTextView>(view, missingId) != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, missingId)
                                if (toolbar != null) {
                                    return@lazy CropPageBinding(
                                        view as ConstraintLayout,
                                        titleText,
                                        cropView,
                                        checkBox,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Source image; Uri.EMPTY when the launching Intent has no EXTRA_PATH extra.
     */
    private lateinit var fileUri: Uri

    /**
     * Crop destination; its name ends in .tmp although the crop is written as PNG.
     */
    private lateinit var outputFile: File

    override fun getViewRoot(): View {
        return binding.root
    }

    public override fun onResume() {
        super.onResume()
        ReporterHelper.reportEvent("show", "page", "crop_page", 3)
    }

    override fun initView() {
        super.initView()
        binding.toolbar.run {
            updateStatusBarHeight()
            setTitle(getString(R.string.c_m))
            setTitleColor(Color.BLACK)
            setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        // Only checking the box acts, and it leaves at once with the original image; unchecking
        // does nothing.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                toWatermarkSavePage(isChecked)
            }
        }
        binding.titleText.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_complete", 3)
            // The box's current state picks between passing the original on and cropping first.
            toWatermarkSavePage(binding.checkBox.isChecked)
        }
        // The output is passed as a file Uri, so the crop result is written to outputFile.
        binding.cropView.cropImageView.setImageUri(fileUri, Uri.fromFile(outputFile))
    }

    private fun toWatermarkSavePage(isOriginal: Boolean) {
        if (isOriginal) {
            startActivity(Intent(this, WatermarkSaveActivity::class.java).apply {
                // The source Uri goes on unchanged, and any crop frame is ignored.
                putExtra("extra_image", fileUri)
            })
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // PNG at quality 100, written to the output Uri set in initView; the outcome arrives
            // through the callback below.
            binding.cropView.cropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.PNG,
                100,
                object : BitmapCropCallback {
                    override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                        startActivity(Intent(this@CropActivity, WatermarkSaveActivity::class.java).apply {
                            putExtra("extra_image", resultUri)
                        })
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    // The page stays open after a failure, so done can be tapped again.
                    override fun onCropFailure(t: Throwable) {
                        Toast.makeText(this@CropActivity, R.string.c_f_f, Toast.LENGTH_SHORT)
                            .show()
                    }

                })
        }
    }

    /**
     * Falls back to filesDir when FileHelper returns no directory, or one that does not exist.
     */
    private fun getOutputDirectory(context: Context): File {
        val appContext = context.applicationContext
        val mediaDir = FileHelper.getCacheDir(context, OUTPUT_FOLDER_NAME).let {
            if (it == null || !it.exists()) appContext.filesDir else it
        }
        return mediaDir
    }

    companion object {
        const val EXTRA_PATH = "extra_uri"

        /**
         * A SimpleDateFormat pattern, not a literal name; createFile formats the current time with
         * it.
         */
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"

        private const val IMAGE_EXTENSION = ".tmp"

        private const val OUTPUT_FOLDER_NAME = "wmCamera"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // initView reads both lateinit fields, and reading one before it is assigned throws, so
        // both are set before super.onCreate.
        fileUri = intent.getParcelableExtra<Uri>(EXTRA_PATH) ?: Uri.EMPTY
        outputFile = createFile(getOutputDirectory(this), FILENAME, IMAGE_EXTENSION)
        super.onCreate(savedInstanceState)

    }

    /**
     * The name is the US-locale timestamp plus the extension, so two files made in the same
     * millisecond in the same folder get the same name.
     */
    private fun createFile(baseFolder: File, format: String, extension: String): File {
        return File(
            baseFolder,
            SimpleDateFormat(format, Locale.US)
                .format(System.currentTimeMillis()) + extension
        )
    }
}
