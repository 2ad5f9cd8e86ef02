/*
 * Renders a watermark card showing the date with its full weekday name, the time to the second and
 * an optional address block, built on the generic WatermarkView with a SummaryCardBinding.
 * initWatermarkInfo builds a two-entry property list with time first and location second.
 * initViews reads watermarkInfo.part by those same positions, so that order must stay fixed. Later
 * changes arrive through setTime, setLocation, update and onLocationInit, and each writes straight
 * into the bound views. getViewBinding inflates the card and resolves each child by ID, throwing
 * as soon as one is absent.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import ui.binding.SummaryCardBinding
import watermark.text.PropertyType
import java.text.SimpleDateFormat
import java.util.Date

class ClockWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage
) : WatermarkView<SummaryCardBinding>(context, attrs, time, language) {


    override fun initViews() {
        // The time property stores epoch milliseconds as a string, so it is parsed back to Long; a
        // non-numeric value would throw NumberFormatException.
        val time = watermarkInfo.part[0].value[0].toLong()
        // SimpleDateFormat without a Locale uses the device default locale and time zone, so the
        // full weekday name (EEEE) follows the system language; setTime repeats these patterns so
        // both paths render alike.
        binding.primaryText.text = SimpleDateFormat("yyyy/MM/dd EEEE").format(Date(time))
        binding.tvTime.text = SimpleDateFormat("HH:mm:ss").format(Date(time))
        binding.tvAddress.text = watermarkInfo.part[1].value[0]
        // The address block follows the location property's isShow flag, which initWatermarkInfo
        // sets true only when a last location was stored.
        binding.clAddress.isVisible = watermarkInfo.part[1].isShow
    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val location = context.getString(R.string.n_l_p)
        // A null AppSpConfig instance or a missing lastLocation both give null here, so the
        // location text falls back to the n_l_p string and the entry starts hidden.
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        return WatermarkInfo(
            11,
            mutableListOf(
                Property(PropertyType.Time, mutableListOf(time.toString())),
                Property(PropertyType.Location, mutableListOf(lastLocation ?: location), lastLocation != null),
            )
        )
    }

    override fun getManualLocation(): String? {
        // Returns the address as currently displayed, but only while the locationManual flag from
        // the base class is set; otherwise null.
        return if (locationManual) binding.tvAddress.text.toString() else null
    }

    override fun setTime(time: Long) {
        binding.primaryText.text = SimpleDateFormat("yyyy/MM/dd EEEE").format(Date(time))
        binding.tvTime.text = SimpleDateFormat("HH:mm:ss").format(Date(time))
    }

    override fun getViewBinding(): SummaryCardBinding {
        // The view is inflated unattached and then added explicitly, so inflate returns the card's
        // own root rather than this view; that root is later cast to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.summary_card, this, false)
        addView(view)
        // Every child view is required; the first one missing is reported by name
        var missingId = R.id.cl_address
        val clAddress = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_address)
        if (clAddress != null) {
            missingId = R.id.iv_location
            // iv_location is only checked for presence; it is not passed to the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_location) != null) {
                missingId = R.id.tv_address
                val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_address)
                if (tvAddress != null) {
                    missingId = R.id.primary_text
                    val primaryText = ViewBindings.findChildViewById<TextView>(view, R.id.primary_text)
                    if (primaryText != null) {
                        missingId = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
                        if (tvTime != null) {
                            return SummaryCardBinding(
                                view as ConstraintLayout,
                                clAddress,
                                tvAddress,
                                primaryText,
                                tvTime
                            )
                        }
                    }
                }
            }
        }
        // missingId always holds the ID of the lookup that just failed, so the message names the
        // first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onLocationInit(permissionsGranted: Boolean) {
        // Without location permission the whole address block is hidden, not just its text.
        binding.clAddress.isVisible = permissionsGranted
    }

    override fun setLocation(location: String) {
        // The base class handles the location first, then the new text is shown.
        super.setLocation(location)
        binding.tvAddress.text = location
    }

    override fun formatPropertyText(
        propertyType: PropertyType,
        text: List<String>
    ): List<String> {
        // Only a location keeps its first value; every other type yields a single empty string and
        // so contributes no text.
        return when (propertyType) {
            PropertyType.Location -> listOf(text[0])
            else -> listOf("")
        }
    }

    override fun update(watermarkInfo: WatermarkInfo) {
        super.update(watermarkInfo)
        // After the base update, each Location entry is passed to setLocationManual with its first
        // value and show flag; other types are not handled here.
        for (property in watermarkInfo.part) {
            when (property.type) {
                PropertyType.Location -> {
                    setLocationManual(
                        property.value[0],
                        property.isShow
                    )
                }

                else -> {
                }
            }
        }
    }

    override fun getPropertyPrefix(propertyType: PropertyType): String {
       return when (propertyType) {
            // Only location text gets the w_a_p string as prefix; every other type gets none.
            PropertyType.Location -> context.getString(R.string.w_a_p)
            else -> ""
        }
    }
}
