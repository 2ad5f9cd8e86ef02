/*
 * Fills a stats-panel layout with a watermark's title, time and date, address, coordinates and
 * remark. Chinese shows plain text; other languages get title spans, and Uyghur also gets
 * right-to-left layout. initWatermarkInfo builds the default parts from the stored last location
 * and coordinate in the order title, time, location, coordinate, remark, and initViews reads them
 * back by index, so that order must hold. update walks the parts by type to refresh text and
 * visibility. setTime, setLocation and updateCoordinate write live values into the bound views.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.mobile.auth.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import ui.binding.StatsPanelBinding
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat

class CustomWatermarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, time: Long, language: WatermarkLanguage
) : WatermarkView<StatsPanelBinding>(context, attrs, time, language) {

    override fun getViewBinding(): StatsPanelBinding {
        // Passing true attaches the inflated layout to this view directly, so the binding's root
        // needs no separate addView.
        return StatsPanelBinding.inflate(LayoutInflater.from(context), this, true)

    }

    /**
     * Returns the displayed address only while locationManual is set, otherwise null.
     */
    override fun getManualLocation(): String? {
        return if (locationManual) binding.tvAddress.text.toString() else null
    }

    /**
     * Time and Coordinate, and any other type, get an empty prefix.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Remark -> context.getString(R.string.w_r_p)
            PropertyType.Title -> context.getString(R.string.c_t)
            PropertyType.Location -> context.getString(R.string.w_a_p)
            else -> ""
        }
    }

    override fun onLocationInit(show: Boolean) {
        binding.tvAddress.visibility = if (show) VISIBLE else GONE
    }

    override fun onCoordinateInit(show: Boolean) {
        binding.tvCoordinate.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Title and Location pass through unchanged. Time is formatted with the time-format array and
     * the true flag. Every other type, Remark and Coordinate included, goes through the remark
     * array with false.
     */
    override fun formatPropertyText(
        propertyType: PropertyType, text: List<String>
    ): List<String> {
        return when (propertyType) {
            PropertyType.Title, PropertyType.Location -> text

            PropertyType.Time -> setInputTextFormatStr(
                R.array.baiyue_time_format, text, true
            )

            else -> setInputTextFormatStr(
                R.array.baiyue_remark, text, false
            )
        }
    }

    override fun updateCoordinate(latitude: Double, longitude: Double) {
        // The parent runs first, and the formatted pair then replaces whatever text the coordinate
        // view held.
        super.updateCoordinate(latitude, longitude)
        binding.tvCoordinate.text = WatermarkText.formatCoordinates(context, latitude, longitude)
    }

    override fun setTime(time: Long) {
        // No Locale is given, so both formats use the default locale, and the full weekday name
        // from EEEE follows it.
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
        val text = SimpleDateFormat("yyyy/MM/dd EEEE").format(time)
        // For non-Chinese languages the localized weekday text becomes the span value and the raw
        // date string becomes its title.
        if (language == WatermarkLanguage.CHINESE) {
            binding.tvDate.text = text
        } else {
            // The left-to-right mark keeps the date readable inside right-to-left text
            binding.tvDate.text = WatermarkText.buildTitleSpan(context =context,
                valueText = WatermarkText.localizeWeekday(text, context, language),
                titleText = "\u200E$text")

        }


    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        binding.tvAddress.text = location
    }

    /**
     * text[0] must exist, and for non-Chinese languages text[1] must too, or indexing throws
     * IndexOutOfBoundsException.
     */
    fun setRemarkText(text: List<String>, show: Boolean) {
        binding.tvRemark.visibility = if (show) VISIBLE else GONE
        binding.tvRemark.text = if (language == WatermarkLanguage.CHINESE) {
            text[0]
        } else {
            WatermarkText.buildTitleSpan(
                context = context,
                valueText = text[0],
                titleText = text[1]
            )
        }
    }

    /**
     * Same list contract as setRemarkText. For non-Chinese languages, initWatermarkInfo supplies
     * the language option name at index 0 and the default title at index 1.
     */
    fun setTitleText(text: List<String>, show: Boolean) {
        binding.tvTitle.visibility = if (show) VISIBLE else GONE
        binding.tvTitle.text = if (language == WatermarkLanguage.CHINESE) {
            text[0]
        } else {
            WatermarkText.buildTitleSpan(
                context = context,
                valueText = text[0],
                titleText = text[1]
            )
        }
    }


    override fun initViews() {
        // Parts are ordered: title, time, location, coordinate, remark
        setTime(watermarkInfo.part[1].value[0].toLong())
        // Only Uyghur switches to right-to-left. Time, address and coordinate keep their default
        // text direction either way.
        if (language == WatermarkLanguage.UYGHUR) {
            binding.content.layoutDirection = LAYOUT_DIRECTION_RTL
            binding.tvTitle.textDirection = TEXT_DIRECTION_RTL
            binding.tvDate.textDirection = TEXT_DIRECTION_RTL
            binding.tvRemark.textDirection = TEXT_DIRECTION_RTL
        } else {
            binding.content.layoutDirection = LAYOUT_DIRECTION_LTR
            binding.tvTitle.textDirection = TEXT_DIRECTION_LTR
            binding.tvDate.textDirection = TEXT_DIRECTION_LTR
            binding.tvRemark.textDirection = TEXT_DIRECTION_LTR
        }
        // Title and remark are always shown here; their isShow flags take effect only in update.
        setTitleText(text = watermarkInfo.part[0].value, show = true)

        binding.tvTitle.paint.isFakeBoldText = true
        binding.tvTime.paint.isFakeBoldText = true
        // Address and coordinate text come straight from the parts, and each part's isShow is true
        // only when initWatermarkInfo found a stored value.
        binding.tvAddress.text = watermarkInfo.part[2].value[0]
        binding.tvAddress.visibility = if (watermarkInfo.part[2].isShow) VISIBLE else GONE
        binding.tvCoordinate.text = watermarkInfo.part[3].value[0]
        binding.tvCoordinate.visibility = if (watermarkInfo.part[3].isShow) VISIBLE else GONE
        setRemarkText(text = watermarkInfo.part[4].value, show = true)

    }

    override fun initWatermarkInfo(
        time: Long
    ): WatermarkInfo {
        // Placeholder text used for location and coordinate when nothing has been stored yet.
        val noteContentDef = context.getString(R.string.n_l_p)

        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        val lastAutoLocation = lastLocation ?: noteContentDef

        val lastCoordinates = AppSpConfig.getInstance(context)?.lastCoordinate
        // The stored coordinate is destructured into latitude and longitude; when it is null the
        // placeholder is used instead.
        val baiyueLocationCoordinate = lastCoordinates?.let { (lat, lng) ->
            WatermarkText.formatCoordinates(context, lat, lng)
        } ?: noteContentDef

        val part = arrayListOf<Property>()


        // Non-Chinese titles hold two entries, the option at languageIndex() and the default
        // title; Chinese holds only the default title.
        val titles = if (language != WatermarkLanguage.CHINESE) mutableListOf(
            context.resources.getStringArray(R.array.watermark_language_options)[languageIndex()],
            context.getString(R.string.c_t_e)
        )
        else mutableListOf(context.getString(R.string.c_t_e))
        part.add(Property(PropertyType.Title, titles))
        // Time is stored as its millisecond string, which initViews parses back with toLong.
        part.add(Property(PropertyType.Time, mutableListOf(time.toString())))
        // The third argument marks the location as shown only when a last location was stored.
        part.add(
            Property(
                PropertyType.Location,
                mutableListOf(lastAutoLocation),
                lastLocation != null
            )
        )
        part.add(
            Property(
                PropertyType.Coordinate,
                mutableListOf(baiyueLocationCoordinate),
                lastCoordinates != null
            )
        )

        // The Chinese pair and the per-language pair from the remark arrays, both indexed by
        // languageIndex(), feed paramValueFormatStr.
        val remark = paramValueFormatStr(
            chinese = Pair(
                context.getString(R.string.w_r_p), context.getString(R.string.baiyue_remark_mark)
            ),
            other = Pair(
                context.resources.getStringArray(R.array.baiyue_remark)[languageIndex()],
                context.resources.getStringArray(R.array.baiyue_remark_mark)[languageIndex()]
            ),
            isLocation = false
        )
        part.add(Property(PropertyType.Remark, remark.toMutableList()))
        return WatermarkInfo(2, part, language)
    }

    override fun update(
        watermarkInfo: WatermarkInfo
    ) {
        super.update(watermarkInfo)
        // Parts are matched by type here, so their order does not matter, unlike in initViews.
        for (i in watermarkInfo.part) {
            when (i.type) {
                PropertyType.Title -> {
                    val titles = i.value
                    var secondTitle = emptyList<String>()
                    // The last entry is the title, and an empty one falls back to option 0.
                    // titles.last() throws if the list is empty.
                    val title =
                        if (titles.last() == "") context.resources.getStringArray(R.array.watermark_language_options)[0] else titles.last()
                    secondTitle = listOf(title)

                    // Example: titles ["", "X"] with languageIndex() 2 gives [options[2], "X"].
                    // With index 0, secondTitle keeps its single entry from the line above.
                    if (languageIndex() != 0) secondTitle = listOf(
                        if (titles[0] == "") context.resources.getStringArray(R.array.watermark_language_options)[languageIndex()] else titles[0],
                        title
                    )

                    setTitleText(
                        text = secondTitle.toMutableList(), show = i.isShow
                    )
                }

                // One flag hides or shows both the time and the date together.
                PropertyType.Time -> {
                    val show = i.isShow
                    binding.tvTime.visibility = if (show) VISIBLE else GONE
                    binding.tvDate.visibility = if (show) VISIBLE else GONE
                }

                PropertyType.Location -> {
                    // The last value is taken as the location, and setLocationManual receives it
                    // along with the show flag.
                    setLocationManual(
                        location = i.value.last(), isShow = i.isShow
                    )
                }

                PropertyType.Coordinate -> {
                    // Only visibility changes here; the coordinate text set earlier is left as it
                    // was.
                    onCoordinateInit(i.isShow)
                }

                PropertyType.Remark -> {
                    // The remark list passes through valueListEmptyFormatDefault before display.
                    setRemarkText(
                        text = valueListEmptyFormatDefault(i.value), show = i.isShow
                    )
                }
                else -> {}
            }

        }
    }


}
