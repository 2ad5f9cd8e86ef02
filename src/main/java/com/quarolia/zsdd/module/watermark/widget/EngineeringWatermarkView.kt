/*
 * Renders a construction-style watermark with a bold time title, a date row, and rows for area,
 * content, manager, address and remark, inside a CounterRowBinding layout. initWatermarkInfo
 * builds six properties in a fixed order, and initViews reads them back by position, so the two
 * must stay aligned. update re-applies edited properties by type, while setTime and setLocation
 * rewrite single rows. For WatermarkLanguage.CHINESE, initViews and setTime show plain strings;
 * other languages use two-part spans from WatermarkText, built from a language-indexed resource
 * entry and a second value.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.huawei.R
import ui.binding.CounterRowBinding
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat
import java.util.Date

class EngineeringWatermarkView : WatermarkView<CounterRowBinding> {

    /**
     * Passes a null AttributeSet to the four-argument constructor, so the view can be built in
     * code with only a time and a language.
     */
    @JvmOverloads
    constructor(context: Context, time: Long, language: WatermarkLanguage) : this(
        context,
        null,
        time,
        language
    )

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        time: Long,
        language: WatermarkLanguage
    ) : super(context, attrs, time, language)

    var time: Long? = null

    override fun initViews() {
        // Uyghur flips the whole row layout and every text view to right-to-left; any other
        // language forces left-to-right, so a reused view never keeps an earlier direction.
        if (language == WatermarkLanguage.UYGHUR) {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
            binding.tvTitle.textDirection = View.TEXT_DIRECTION_RTL
            binding.tvTime.textDirection = View.TEXT_DIRECTION_RTL
            binding.tvArea.textDirection = View.TEXT_DIRECTION_RTL
            binding.tvContent.textDirection = View.TEXT_DIRECTION_RTL
            binding.tvManager.textDirection = View.TEXT_DIRECTION_RTL
            binding.tvAddress.textDirection = View.TEXT_DIRECTION_RTL
            binding.tvRemark.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
            binding.tvTitle.textDirection = View.TEXT_DIRECTION_LTR
            binding.tvTime.textDirection = View.TEXT_DIRECTION_LTR
            binding.tvArea.textDirection = View.TEXT_DIRECTION_LTR
            binding.tvContent.textDirection = View.TEXT_DIRECTION_LTR
            binding.tvManager.textDirection = View.TEXT_DIRECTION_LTR
            binding.tvAddress.textDirection = View.TEXT_DIRECTION_LTR
            binding.tvRemark.textDirection = View.TEXT_DIRECTION_LTR
        }

        // Index 0 is the Time property, whose first value holds epoch milliseconds as a string; a
        // non-numeric value makes toLong throw here.
        val time = watermarkInfo.part[0].value[0].toLong()
        setTime(time)

        // Indices 1 to 5 follow the insertion order in initWatermarkInfo; the non-Chinese branches
        // read value[1], so those lists need at least two elements.
        val workArea = watermarkInfo.part[1].value
        binding.tvArea.text = if (language == WatermarkLanguage.CHINESE) {
            workArea[0]
        } else {
            WatermarkText.buildTitleSpan(context, workArea[0], workArea[1])
        }

        val workContent = watermarkInfo.part[2].value
        binding.tvContent.text = if (language == WatermarkLanguage.CHINESE) {
            workContent[0]
        } else {
            WatermarkText.buildTitleSpan(context, workContent[0], workContent[1])
        }

        val workManager = watermarkInfo.part[3].value
        binding.tvManager.text = if (language == WatermarkLanguage.CHINESE) {
            workManager[0]
        } else {
            WatermarkText.buildTitleSpan(context, workManager[0], workManager[1])
        }

        val location = watermarkInfo.part[4].value
        binding.tvAddress.text = if (language == WatermarkLanguage.CHINESE) {
            location[0]
        } else {
            // The non-Chinese address title comes from w_a_p_array at languageIndex(), and
            // location[0] is not used in this branch.
            val title = context.resources.getStringArray(R.array.w_a_p_array)[languageIndex()]
            WatermarkText.buildTitleSpan(
                context,
                title,
                location[1]
            )
        }
        // The address row starts hidden when the Location property is not shown, which
        // initWatermarkInfo sets when no saved last location exists.
        binding.tvAddress.visibility =
            if (watermarkInfo.part[4].isShow) View.VISIBLE else View.GONE

        val remark = watermarkInfo.part[5].value
        binding.tvRemark.text = if (language == WatermarkLanguage.CHINESE) {
            remark[0]
        } else {

            WatermarkText.buildTitleSpan(context, remark[0], remark[1])
        }
    }

    override fun formatPropertyText(
        propertyType: PropertyType,
        text: List<String>
    ): List<String> {
        // Time and Location pass true as the third argument and the work rows pass false; Remark
        // and any type not listed fall through to w_r_p_array.
        return when (propertyType) {
            PropertyType.Time -> setInputTextFormatStr(R.array.w_t_p_array, text, true)
            PropertyType.Location -> setInputTextFormatStr(R.array.w_a_p_array, text, true)
            PropertyType.WorkArea -> setInputTextFormatStr(R.array.w_c_a_p_array, text, false)
            PropertyType.WorkContent -> setInputTextFormatStr(R.array.w_c_c_p_array, text, false)
            PropertyType.WorkManager -> setInputTextFormatStr(R.array.w_c_m_p_array, text, false)
            else -> setInputTextFormatStr(R.array.w_r_p_array, text, false)
        }
    }

    override fun getManualLocation(): String? {
        // This returns null whenever locationManual is false. Otherwise it takes the last line of
        // the shown address and strips the address prefix plus a full-width colon. Empty text
        // yields "", because split returns one empty element.
        if (!locationManual) return null
        return binding.tvAddress.text.toString()
            .split("\n").lastOrNull().orEmpty()
            .removePrefix(context.getString(R.string.w_a_p) + "\uff1a")
    }

    override fun getPropertyPrefix(propertyType: PropertyType): String {
        // Only the five listed types have a prefix; Time and any other type get an empty string.
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.w_a_p)
            PropertyType.Remark -> context.getString(R.string.w_r_p)
            PropertyType.WorkContent -> context.getString(R.string.w_c_c_p)
            PropertyType.WorkArea -> context.getString(R.string.w_c_a_p)
            PropertyType.WorkManager -> context.getString(R.string.w_c_m_p)
            else -> ""
        }
    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val defaultLocation = context.resources.getStringArray(R.array.n_l_p_array)[languageIndex()]

        // latest is null when AppSpConfig.getInstance returns null or no last location is stored;
        // that null both picks the fallback text and hides the Location row.
        val latest = AppSpConfig.getInstance(context)?.lastLocation

        // Order matters: initViews reads part[0] to part[5] by index, so inserting or reordering
        // entries here shifts every row.
        val properties = mutableListOf<Property>()

        // 1) Time
        properties.add(
            Property(
                type = PropertyType.Time,
                value = mutableListOf(time.toString())
            )
        )

        // 2) Work Area
        properties.add(
            Property(
                type = PropertyType.WorkArea,
                value = inputTextFormatStr(R.array.w_c_a_p_array).toMutableList()
            )
        )

        // 3) Work Content
        properties.add(
            Property(
                type = PropertyType.WorkContent,
                value = inputTextFormatStr(R.array.w_c_c_p_array).toMutableList()
            )
        )

        // 4) Work Manager
        properties.add(
            Property(
                type = PropertyType.WorkManager,
                value = inputTextFormatStr(R.array.w_c_m_p_array).toMutableList()
            )
        )

        // 5) Location
        properties.add(
            Property(
                type = PropertyType.Location,
                value =
                    paramValueFormatStr(
                        chinese = Pair(
                            context.getString(R.string.w_a_p),
                            latest ?: context.resources.getStringArray(R.array.n_l_p_array)[0]
                        ),
                        other = Pair(
                            context.resources.getStringArray(R.array.w_a_p_array)[languageIndex()],
                            ""
                        ),
                        isLocation = true
                    ).toMutableList(),
                isShow = latest != null
            )
        )

        // 6) Remark
        properties.add(
            Property(
                type = PropertyType.Remark,
                value =
                    paramValueFormatStr(
                        chinese = Pair(
                            context.getString(R.string.w_r_p),
                            context.getString(R.string.w_r_d)
                        ),
                        other = Pair(
                            context.resources.getStringArray(R.array.w_r_p_array)[languageIndex()],
                            context.resources.getStringArray(R.array.w_r_d_array)[languageIndex()]
                        ),
                        isLocation = false
                    ).toMutableList()
            )
        )

        return WatermarkInfo(1, properties, language)
    }

    override fun onLocationInit(on: Boolean) {
        // Only visibility changes here; the address text is left as set by initViews or
        // setLocation.
        binding.tvAddress.visibility = if (on) View.VISIBLE else View.GONE
    }

    override fun setLocation(location: String) {
        // The base class is updated before the address row is redrawn from the same location
        // string.
        super.setLocation(location)
        val prefix = context.getString(R.string.w_a_p)

        binding.tvAddress.text = if (language == WatermarkLanguage.CHINESE) {
            // The Chinese text is w_s_t filled with the w_a_p prefix and the location; other
            // languages put that same string under a language-indexed title span.
            context.getString(R.string.w_s_t, prefix, location)
        } else {
            val title = context.resources.getStringArray(R.array.w_a_p_array)[languageIndex()]
            WatermarkText.buildTitleSpan(
                context,
                title,
                context.getString(R.string.w_s_t, prefix, location)
            )
        }
    }

    override fun setTime(time: Long) {
        // Formats with the default time zone, so 14:05 local time becomes "14:05" whatever the
        // watermark language.
        val formattedTime = SimpleDateFormat("HH:mm").format(Date(time))
        if (language == WatermarkLanguage.CHINESE) {
            val hourMinuteChinese = context.resources.getStringArray(R.array.e_r_t_array)[
                languageIndex()
            ]
            val hourMinuteL1 = String.format(hourMinuteChinese, formattedTime)
            binding.tvTitle.text = hourMinuteL1
        } else {
            // The first line uses the entry at languageIndex() and the second line uses entry 0 of
            // the same array, both filled with the same HH:mm text.
            val hourMinuteChinese = context.resources.getStringArray(R.array.e_r_t_array)[
                languageIndex()
            ]
            val hourMinuteL1 = String.format(hourMinuteChinese, formattedTime)
            val hourMinuteChineseL2 = context.resources.getStringArray(
                R.array.e_r_t_array
            )[
                0
            ]
            val hourMinuteL2 = String.format(hourMinuteChineseL2, formattedTime)
            binding.tvTitle.text = WatermarkText.buildTwoLineSpan(
                context,
                hourMinuteL1,
                hourMinuteL2,
                R.dimen.app_dimen_13
            )
        }

        // Set on every call, so the title stays bold after each time change.
        binding.tvTitle.paint.isFakeBoldText = true
        // EE puts the weekday name in the default locale; for non-Chinese output,
        // WatermarkText.localizeWeekday rewrites it for the watermark language.
        val formattedDate = SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        if (language == WatermarkLanguage.CHINESE) {
            binding.tvTime.text = context.getString(
                R.string.w_s_t,
                context.getString(R.string.w_t_p),
                formattedDate
            )
        } else {
            // This local time is a format string from w_s_t_array with two slots, the
            // language-indexed time prefix and the localized date; it shadows the parameter.
            val time = context.resources.getStringArray(R.array.w_s_t_array)[languageIndex()]
            val timeString = String.format(
                time,
                context.resources.getStringArray(R.array.w_t_p_array)[languageIndex()],
                WatermarkText.localizeWeekday(formattedDate, context, language)
            )
            // The second span part always uses the prefix at w_t_p_array index 0 with the
            // unlocalized date.
            val timeEnString = context.getString(
                R.string.w_s_t,
                context.resources.getStringArray(R.array.w_t_p_array)[0],
                formattedDate
            )
            binding.tvTime.text = WatermarkText.buildTitleSpan(
                context,
                timeString,
                timeEnString
            )
        }
    }

    override fun update(watermarkInfo: WatermarkInfo) {
        // Base state is updated first; each branch below then redraws only the row matching its
        // property type.
        super.update(watermarkInfo)
        watermarkInfo.part.forEach {
            when (it.type) {
                PropertyType.Location -> {
                    // Takes the last value, which throws on an empty list; for the initial
                    // Location property that is the Chinese address or the empty non-Chinese
                    // second value.
                    setLocationManual(it.value.last(), it.isShow)
                }

                PropertyType.Time -> {
                    // The Time branch only toggles the date row; the title row is not hidden here.
                    binding.tvTime.isVisible = it.isShow
                }

                PropertyType.Remark -> {
                    // Remark chooses its form by language and reads value[1] outside Chinese,
                    // unlike the work rows, which choose by list size.
                    val value = valueListEmptyFormatDefault(it.value)
                    binding.tvRemark.isVisible = it.isShow
                    binding.tvRemark.text = if (language == WatermarkLanguage.CHINESE) {
                        value[0]
                    } else {
                        WatermarkText.buildTitleSpan(context, value[0], value[1])
                    }
                }

                PropertyType.WorkArea -> {
                    val value = valueListEmptyFormatDefault(it.value)
                    binding.tvArea.isVisible = it.isShow
                    // A two-element list becomes a title span, and a single element is shown as
                    // plain text, whatever the language.
                    if (value.size > 1) {
                        binding.tvArea.text = WatermarkText.buildTitleSpan(
                            context,
                            value[0],
                            value[1]
                        )
                    } else {
                        binding.tvArea.text = value[0]
                    }
                }

                PropertyType.WorkContent -> {
                    val value = valueListEmptyFormatDefault(it.value)
                    binding.tvContent.isVisible = it.isShow
                    binding.tvContent.text = if (value.size > 1) {
                        WatermarkText.buildTitleSpan(context, value[0], value[1])
                    } else {
                        value[0]
                    }
                }

                PropertyType.WorkManager -> {
                    val value = valueListEmptyFormatDefault(it.value)
                    binding.tvManager.isVisible = it.isShow
                    binding.tvManager.text = if (value.size > 1) {
                        WatermarkText.buildTitleSpan(context, value[0], value[1])
                    } else {
                        value[0]
                    }
                }

                else -> {}
            }
        }
    }

    override fun getViewBinding(): CounterRowBinding {
        // Inflates with attachToParent true, so the layout root is added as a child of this view.
        return CounterRowBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
