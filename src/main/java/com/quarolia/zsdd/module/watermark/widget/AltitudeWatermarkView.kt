/*
 * A watermark card that shows the date, time, weekday, location and altitude, with an icon chosen
 * by the altitude. initWatermarkInfo creates three properties in a fixed order: Time, Location,
 * Altitude. initViews reads them back by index, so the two methods must agree on that order. An
 * altitude value picks an icon and shifts the title text up or down by changing its vertical
 * constraint bias. The base class gets per-property display text and prefixes through the
 * overrides here.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import ui.binding.InfoCardBinding
import watermark.text.PropertyType
import java.text.SimpleDateFormat
import java.util.Date

class AltitudeWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage
) : WatermarkView<InfoCardBinding>(context, attrs, time, language) {
    override fun initViews() {
        // part[0] is the Time property, whose first value is epoch milliseconds stored as a
        // string.
        val time = watermarkInfo.part[0].value[0].toLong()
        binding.thirdLabel.text = SimpleDateFormat("HH:mm").format(Date(time))
        binding.secondLabel.text = SimpleDateFormat("yyyy/MM/dd").format(Date(time))
        binding.fourthLabel.text = SimpleDateFormat("EEEE").format(Date(time))
        binding.firstLabel.text = watermarkInfo.part[1].value[0]
        // The placeholder text means there is no altitude, so setAltitude is skipped; any other
        // stored value must parse as an integer.
        if (watermarkInfo.part[2].value[0] != context.getString(R.string.n_l_p) && watermarkInfo.part[2].value[0] != null) {
            setAltitude(watermarkInfo.part[2].value[0].toInt())
        }
    }

    override fun formatPropertyText(propertyType: PropertyType, text: List<String>): List<String> {
        // Time and Coordinate become a single empty string and Altitude passes through unchanged.
        // Every other type, such as Location, is wrapped in the format string with the w_r_p
        // prefix.
        return if(propertyType == PropertyType.Time || propertyType == PropertyType.Coordinate){
            listOf("")
        }else {
            listOf(
                when (propertyType) {
                    PropertyType.Altitude -> {
                        text[0]
                    }

                    else -> {
                        context.getString(R.string.watermark_info_format, context.getString(R.string.w_r_p), text[0])
                    }
                }
            )
        }
    }
    /**
     * Returns the label text only when locationManual is set, and null otherwise.
     */
    override fun getManualLocation(): String? = if (locationManual) binding.firstLabel.text.toString() else null

    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Altitude -> {
                context.getString(R.string.w_a_p)
            }

            PropertyType.Location -> {
                context.getString(R.string.w_r_p)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Makes the altitude group visible when the base class signals that altitude has been
     * initialised.
     */
    override fun onAltitudeInit() {
        binding.groupAltitude.visibility = View.VISIBLE
    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val noString = context.getString(R.string.n_l_p)
        val storedLocation = AppSpConfig.getInstance(context)?.lastLocation
        // When nothing is stored, the placeholder string is used and isShow is false, so that row
        // starts hidden.
        val location = storedLocation ?: noString
        val storedAltitude = AppSpConfig.getInstance(context)?.lastAltitude
        val altitude = storedAltitude ?: noString
        val info = ArrayList<Property>()
        info.add(
            Property(
                PropertyType.Time,
                value = mutableListOf(time.toString())
            )
        )
        info.add(
            Property(
                PropertyType.Location,
                value = mutableListOf(location),
                isShow = storedLocation != null
            )
        )
        info.add(
            Property(
                PropertyType.Altitude,
                value = mutableListOf(altitude),
                isShow = storedAltitude != null
            )
        )
        // Type 5 is also the type that makes buildEditItems leave out the More, ScreenWater and
        // Map rows.
        return WatermarkInfo(5, info)
    }
    override fun setAltitude(altitude: Int) {

        // Examples: 1500 uses alt_high with bias 0.24, 500 uses alt_mid with 0.68, and -20 uses
        // alt_low with 0.91. Exactly 1000 falls through to the else branch and gets alt_mid with
        // 0.68.
        when {
            altitude > 1000 -> {
                binding.iconImage.setImageResource(R.drawable.alt_high)
                setCurAltitude(0.24f)
            }

            altitude in 0..999 -> {
                binding.iconImage.setImageResource(R.drawable.alt_mid)
                setCurAltitude(0.68f)
            }

            altitude < 0 -> {
                binding.iconImage.setImageResource(R.drawable.alt_low)
                setCurAltitude(0.91f)
            }

            else -> {
                binding.iconImage.setImageResource(R.drawable.alt_mid)
                setCurAltitude(0.68f)
            }
        }
        // The raw integer is shown without any unit or prefix.
        binding.titleText.text = altitude.toString()
    }
    override fun setLocation(location: String) {
        // The base class handles the location first, then the first label shows the same string.
        super.setLocation(location)
        binding.firstLabel.text = location
    }

    override fun setTime(time: Long) {
        // DateFormat.format(Object) accepts a Long as milliseconds, so these calls match the
        // Date-based call on the weekday line.
        binding.thirdLabel.text = SimpleDateFormat("HH:mm").format(time)
        binding.secondLabel.text = SimpleDateFormat("yyyy/MM/dd").format(time)
        binding.fourthLabel.text = SimpleDateFormat("EEEE").format(Date(time))
    }

    private fun setCurAltitude(bias: Float) {
        // Clones the layout's current constraints, changes only the vertical bias of title_text,
        // and applies the result back, so all other constraints stay the same.
        ConstraintSet().apply {
            clone(binding.contentLayout)
            setVerticalBias(R.id.title_text, bias)
            applyTo(binding.contentLayout)
        }
    }
    override fun getViewBinding(): InfoCardBinding {
            // Each call inflates and attaches another copy of the layout to this view.
            val binding = InfoCardBinding.inflate(LayoutInflater.from(context), this, true)
            return binding
        }
}
