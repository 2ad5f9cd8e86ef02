/*
 * Builds a patrol watermark overlay with time, date, location, staff, work content and remark
 * rows, all driven by a WatermarkInfo. initWatermarkInfo creates five properties in a fixed order:
 * time, location, work manager, work content, then remark. initViews reads them back by index 0 to
 * 4, so the two must keep that order. update walks the properties by type and sets each row's text
 * and visibility, while setLocation and setTime refresh single rows. formatPropertyText and
 * getPropertyPrefix give the prefixed text and the bare prefix for each type.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.huawei.R
import ui.binding.HeaderPanelBinding
import java.text.SimpleDateFormat
import java.util.Date
import watermark.text.PropertyType

class PatrolWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long,
    language: WatermarkLanguage
) : WatermarkView<HeaderPanelBinding>(context, attrs, time, language) {
    override fun initViews() {
        binding.tvTitle.paint?.isFakeBoldText = true
        // The time property holds epoch milliseconds as a string, as written by initWatermarkInfo,
        // so it is parsed back to Long. A non-numeric value throws NumberFormatException.
        val time = watermarkInfo.part[0].value[0].toLong()
        binding.footerText.text = SimpleDateFormat("HH:mm").format(Date(time))
        binding.footerText.paint?.isFakeBoldText = true
        // The pattern puts year/month/day on the first line and the full weekday name, in the
        // default locale, on the second.
        binding.detailText.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(Date(time))
        binding.detailText.paint?.isFakeBoldText = true

        // 位置值
        binding.tvAddress.text = watermarkInfo.part[1].value[0]
        // Only the location row follows isShow here. The manager, content and remark rows keep
        // their layout visibility until update runs.
        binding.tvAddress.visibility =
            if (watermarkInfo.part[1].isShow) View.VISIBLE else View.GONE

        // 工作人员值
        binding.tvManager.text = "${watermarkInfo.part[2].value[0]}"
        // 工作内容值
        binding.tvContent.text = "${watermarkInfo.part[3].value[0]}"
        // 备注值
        binding.tvRemark.text = "${watermarkInfo.part[4].value[0]}"

    }

    override fun formatPropertyText(
        propertyType: PropertyType,
        text: List<String>
    ): List<String> {
        // Time is not rendered as property text, so a single empty string is returned instead.
        if (propertyType == PropertyType.Time) {
            return listOf("")
        }
        // Each branch fills manual_location with the type's prefix and text[0]. Any unmatched
        // type, Remark included, gets the w_r_p prefix. An empty text list throws.
        val formattedText = when (propertyType) {
            PropertyType.Location -> context.getString(
                R.string.manual_location,
                context.getString(R.string.w_i_a_p),
                text[0]
            )

            PropertyType.WorkContent -> context.getString(
                R.string.manual_location,
                context.getString(R.string.w_i_c_p),
                text[0]
            )

            PropertyType.WorkManager -> context.getString(
                R.string.manual_location,
                context.getString(R.string.w_i_m_p),
                text[0]
            )

            else -> context.getString(
                R.string.manual_location,
                context.getString(R.string.w_r_p),
                text[0]
            )
        }
        return listOf(formattedText)
    }

    /**
     * Removes the w_i_a_p prefix followed by a full-width colon from the shown address. If the
     * text does not start with exactly that, removePrefix returns it unchanged.
     */
    override fun getManualLocation(): String? {
        if (locationManual) {
            return binding.tvAddress.text.toString()
                .removePrefix(context.getString(R.string.w_i_a_p) + "：")
        }
        // Null whenever locationManual is false.
        return null
    }

    /**
     * Types without a prefix, such as Time, get an empty string.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.w_i_a_p)
            PropertyType.WorkManager -> context.getString(R.string.w_i_m_p)
            PropertyType.WorkContent -> context.getString(R.string.w_i_c_p)
            PropertyType.Remark -> context.getString(R.string.w_r_p)
            else -> ""
        }
    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val defaultLocation = context.getString(R.string.n_l_p)
        // A stored last location becomes the location value, otherwise n_l_p is used. The
        // location's isShow is true only when a stored value existed.
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        val currentLocation = lastLocation ?: defaultLocation
        val properties = mutableListOf<Property>()

        // 时间
        properties.add(Property(PropertyType.Time, mutableListOf(time.toString())))

        // 位置
        properties.add(
            Property(
                PropertyType.Location, mutableListOf(
                    context.getString(
                        R.string.manual_location,
                        context.getString(R.string.w_i_a_p),
                        currentLocation
                    )
                ),
                lastLocation != null
            )
        )

        // 工作人员
        properties.add(
            Property(
                PropertyType.WorkManager, mutableListOf(
                    context.getString(
                        R.string.work_manager_hint,
                        context.getString(R.string.w_i_m_p),
                        context.getString(R.string.w_i_m_p)
                    )
                )
            )
        )
        // 工作内容
        properties.add(
            Property(
                PropertyType.WorkContent, mutableListOf(
                    context.getString(
                        R.string.work_manager_hint,
                        context.getString(R.string.w_i_c_p),
                        context.getString(R.string.w_i_c_p)
                    )
                )
            )
        )

        // 备注
        properties.add(
            Property(
                PropertyType.Remark, mutableListOf(
                    context.getString(
                        R.string.manual_location,
                        context.getString(R.string.w_r_p),
                        context.getString(R.string.w_r_d)
                    )
                )
            )
        )

        // The list order built above is the index order that initViews relies on.
        return WatermarkInfo(4, properties)
    }


    override fun onLocationInit(isShowLocation: Boolean) {
        binding.tvAddress.visibility =
            if (isShowLocation) View.VISIBLE else View.GONE
    }

    /**
     * A value already starting with w_i_a_p is shown as is, so a previously formatted address is
     * not prefixed twice. Bare values are wrapped with manual_location.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val locationPrefix = context.getString(R.string.w_i_a_p)
        if (location.startsWith(locationPrefix)) {
            binding.tvAddress.text = location
        } else {
            binding.tvAddress.text = context.getString(
                R.string.manual_location,
                locationPrefix, location
            )
        }
    }

    /**
     * DateFormat accepts the Long directly. The patterns match initViews, so both rows look the
     * same after a refresh.
     */
    override fun setTime(time: Long) {
        binding.footerText.text = SimpleDateFormat("HH:mm").format(time)
        binding.detailText.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(time)
    }

    /**
     * Location goes through setLocationManual, and Time only toggles the clTime container because
     * setTime sets its text. Other types are ignored. Every handled type except Time reads
     * value[0], so an empty value list throws.
     */
    override fun update(watermarkInfo: WatermarkInfo) {
        super.update(watermarkInfo)
        watermarkInfo.part.forEach {
            when (it.type) {
                PropertyType.Location -> {
                    val value = it.value[0]
                    val isShow = it.isShow
                    setLocationManual(value, isShow)
                }

                PropertyType.Time -> {
                    val isShow = it.isShow
                    binding.clTime.visibility = if (isShow) View.VISIBLE else View.GONE
                }

                PropertyType.WorkManager -> {
                    val value = it.value[0]
                    val isShow = it.isShow
                    binding.tvManager.visibility = if (isShow) View.VISIBLE else View.GONE
                    binding.tvManager.text = value
                }

                PropertyType.WorkContent -> {
                    val value = it.value[0]
                    val isShow = it.isShow
                    binding.tvContent.visibility = if (isShow) View.VISIBLE else View.GONE
                    binding.tvContent.text = value
                }

                PropertyType.Remark -> {
                    val value = it.value[0]
                    val isShow = it.isShow
                    binding.tvRemark.visibility = if (isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = value
                }

                else -> {
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the root itself. This gives the layout this
     * view's params and adds it exactly once.
     */
    override fun getViewBinding(): HeaderPanelBinding {
        return HeaderPanelBinding.inflate(LayoutInflater.from(context), this, false)
            .also { addView(it.root) }
    }
}
