/*
 * Builds a property-information watermark card on top of WatermarkView with seven text rows: time,
 * work content, area, manager, address, remark and company. initWatermarkInfo creates the default
 * properties in a fixed order, and initViews reads them back by position, so the two must stay in
 * the same order. Later edits come through update, setTime and setLocation, which rewrite single
 * rows and their visibility. Chinese rows show the first value alone, other languages join two
 * values with WatermarkText.buildTitleSpan, and Uyghur mirrors the card right-to-left.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.huawei.R
import ui.binding.InfoCardBinding2
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat
import java.util.Date

class PropertyWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage
) : WatermarkView<InfoCardBinding2>(context, attrs, time, language) {

    /**
     * Sets text direction for every row, then fills each row by index from watermarkInfo.part (0
     * time, 1 content, 2 area, 3 manager, 4 address, 5 remark, 6 company). For non-Chinese
     * languages each value list must hold at least two entries, or the [1] reads throw.
     */
    override fun initViews() {
        if (language == WatermarkLanguage.UYGHUR) {
            binding.root.layoutDirection = LAYOUT_DIRECTION_RTL
            binding.tvTime.textDirection = TEXT_DIRECTION_RTL
            binding.tvContent.textDirection = TEXT_DIRECTION_RTL
            binding.tvArea.textDirection = TEXT_DIRECTION_RTL
            binding.tvManager.textDirection = TEXT_DIRECTION_RTL
            binding.tvAddress.textDirection = TEXT_DIRECTION_RTL
            binding.tvRemark.textDirection = TEXT_DIRECTION_RTL
            binding.tvCompany.textDirection = TEXT_DIRECTION_RTL
        } else {
            binding.root.layoutDirection = LAYOUT_DIRECTION_LTR
            binding.tvTime.textDirection = TEXT_DIRECTION_LTR
            binding.tvContent.textDirection = TEXT_DIRECTION_LTR
            binding.tvArea.textDirection = TEXT_DIRECTION_LTR
            binding.tvManager.textDirection = TEXT_DIRECTION_LTR
            binding.tvAddress.textDirection = TEXT_DIRECTION_LTR
            binding.tvRemark.textDirection = TEXT_DIRECTION_LTR
            binding.tvCompany.textDirection = TEXT_DIRECTION_LTR
        }
        // contentLayout stays left-to-right in every language, even after the root has been set
        // right-to-left for Uyghur.
        binding.contentLayout.layoutDirection = LAYOUT_DIRECTION_LTR
        binding.tvTitle.paint.isFakeBoldText = true
        // part[0].value[0] is the epoch-millisecond string written by initWatermarkInfo, so toLong
        // throws if it is ever not numeric. The pattern gives year/month/day, short weekday and
        // 24-hour time in the default locale, and here the format_action form is used for every
        // language.
        binding.tvTime.text =
            context.getString(
                R.string.format_action,
                context.getString(R.string.action_photograph),
                SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(watermarkInfo.part[0].value[0].toLong()))
            )
        binding.tvTime.paint.isFakeBoldText = true
        // Chinese shows the p_m string alone; other languages put the label from
        // watermark_format_strings at languageIndex() in front of it.
        binding.tvTitle.text = if (language == WatermarkLanguage.CHINESE) {
            context.getString(R.string.p_m)
        } else {
            WatermarkText.buildTitleSpan(
                context,
                context.resources.getStringArray(R.array.watermark_format_strings)[languageIndex()],
                context.getString(R.string.p_m)
            )
        }
        // part[1] is WorkContent, so its text goes to tvContent and not to a row with a matching
        // index name.
        val data2 = watermarkInfo.part[1].value
        binding.tvContent.text = if (language == WatermarkLanguage.CHINESE) {
            data2[0]
        } else {
            WatermarkText.buildTitleSpan(context, data2[0], data2[1])
        }
        val data3 = watermarkInfo.part[2].value
        binding.tvArea.text = if (language == WatermarkLanguage.CHINESE) {
            data3[0]
        } else {
            WatermarkText.buildTitleSpan(context, data3[0], data3[1])
        }
        val data4 = watermarkInfo.part[3].value
        binding.tvManager.text = if (language == WatermarkLanguage.CHINESE) {
            data4[0]
        } else {
            WatermarkText.buildTitleSpan(context, data4[0], data4[1])
        }
        val data5 = watermarkInfo.part[4].value
        // For non-Chinese languages the label comes from property_format_strings, and data5[0] is
        // not used; only data5[1] is shown as the body.
        binding.tvAddress.text =
            if (language == WatermarkLanguage.CHINESE) {
                data5[0]
            } else {
                WatermarkText.buildTitleSpan(
                    context,
                    context.resources.getStringArray(R.array.property_format_strings)[languageIndex()],
                    data5[1]
                )
            }
        // The address row is the only row whose visibility initViews sets from isShow;
        // onLocationInit and update can change it later.
        binding.tvAddress.isVisible = watermarkInfo.part[4].isShow
        val data6 = watermarkInfo.part[5].value
        binding.tvRemark.text = if (language == WatermarkLanguage.CHINESE) {
            data6[0]
        } else {
            WatermarkText.buildTitleSpan(context, data6[0], data6[1])
        }
        val data7 = watermarkInfo.part[6].value
        binding.tvCompany.text = if (language == WatermarkLanguage.CHINESE) {
            data7[0]
        } else {
            WatermarkText.buildTitleSpan(context, data7[0], data7[1])
        }
    }

    /**
     * The card is inflated with attachToRoot false and then added by hand, so it is attached
     * exactly once, before bind looks up its child views.
     */
    override fun getViewBinding(): InfoCardBinding2 {
        return InfoCardBinding2.bind(
            LayoutInflater.from(context).inflate(R.layout.project_info_card, this, false)
                .also { addView(it) }
        )
    }

    /**
     * Maps each property type to the format-string array for its label. Time and Location pass
     * true, and every other type passes false. Remark and any unlisted type fall through to the
     * remark strings.
     */
    override fun formatPropertyText(propertyType: PropertyType, text: List<String>): List<String> {
        return when (propertyType) {
            PropertyType.Time ->
                setInputTextFormatStr(R.array.time_format_strings, text, true)
            PropertyType.Location ->
                setInputTextFormatStr(R.array.property_format_strings, text, true)
            PropertyType.WorkArea ->
                setInputTextFormatStr(R.array.watermark_work_area_strings, text, false)
            PropertyType.WorkContent ->
                setInputTextFormatStr(R.array.watermark_work_content_strings, text, false)
            PropertyType.WorkManager ->
                setInputTextFormatStr(R.array.watermark_work_manager_strings, text, false)
            PropertyType.OfficeName ->
                setInputTextFormatStr(R.array.watermark_office_name_strings, text, false)
            else ->
                setInputTextFormatStr(R.array.watermark_remark_strings, text, false)
        }
    }

    /**
     * Returns null unless locationManual is set. The prefix removed is the address label followed by
     * a full-width colon, matching the Chinese text written in setLocation.
     */
    override fun getManualLocation(): String? {
        if (locationManual) {
            // Example: text "first line\n<label>：Road 5" yields "Road 5". When the last line lacks
            // this prefix, as in the non-Chinese span, removePrefix leaves it unchanged.
            val type = context.getString(R.string.w_a_p) + "\uff1a"
            // Last line of the address text without its prefix
            return binding.tvAddress.text.toString().split("\n").lastOrNull().orEmpty().removePrefix(type)
        }
        return null
    }

    /**
     * Returns the Chinese label for each editable row; Time and any unlisted type have no prefix
     * and get the empty string.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.w_a_p)
            PropertyType.Remark -> context.getString(R.string.w_r_p)
            PropertyType.WorkArea -> context.getString(R.string.w_w_a_p)
            PropertyType.WorkContent -> context.getString(R.string.w_w_c_p)
            PropertyType.WorkManager -> context.getString(R.string.w_w_m_p)
            PropertyType.OfficeName -> context.getString(R.string.w_o_n_p)
            else -> ""
        }
    }

    /**
     * The properties are added in the order initViews indexes them, so adding, removing or
     * reordering entries here means changing those indexes too.
     */
    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val appSpConfig = AppSpConfig.getInstance(context)
        // lastLocation is null when getInstance returns null or no location has been stored; the
        // Location property then falls back to the first location hint.
        val lastLocation = appSpConfig?.lastLocation
        return WatermarkInfo(
            3,
            mutableListOf<Property>().apply {
                // The timestamp is stored as a decimal string of epoch milliseconds and parsed
                // back with toLong in initViews.
                add(
                    Property(
                        PropertyType.Time,
                        mutableListOf(time.toString())
                    )
                )

                add(
                    Property(
                        PropertyType.WorkContent,
                        inputTextFormatStr(R.array.watermark_work_content_strings).toMutableList()
                    )
                )
                add(
                    Property(
                        PropertyType.WorkArea,
                        inputTextFormatStr(R.array.watermark_work_area_strings).toMutableList()
                    )
                )
                add(
                    Property(
                        PropertyType.WorkManager,
                        inputTextFormatStr(R.array.watermark_work_manager_strings).toMutableList()
                    )
                )
                // The first pair holds the Chinese label with the stored or hinted address, and
                // the second holds the localized label with an empty value. The last argument
                // records whether a stored location existed.
                add(
                    Property(
                        PropertyType.Location,
                        paramValueFormatStr(
                            Pair(
                                context.getString(R.string.w_a_p),
                                lastLocation ?: context.resources.getStringArray(R.array.location_hints)[0]
                            ),
                            Pair(
                                context.resources.getStringArray(R.array.property_format_strings)
                                    .get(languageIndex()),
                                ""
                            ),
                            true
                        ).toMutableList(),
                        lastLocation != null
                    )
                )
                // The remark starts with back_text in Chinese, and with the per-language label and
                // body taken from the two remark arrays.
                add(
                    Property(
                        PropertyType.Remark,
                        paramValueFormatStr(
                            Pair(
                                context.getString(R.string.w_r_p),
                                context.getString(R.string.back_text)
                            ),
                            Pair(
                                context.resources.getStringArray(R.array.watermark_remark_strings)
                                    .get(languageIndex()),
                                context.resources.getStringArray(R.array.watermark_remark_strings_fmt)
                                    .get(languageIndex())
                            ),
                            false
                        ).toMutableList()
                    )
                )

                add(
                    Property(
                        PropertyType.OfficeName,
                        inputTextFormatStr(R.array.watermark_office_name_strings).toMutableList()
                    )
                )
            },
            language
        )
    }

    /**
     * Shows the address row only once a location has been found, and hides it otherwise.
     */
    override fun onLocationInit(isLocated: Boolean) {
        binding.tvAddress.isVisible = isLocated
    }

    /**
     * Calls the base class first, then rewrites the address row. Chinese gets format_action(label,
     * location); other languages get a span whose title is the localized label and whose body is
     * the Chinese label and location joined by watermark_format_strings2.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val type = context.getString(R.string.w_a_p)
        if (language == WatermarkLanguage.CHINESE) {
            binding.tvAddress.text = context.getString(R.string.format_action, type, location)
        } else {
            binding.tvAddress.text = WatermarkText.buildTitleSpan(
                context,
                context.resources.getStringArray(R.array.property_format_strings)[languageIndex()],
                String.format(
                    context.resources.getStringArray(R.array.watermark_format_strings2)[languageIndex()],
                    type,
                    location
                )
            )
        }
    }

    override fun setTime(time: Long) {
        // DateFormat.format accepts a Long as epoch milliseconds, so the time needs no Date
        // wrapper here.
        val timeText = SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        if (language == WatermarkLanguage.CHINESE) {
            binding.tvTime.text = context.getString(
                R.string.format_action,
                context.getString(R.string.action_photograph),
                timeText
            )
        } else {
            // Non-Chinese title: the localized time label plus the time text with its weekday
            // localized. Body: the first time label with the raw time text, joined by
            // format_action.
            binding.tvTime.text = WatermarkText.buildTitleSpan(
                context,
                String.format(
                    context.resources.getStringArray(R.array.watermark_format_strings2)[languageIndex()],
                    context.resources.getStringArray(R.array.time_format_strings)[languageIndex()],
                    WatermarkText.localizeWeekday(
                        timeText,
                        context,
                        language,
                    )
                ),
                context.getString(
                    R.string.format_action,
                    context.resources.getStringArray(R.array.time_format_strings)[0],
                    timeText
                )
            )
        }
    }

    /**
     * Runs the base update first, then matches each part by its type rather than its position, so
     * the order of the list does not matter here.
     */
    override fun update(watermarkInfo: WatermarkInfo) {
        super.update(watermarkInfo)
        watermarkInfo.part.forEach {
            val show = it.isShow
            when (it.type) {
                PropertyType.Time -> {
                    // Only visibility changes here; the time text itself is set through setTime.
                    binding.tvTime.isVisible = show
                }

                PropertyType.Location -> {
                    // The address text comes from the last value in the list, together with the
                    // show flag; setLocationManual decides how that value is applied.
                    setLocationManual(it.value.last(), show)
                }

                PropertyType.Remark -> {
                    // Each text row passes its values through valueListEmptyFormatDefault before
                    // indexing, then sets visibility from isShow and rebuilds the text as in
                    // initViews.
                    val v = valueListEmptyFormatDefault(it.value)
                    binding.tvRemark.isVisible = show
                    binding.tvRemark.text =
                        if (language == WatermarkLanguage.CHINESE) {
                            v[0]
                        } else {
                            WatermarkText.buildTitleSpan(context, v[0], v[1])
                        }
                }

                PropertyType.WorkArea -> {
                    val v = valueListEmptyFormatDefault(it.value)
                    binding.tvArea.isVisible = show
                    if (language == WatermarkLanguage.CHINESE) {
                        binding.tvArea.text = v[0]
                    } else {
                        binding.tvArea.text = WatermarkText.buildTitleSpan(context, v[0], v[1])
                    }
                }

                PropertyType.WorkContent -> {
                    val v = valueListEmptyFormatDefault(it.value)
                    binding.tvContent.isVisible = show
                    binding.tvContent.text =
                        if (language == WatermarkLanguage.CHINESE) {
                            v[0]
                        } else {
                            WatermarkText.buildTitleSpan(context, v[0], v[1])
                        }
                }

                PropertyType.WorkManager -> {
                    val v = valueListEmptyFormatDefault(it.value)
                    binding.tvManager.isVisible = show
                    binding.tvManager.text =
                        if (language == WatermarkLanguage.CHINESE) {
                            v[0]
                        } else {
                            WatermarkText.buildTitleSpan(context, v[0], v[1])
                        }
                }

                PropertyType.OfficeName -> {
                    val v = valueListEmptyFormatDefault(it.value)
                    binding.tvCompany.isVisible = show
                    binding.tvCompany.text =
                        if (language == WatermarkLanguage.CHINESE) {
                            v[0]
                        } else {
                            WatermarkText.buildTitleSpan(context, v[0], v[1])
                        }
                }

                else -> {}
            }
        }
    }
}
