/*
 * Builds an attendance-style watermark whose header, time, date, weekday, address, coordinate and
 * remark views are filled from a four-entry property list and kept current by later setter calls.
 * getViewBinding inflates the layout and resolves each required child, and initWatermarkInfo fills
 * the list in the fixed order Time, Location, Coordinate, Remark. initViews and update read that
 * list back by position, so the order must stay in step with those indices. The language chooses
 * right-to-left or left-to-right layout and whether the secondary title shows. Every language
 * except Chinese renders the weekday and remark as two-part spans through
 * WatermarkText.buildTitleSpan.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.huawei.R
import ui.binding.AttendanceWatermarkBinding
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 考勤水印
 */
class AttendanceWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage
) : WatermarkView<AttendanceWatermarkBinding>(context, attrs, time, language) {
    /**
     * Each lookup sets missingId before it searches, so a null result leaves the run block through
     * return@run with missingId still naming the absent view. Some ids are only checked for
     * presence and are never passed to the binding.
     */
    override fun getViewBinding(): AttendanceWatermarkBinding {
        // With attachToRoot false, inflate returns the layout's own root, which the binding later
        // casts to LinearLayoutCompat; addView attaches it afterwards.
        val view = LayoutInflater.from(context).inflate(R.layout.l_w_a_a, this, false)
        addView(view)
        var missingId = R.id.cl_address
        run {
            val clAddress = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.cl_time
            val clTime = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.indicator_date
            val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.iv_address
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.iv_time
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.iv_title_chinese
            val tvHeader = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.iv_title_ethnic
            val tvUyghurText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_address
            val tvLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_coordinate
            val tvCoordinate = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_date
            val tvDate = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_remark
            val tvRemark = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_time
            val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_title
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.tv_title_chinese
            val llDate = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.tv_week
            val tvWeek = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            return AttendanceWatermarkBinding(
                view as LinearLayoutCompat, clAddress, clTime, divider, tvHeader, tvUyghurText,
                tvLocation, tvCoordinate, tvDate, tvRemark, tvTime, llDate, tvWeek
            )
        }
        // This line is reached only when a lookup fell through return@run. getResourceName turns
        // the numeric id into a readable name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A Location or Coordinate entry is visible only when a saved value exists. With no saved
     * coordinate, for example, the text stays the placeholder and isShow is false. If a coordinate
     * is saved but formatCoordinates returns null, the placeholder is kept while isShow is still
     * true.
     */
    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        // The same placeholder text stands for a missing location and a missing coordinate
        var coordinate = context.getString(R.string.n_l_p)
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        val location = lastLocation ?: coordinate
        val lastCoordinate = AppSpConfig.getInstance(context)?.lastCoordinate
        if (lastCoordinate != null) {
            WatermarkText.formatCoordinates(context, lastCoordinate.first, lastCoordinate.second)?.let {
                coordinate = it
            }
        }
        // The positions matter: 0 Time, 1 Location, 2 Coordinate, 3 Remark are read by index in
        // initViews. Time is stored as the millisecond value in text form and parsed back with
        // toLong. For languages other than Chinese, the remark list must hold at least two
        // entries, because initViews reads value[1].
        return WatermarkInfo(
            0, arrayListOf(
                Property(PropertyType.Time, mutableListOf(time.toString())),
                Property(PropertyType.Location, mutableListOf(location), lastLocation != null),
                Property(PropertyType.Coordinate, mutableListOf(coordinate), lastCoordinate != null),
                Property(
                    PropertyType.Remark,
                    paramValueFormatStr(
                        Pair(context.getString(R.string.w_r_p), context.getString(R.string.w_r_d)),
                        Pair(
                            context.resources.getStringArray(R.array.w_r_p_array)[languageIndex()],
                            context.resources.getStringArray(R.array.w_r_d_array)[languageIndex()]
                        ),
                        false
                    ).toMutableList()
                )
            ), language
        )
    }

    override fun initViews() {
        // This throws NumberFormatException if the Time entry's first value is not a plain long.
        val time = watermarkInfo.part[0].value[0].toLong()
        // Uyghur flips the root and time row to right-to-left, sets every text view it touches to
        // right-to-left text, and shows the secondary title.
        if (language == WatermarkLanguage.UYGHUR) {
            binding.root.layoutDirection = LAYOUT_DIRECTION_RTL
            binding.clTime.layoutDirection = LAYOUT_DIRECTION_RTL
            binding.tvUyghurText.visibility = View.VISIBLE
            binding.llDate.textDirection = TEXT_DIRECTION_RTL
            binding.tvUyghurText.textDirection = TEXT_DIRECTION_RTL
            binding.tvHeader.textDirection = TEXT_DIRECTION_RTL
            binding.tvTime.textDirection = TEXT_DIRECTION_RTL
            binding.tvDate.textDirection = TEXT_DIRECTION_RTL
            binding.tvRemark.textDirection = TEXT_DIRECTION_RTL
        } else {
            binding.root.layoutDirection = LAYOUT_DIRECTION_LTR
            binding.clTime.layoutDirection = LAYOUT_DIRECTION_LTR
            binding.llDate.textDirection = TEXT_DIRECTION_LTR
            binding.tvHeader.textDirection = TEXT_DIRECTION_LTR
            binding.tvUyghurText.textDirection = TEXT_DIRECTION_LTR
            // Tibetan keeps left-to-right layout but still shows the secondary title. Every other
            // non-Uyghur language hides it.
            if (language == WatermarkLanguage.TIBETAN) {
                binding.tvUyghurText.visibility = View.VISIBLE
            } else {
                binding.tvUyghurText.visibility = View.GONE
            }
            binding.tvTime.textDirection = TEXT_DIRECTION_LTR
            binding.tvDate.textDirection = TEXT_DIRECTION_LTR
            binding.tvRemark.textDirection = TEXT_DIRECTION_LTR
        }
        // "EEEE" gives the full weekday name in the device's default locale. Non-Chinese languages
        // then pair a localised form with this default name.
        val formatter = SimpleDateFormat("EEEE")
        val currentWeek = formatter.format(Date(time))
        binding.tvHeader.text = context.getString(R.string.c_i_t)
        // Chinese uses a 14 header with plain weekday and remark text. Other languages shrink the
        // header to 9, set the secondary title to 11, and build spans from two strings.
        if (language == WatermarkLanguage.CHINESE) {
            binding.tvHeader.textSize = 14f
            binding.tvWeek.text = currentWeek
            binding.tvRemark.text = watermarkInfo.part[3].value[0]
        } else {
            binding.tvHeader.textSize = 9f
            binding.tvUyghurText.textSize = 11f
            binding.tvUyghurText.text = context.resources.getStringArray(R.array.c_i_t_array)[languageIndex()]
            binding.tvWeek.text = WatermarkText.buildTitleSpan(
                context, WatermarkText.localizeWeekday(currentWeek, context, language), currentWeek
            )
            val attendanceList = watermarkInfo.part[3]
            binding.tvRemark.text = WatermarkText.buildTitleSpan(
                context, attendanceList.value[0], attendanceList.value[1]
            )
        }
        // "HH:mm" is a 24-hour clock, so 9:07 pm shows as 21:07.
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(time))
        binding.tvTime.paint.isFakeBoldText = true
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(Date(time))
        binding.tvDate.paint.isFakeBoldText = true
        binding.tvWeek.paint.isFakeBoldText = true
        binding.tvLocation.text = watermarkInfo.part[1].value[0]
        // The whole address row is hidden, not just its text, when the Location entry is marked
        // hidden.
        binding.clAddress.visibility = if (watermarkInfo.part[1].isShow) View.VISIBLE else View.GONE
        binding.tvCoordinate.text = watermarkInfo.part[2].value[0]
        binding.tvCoordinate.visibility =
            if (watermarkInfo.part[2].isShow) View.VISIBLE else View.GONE
    }

    /**
     * The base class is updated first. The view then shows the freshly formatted coordinate rather
     * than the stored one.
     */
    override fun updateCoordinate(latitude: Double, longitude: Double) {
        super.updateCoordinate(latitude, longitude)
        binding.tvCoordinate.text = WatermarkText.formatCoordinates(context, latitude, longitude)
    }

    /**
     * This toggles the entire address row, matching what initViews does for the Location entry.
     */
    override fun onLocationInit(show: Boolean) {
        binding.clAddress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The base class records the location before the visible text is replaced.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        binding.tvLocation.text = location
    }

    /**
     * The text is read from the view, so it reflects whatever setLocation last wrote.
     */
    override fun getManualLocation(): String? {
        // Returns null whenever locationManual is false.
        return if (WatermarkView.locationManual) binding.tvLocation.text.toString() else null
    }

    /**
     * This hides only the coordinate text. The address row's visibility is controlled separately.
     */
    override fun onCoordinateInit(show: Boolean) {
        binding.tvCoordinate.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only Location and Remark get a prefix. Every other type gets an empty string.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.w_a_p)
            PropertyType.Remark -> context.getString(R.string.w_r_p)
            else -> ""
        }
    }

    /**
     * Coordinate text is always replaced by a single empty string, and Location passes through
     * unchanged. Time uses the time array with a true flag. All remaining types, which here means
     * Remark, use the remark array with false.
     */
    override fun formatPropertyText(propertyType: PropertyType, text: List<String>): List<String> {
        return when (propertyType) {
            PropertyType.Location -> text
            PropertyType.Coordinate -> listOf("")
            PropertyType.Time -> setInputTextFormatStr(R.array.w_t_p_array, text, true)
            else -> setInputTextFormatStr(R.array.w_r_p_array, text, false)
        }
    }

    /**
     * This repeats the time, date and weekday formatting from initViews, so both must change
     * together. SimpleDateFormat.format accepts the Long as epoch milliseconds.
     */
    override fun setTime(time: Long) {
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(time)
        val currentWeek = SimpleDateFormat("EEEE").format(time)
        if (language == WatermarkLanguage.CHINESE) {
            binding.tvWeek.text = currentWeek
        } else {
            binding.tvWeek.text = WatermarkText.buildTitleSpan(
                context, WatermarkText.localizeWeekday(currentWeek, context, language), currentWeek
            )
        }
    }

    /**
     * The base class is updated first. Then each property drives its own view: Time toggles the
     * whole time row, and Coordinate reuses onCoordinateInit.
     */
    override fun update(watermarkInfo: WatermarkInfo) {
        super.update(watermarkInfo)
        for (property in watermarkInfo.part) {
            when (property.type) {
                PropertyType.Time -> {
                    binding.clTime.visibility = if (property.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.Location -> {
                    // Only the last value is used, and last() throws NoSuchElementException on an
                    // empty list.
                    setLocationManual(property.value.last(), property.isShow)
                }
                PropertyType.Coordinate -> onCoordinateInit(property.isShow)
                PropertyType.Remark -> {
                    // The normalised list must supply index 1 for non-Chinese languages, which
                    // buildTitleSpan needs as its second argument.
                    val list = valueListEmptyFormatDefault(property.value)
                    binding.tvRemark.visibility = if (property.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = if (language == WatermarkLanguage.CHINESE) {
                        list[0]
                    } else {
                        WatermarkText.buildTitleSpan(context, list[0], list[1])
                    }
                }
                else -> {}
            }
        }
    }
}
