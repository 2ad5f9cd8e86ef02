/*
 * Renders a watermark card with a labelled time line, an address line and a coordinate row that
 * shows hemisphere labels and unsigned values, using the generic WatermarkView with a
 * DetailRowBinding. initWatermarkInfo builds a two-entry property list with time first and
 * location second. initViews reads watermarkInfo.part by those positions. Coordinates come
 * separately, either from the last coordinate stored in AppSpConfig or later through
 * updateCoordinate. setTime, setLocation, updateCoordinate and update write new values straight
 * into the bound views. getViewBinding inflates the layout and resolves every child by ID,
 * throwing if one is absent.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import ui.binding.DetailRowBinding
import watermark.text.PropertyType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CoordinateWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage
) : WatermarkView<DetailRowBinding>(
    context,
    attrs,
    time,
    language) {
    override fun initViews() {
        // The time property stores epoch milliseconds as a string, so it is parsed back to Long; a
        // non-numeric value throws NumberFormatException.
        val time = watermarkInfo.part[0].value[0].toLong()
        // R.string.format joins the time label with the formatted value; the short weekday pattern
        // EE and minute precision match setTime, so both paths render identically.
        binding.tvTime.text = context.getString(
            R.string.format,
            context.getString(R.string.time),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time))
        )
        binding.tvAddress.text = watermarkInfo.part[1].value[0]
        binding.tvAddress.isVisible = watermarkInfo.part[1].isShow
        // lastCoordinate is read as a pair with latitude first and longitude second; when it is
        // null, all four coordinate fields get placeholder strings instead.
        val currentLocation = AppSpConfig.getInstance(context)?.lastCoordinate
        currentLocation?.let {
            showCoordinates(it.first, it.second)
        } ?: run {
            // The fallback puts the degree string in unit_text, unknown in both value slots and
            // the latitude label in start_text.
            binding.unitText.text = context.getString(R.string.degree)
            binding.valueText.text = context.getString(R.string.unknown)
            binding.startText.text = context.getString(R.string.latitude)
            binding.extraText.text = context.getString(R.string.unknown)
        }
    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val location = context.getString(R.string.n_l_p)
        // When no last location is stored, the location entry carries the n_l_p text and starts
        // hidden; the Time-then-Location order is what initViews indexes into.
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        return WatermarkInfo(
            7,
            mutableListOf(
                Property(PropertyType.Time, mutableListOf(time.toString())),
                Property(PropertyType.Location, mutableListOf(lastLocation ?: location), lastLocation != null),
            )
        )
    }

    override fun getManualLocation(): String? {
        // Returns the displayed address only while the base class's locationManual flag is set;
        // otherwise null.
        return if (locationManual) binding.tvAddress.text.toString() else null
    }

    override fun formatPropertyText(
        propertyType: PropertyType,
        text: List<String>
    ): List<String> {
        // Location passes its first value through unchanged. Any other type is wrapped by
        // R.string.format with the w_r_p string before its first value, so a property with an
        // empty value list would throw IndexOutOfBoundsException.
        return when (propertyType) {
            PropertyType.Time, PropertyType.Coordinate -> listOf("")
            PropertyType.Location -> listOf(text[0])
            else -> { listOf(context.getString(
                R.string.format,
                context.getString(R.string.w_r_p),
                text[0]
            ))}
        }
    }

    override fun getPropertyPrefix(propertyType: PropertyType): String {
        // Only location text gets the w_a_p string as prefix; every other type gets none.
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.w_a_p)
            else -> ""
        }
    }

    override fun getViewBinding(): DetailRowBinding {
        // The view is inflated unattached and then added explicitly, so inflate returns the row's
        // own root, which is later cast to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.detail_row, this, false)
        addView(view)
        // Every child view is required; the first one missing is reported by name
        var missingId = R.id.ll_coordinate
        val llCoordinate = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_coordinate)
        if (llCoordinate != null) {
            missingId = R.id.tv_address
            val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_address)
            if (tvAddress != null) {
                missingId = R.id.value_text
                val valueText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.value_text)
                if (valueText != null) {
                    missingId = R.id.unit_text
                    val unitText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.unit_text)
                    if (unitText != null) {
                        missingId = R.id.extra_text
                        val extraText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.extra_text)
                        if (extraText != null) {
                            missingId = R.id.start_text
                            val startText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.start_text)
                            if (startText != null) {
                                missingId = R.id.tv_time
                                val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_time)
                                if (tvTime != null) {
                                    return DetailRowBinding(
                                        view as ConstraintLayout,
                                        llCoordinate,
                                        tvAddress,
                                        valueText,
                                        unitText,
                                        extraText,
                                        startText,
                                        tvTime
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed ID into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onLocationInit(permissionsGranted: Boolean) {
        // Only the address line depends on location permission; the coordinate row is handled
        // separately in onCoordinateInit.
        binding.tvAddress.isVisible = permissionsGranted
    }

    // The coordinate row is always shown, whatever the permission state
    override fun onCoordinateInit(permissionsGranted: Boolean) {
        binding.llCoordinate.isVisible = true
    }

    // Shows hemisphere labels and the unsigned coordinates split into whole and decimal parts
    fun showCoordinates(latitude: Double, longitude: Double) {
        // A non-negative latitude, including 0.0, picks north_latitude and a negative one picks
        // s_l_e; longitude follows the same rule with east_longitude and w_l.
        val unit = if (latitude >= 0) context.getString(R.string.north_latitude) else context.getString(R.string.s_l_e)
        val start = if (longitude >= 0)  context.getString(R.string.east_longitude) else context.getString(R.string.w_l)
        // Locale.US keeps the decimal separator a dot, so split yields the whole and decimal
        // parts. For example, -31.456 formats to -31.46, loses its sign to 31.46 and splits into
        // 31 and 46 for coordinate_split. A value like -0.001 becomes 0.00 but still gets the
        // southern label, because the label is chosen from the raw value.
        val value = String.format(Locale.US, "%.2f", latitude).replace("-", "").split(".").let {
            context.getString(R.string.coordinate_split, it[0], it[1])
        }
        val extra = String.format(Locale.US, "%.2f", longitude).replace("-", "").split(".").let {
            context.getString(R.string.coordinate_split, it[0], it[1])
        }

        // unit_text receives the latitude hemisphere label and start_text the longitude one, each
        // paired with its value field.
        binding.unitText.text = unit
        binding.valueText.text = value
        binding.startText.text = start
        binding.extraText.text = extra
    }

    override fun updateCoordinate(latitude: Double, longitude: Double) {
        // The base class receives the new coordinate first, then the row is redrawn with it.
        super.updateCoordinate(latitude, longitude)
        showCoordinates(latitude, longitude)
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        // The base class handles the location first, then the address text is replaced.
        binding.tvAddress.text = location
    }

    override fun setTime(time: Long) {
        // DateFormat.format accepts the Long directly as epoch milliseconds, giving the same
        // output as formatting Date(time) in initViews.
        binding.tvTime.text = context.getString(
            R.string.format,
            context.getString(R.string.time),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
    }

    override fun update(watermarkInfo: WatermarkInfo) {
        // After the base update, the Time property toggles the time line and Location entries go
        // to setLocationManual with their first value and show flag; other types are not handled
        // here.
        super.update(watermarkInfo)
        for (property in watermarkInfo.part) {
            when (property.type) {
                PropertyType.Time -> {
                    binding.tvTime.isVisible = property.isShow
                }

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
}
