/*
 * Renders a brand-style watermark made of a brand image, a time line, a contact line and an
 * address line, all bound from an inflated item layout. initWatermarkInfo builds four properties
 * in the fixed order BrandImage, Time, ContactInformation, Location, and initViews reads them back
 * by position, so that order must be kept. update walks the properties by type to set text and
 * visibility, and loads the brand image through Glide. The image is sized against initWidth and
 * initHeight, which onPointMoved records once. A loading indicator is shown and hidden through the
 * hosting BaseActivity when the context is one.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.mellalin.base.BaseActivity
import com.mellalin.base.utils.log.LogHelper

import ui.binding.FilterListItemBinding

import watermark.text.PropertyType
import watermark.text.WatermarkRefreshEvent

import org.greenrobot.eventbus.EventBus

import java.text.SimpleDateFormat
import java.util.Date

class BrandWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage,
) : WatermarkView<FilterListItemBinding>(context, attrs, time, language) {

    /**
     * Reference size for fitting the brand image; 0 means onPointMoved has not yet reported a
     * value for that dimension.
     */
    var initWidth = 0f
    var initHeight = 0f

    /**
     * Inflates with attachToRoot set to false and then adds the view itself, so the binding wraps
     * the single child added to this view.
     */
    override fun getViewBinding(): FilterListItemBinding {
        val inflateView = LayoutInflater.from(context).inflate(R.layout.filter_list_item, this, false)
        addView(inflateView)
        return FilterListItemBinding.bind(inflateView)
    }

    /**
     * Reads parts by index: part[1] is Time, part[2] is ContactInformation and part[3] is
     * Location, as built by initWatermarkInfo. The time value is epoch milliseconds stored as a
     * string, so a non-numeric value throws here. The pattern gives year/month/day, a short
     * weekday name and a 24-hour time in the default locale.
     */
    override fun initViews() {
        val time = watermarkInfo.part[1].value[0].toLong()
        binding.tvTime.text = context.getString(
            R.string.watermark_place_holder,
            context.getString(R.string.watermark_time),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time))
        )
        binding.contact.isVisible = watermarkInfo.part[2].isShow
        binding.title.text = watermarkInfo.part[2].value[0]
        binding.tvAddress.text = watermarkInfo.part[3].value[0]
        binding.tvAddress.isVisible = watermarkInfo.part[3].isShow
    }

    /**
     * Only text[0] is used; any further entries are dropped and an empty list throws. BrandImage
     * and any other type not listed here fall into the else branch and get the brand image label.
     */
    override fun formatPropertyText(propertyType: PropertyType, text: List<String>): List<String> {
        return listOf(
            when (propertyType) {
                PropertyType.Time -> {
                    context.getString(
                        R.string.watermark_place_holder,
                        context.getString(R.string.watermark_time),
                        text[0]
                    )
                }

                PropertyType.Location -> {
                    context.getString(
                        R.string.watermark_place_holder,
                        context.getString(R.string.watermark_location),
                        text[0]
                    )
                }

                PropertyType.ContactInformation -> {
                    context.getString(
                        R.string.watermark_place_holder,
                        context.getString(R.string.about_contact_us),
                        text[0]
                    )
                }

                else -> {
                    context.getString(
                        R.string.watermark_place_holder,
                        context.getString(R.string.brand_img),
                        text[0]
                    )
                }
            }
        )
    }

    // Remembers the first reported size as the reference for scaling the brand image
    override fun onPointMoved(x: Float, y: Float) {
        // Each dimension is latched on its own, so a call with a nonzero x and a zero y fixes only
        // the width and leaves the height to a later call.
        if (initWidth == 0f) {
            initWidth = x
        }
        if (initHeight == 0f) {
            initHeight = y
        }
    }

    /**
     * Returns null while the location is automatic. Otherwise it strips the location label
     * followed by a full-width colon from the shown address, e.g. label plus "：" plus "Park"
     * becomes "Park". If the shown text uses another separator, it comes back unchanged.
     */
    override fun getManualLocation(): String? {
        return if (locationManual) {
            val locationType = context.getString(R.string.watermark_location)
            binding.tvAddress.text.toString().removePrefix("$locationType：")
        } else {
            null
        }
    }

    /**
     * Unlike formatPropertyText, Time and BrandImage get an empty prefix here.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.watermark_location)
            PropertyType.ContactInformation -> context.getString(R.string.about_contact_us)
            else -> ""
        }
    }

    /**
     * Location shows the last saved location, or the empty-location text when none is saved. Its
     * visibility flag (the third argument) is true only when a saved location exists. The time is
     * stored as its millisecond value in string form, which initViews parses back.
     */
    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val defaultLocation = context.getString(R.string.location_empty)
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        val locationString = lastLocation ?: defaultLocation
        val property = mutableListOf<Property>().apply {
            this += Property(
                PropertyType.BrandImage,
                mutableListOf(context.getString(R.string.brand_img))
            )
            this += Property(
                PropertyType.Time,
                mutableListOf(time.toString())
            )
            val contact = context.getString(R.string.about_contact_us)
            // The contact-us string fills both arguments of the contact-info format.
            this += Property(
                PropertyType.ContactInformation,
                mutableListOf(
                    context.getString(
                        R.string.watermark_contact_info,
                        contact,
                        contact
                    )
                )
            )
            val locationPrefix = context.getString(R.string.watermark_location)
            this += Property(
                PropertyType.Location,
                mutableListOf(
                    context.getString(
                        R.string.watermark_place_holder,
                        locationPrefix,
                        locationString
                    )
                ), lastLocation != null
            )
        }
        return WatermarkInfo(9, property)
    }

    /**
     * At init the address line is visible only when the location is automatic.
     */
    override fun onLocationInit(isAuto: Boolean) {
        binding.tvAddress.isVisible = isAuto
    }

    /**
     * Avoids adding the label twice: text that already contains the location label is shown as is,
     * while plain text such as "Park" is wrapped in the label placeholder.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val locale = context.getString(R.string.watermark_location)
        if (location.contains(locale)) {
            binding.tvAddress.text = location
        } else {
            binding.tvAddress.text = context.getString(
                R.string.watermark_place_holder,
                locale,
                location
            )
        }
    }

    /**
     * DateFormat.format accepts a Number and treats it as epoch milliseconds, so the Long is
     * passed without wrapping it in a Date.
     */
    override fun setTime(time: Long) {
        binding.tvTime.text = context.getString(
            R.string.watermark_place_holder,
            context.getString(R.string.watermark_time),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
    }

    /**
     * The base update runs first, then each property is applied by its type, so the order of parts
     * does not matter here.
     */
    override fun update(watermarkInfo: WatermarkInfo) {
        super.update(watermarkInfo)
        LogHelper.instance.error("setBrandImage", "update")
        for (property in watermarkInfo.part) {
            when (property.type) {
                PropertyType.Time -> {
                    binding.tvTime.isVisible = property.isShow
                }

                PropertyType.Location -> {
                    // Location text and visibility are delegated to setLocationManual with only
                    // the first value.
                    setLocationManual(property.value[0], property.isShow)
                }

                PropertyType.ContactInformation -> {
                    val contactInfo = property.value[0]
                    binding.title.text = contactInfo
                    binding.contact.isVisible = property.isShow
                }
                PropertyType.BrandImage -> {
                    // Three cases: shown with a uri loads the image, shown without a uri shows the
                    // select placeholder, and hidden hides both views.
                    val show = property.isShow
                    val image = property.uri

                    LogHelper.instance.error("setBrandImage", "setBrandImage start")
                    // The loading indicator shown here is hidden when the load ends, succeeds or
                    // fails, or at once when there is no uri.
                    if (show) {
                        (context as? BaseActivity)?.showLoading()
                        if (image != null) {
                            LogHelper.instance.error("setBrandImage", "setBrandImage uri not null")
                            // Loads as a bitmap scaled with centerInside. DiskCacheStrategy.ALL
                            // keeps both the source data and the transformed result on disk.
                            Glide.with(context)
                                .asBitmap()
                                .load(image)
                                .centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(object : CustomTarget<Bitmap>() {
                                    // Also hides the indicator when the request is cleared before
                                    // delivering, so it is not left showing.
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                        LogHelper.instance.error("setBrandImage", "setBrandImage onLoadCleared")
                                        (context as? BaseActivity)?.hideLoading()
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        (context as? BaseActivity)?.hideLoading()
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        // When either side is larger than the reference size, only
                                        // one axis drives the scale; otherwise the bitmap keeps
                                        // its pixel size.
                                        binding.brandIm.isVisible = true
                                        // Scale the image down when it is larger than the initial size
                                        if (initWidth < resource.width || initHeight < resource.height) {
                                            if (resource.width > resource.height) {
                                                // Landscape: width becomes half of initWidth. E.g.
                                                // initWidth 400 and a 1000x500 bitmap give scale
                                                // 0.2, so 200x100.
                                                val scale = initWidth * 0.5f / resource.width

                                                binding.brandIm.layoutParams.width =
                                                    (scale * resource.width).toInt()
                                                binding.brandIm.layoutParams.height =
                                                    (scale * resource.height).toInt()
                                                LogHelper.instance.error("setBrandImage", "setBrandImage > width ${binding.brandIm.layoutParams.width} height ${binding.brandIm.layoutParams.height}")
                                            } else {
                                                // Portrait or square: height becomes 80% of
                                                // initHeight. E.g. initHeight 300 and a 400x800
                                                // bitmap give scale 0.3, so 120x240.
                                                val scale = initHeight * 0.8f / resource.height

                                                binding.brandIm.layoutParams.height =
                                                    (scale * resource.height).toInt()
                                                binding.brandIm.layoutParams.width =
                                                    (scale * resource.width).toInt()
                                                LogHelper.instance.error("setBrandImage", "setBrandImage else width ${binding.brandIm.layoutParams.width} height ${binding.brandIm.layoutParams.height}")
                                            }
                                        } else {
                                            // The bitmap fits within both reference sides, so it
                                            // is laid out at its natural pixel size.
                                            binding.brandIm.layoutParams.apply {
                                                this.height = resource.height
                                                this.width = resource.width
                                            }

                                            LogHelper.instance.error("setBrandImage", "setBrandImage else 2 width ${binding.brandIm.layoutParams.width} height ${binding.brandIm.layoutParams.height}")
                                        }
                                        // The select placeholder is hidden once a real image is
                                        // shown.
                                        binding.selectIm.isVisible = false
                                        binding.brandIm.setImageBitmap(resource)

                                        // Posts a refresh event so subscribers redraw the
                                        // watermark with the new image, then hides the loading
                                        // indicator.
                                        EventBus.getDefault().post(WatermarkRefreshEvent().apply {
                                            refresh = true
                                        })
                                        (context as? BaseActivity)?.hideLoading()
                                    }

                                })
                        } else {
                            LogHelper.instance.error("setBrandImage", "setBrandImage setBrandImage st2")
                            // No image has been chosen yet, so the select placeholder is shown in
                            // place of the brand image.
                            binding.selectIm.isVisible = true
                            binding.brandIm.isVisible = false
                            (context as? BaseActivity)?.hideLoading()
                        }

                    } else {
                        // No loading indicator is shown on this path, so there is nothing to hide.
                        binding.selectIm.isVisible = false
                        binding.brandIm.isVisible = false
                    }
                }
                else -> {}
            }
        }
    }
}
