/*
 * Shows a swipeable pager of images whose sources arrive as an intent string array, starting at a
 * chosen page, with actions to save or share the page on screen. initView reads the extras,
 * attaches ImageAdapter and routes both actions through a storage permission request. When
 * permission is granted, saveImage or shareImage draws the current page's ImageView into a bitmap
 * and writes it out in a coroutine on the activity's lifecycle scope. Analytics events are
 * reported on page show and on each action click.
 */
package com.quarolia.zsdd.image

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.camera.CameraPermissionDialog
import com.quarolia.zsdd.permission.PermissionHelper
import com.quarolia.zsdd.permission.PermissionRequest
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.utils.BitmapUtils
import com.mellalin.base.utils.DeviceUtils
import com.mellalin.base.utils.ShareUtils
import com.mellalin.base.utils.StatusBarUtils
import com.mellalin.base.utils.getItemView

import kotlinx.coroutines.launch

import ui.binding.ImagePreviewBinding
import ui.binding.PagerPageBinding

class ImageDisplayActivity : BaseTranslateStatusBarActivity() {

  companion object {

    /**
     * Intent extra key for the String array of image sources; without it initView returns early,
     * leaving no adapter and no click handlers.
     */
    const val IMAGE_LIST = "image_list"

    /**
     * Intent extra key for the starting page; defaults to 0 when absent.
     */
    const val INDEX = "index"

  }

  /**
   * Inflated on first access, which getViewRoot may trigger before initView runs.
   */
  private val binding: PagerPageBinding by lazy { PagerPageBinding.inflate(layoutInflater) }

  override fun getViewRoot(): ConstraintLayout {
    return binding.rootView
  }

  override fun initView() {
    super.initView()
    // False requests light status bar icons, suited to the dark content behind the translucent
    // bar.
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.isAppearanceLightStatusBars = false

    val imageList = intent.getStringArrayExtra(IMAGE_LIST) ?: return
    val index = intent.getIntExtra(INDEX, 0)
    // Reserve room for the status bar above the content
    binding.divider.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
    binding.iconView.setOnClickListener { finish() }
    binding.viewPager.adapter = ImageAdapter(imageList)
    // False jumps straight to the page without a scroll animation.
    binding.viewPager.setCurrentItem(index, false)
    // The title text acts as the save button; saveImage runs only from the permission request's
    // callback.
    binding.titleText.setOnClickListener {
      ReporterHelper.reportEvent("click", "btn", "ck_save_on_image_display")
      PermissionHelper.requestPermissions(
          this,
          listOf(PermissionRequest(PermissionHelper.STORAGE_PERMISSIONS, { saveImage() })),
          { R.string.title_permission_album })
    }
    binding.subtitleText.setOnClickListener {
      ReporterHelper.reportEvent("click", "btn", "ck_share_on_image_display")
      PermissionHelper.requestPermissions(
          this,
          listOf(PermissionRequest(PermissionHelper.STORAGE_PERMISSIONS, { shareImage() })),
          { R.string.title_permission_album })
    }
  }

  override fun onStart() {
    super.onStart()
    ReporterHelper.reportEvent("show", "page", "image_display_page")
  }

  private fun shareImage() {
    // Nothing happens if the current page has no view yet; the bitmap is drawn from the view, so
    // it holds what is displayed rather than the source file.
    val itemView = binding.viewPager.getItemView(binding.viewPager.currentItem) ?: return
    lifecycleScope.launch {
      val ivImage = itemView.findViewById<ImageView>(R.id.image)
      val bitmap = BitmapUtils.getBitmapFromView(ivImage)
      // A null Uri ends the coroutine silently, so nothing is shared and no message is shown.
      val uri = BitmapUtils.saveBitmap(this@ImageDisplayActivity, bitmap, null) ?: return@launch
      ShareUtils.shareImage(this@ImageDisplayActivity, uri)
    }
  }

  private fun saveImage() {
    val itemView = binding.viewPager.getItemView(binding.viewPager.currentItem) ?: return
    lifecycleScope.launch {
      val ivImage = itemView.findViewById<ImageView>(R.id.image)
      val bitmap = BitmapUtils.getBitmapFromView(ivImage)
      // The returned Uri is used only to detect failure, so the success toast appears only when
      // saving produced a Uri.
      BitmapUtils.saveBitmap(this@ImageDisplayActivity, bitmap, null) ?: return@launch
      Toast.makeText(this@ImageDisplayActivity, R.string.save_success, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Confirming the dialog opens this app's own system settings page.
   */
  private fun showWritePermissionDialog() {
    CameraPermissionDialog(this, object : CameraPermissionDialog.OnConfirmListener {
      override fun onConfirm() {
        DeviceUtils.toSelfSetting(this@ImageDisplayActivity)
      }
    }, R.string.title_permission_album).show()
  }

  class ImageAdapter(
      private val images: Array<String>,
  ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    override fun getItemCount(): Int {
      return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
      val binding = ImagePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return ImageViewHolder(binding.rootView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
      val imageUrl = images[position]
      // Each bind loads into the holder's ImageView, so a recycled holder receives the new
      // position's image.
      Glide.with(holder.itemView).load(imageUrl).into(holder.binding.image)
    }

    inner class ImageViewHolder(
        itemView: ConstraintLayout,
    ) : RecyclerView.ViewHolder(itemView) {

      /**
       * Binds the root inflated in onCreateViewHolder rather than inflating again, so itemView
       * must be the root of an ImagePreviewBinding layout.
       */
      val binding = ImagePreviewBinding.bind(itemView)

    }
  }
}
