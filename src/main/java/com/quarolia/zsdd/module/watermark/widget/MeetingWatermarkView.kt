/*
 * Renders a meeting-style watermark card: it inflates the expanded_card layout, binds its children
 * by hand and fills them from a WatermarkInfo of five properties: Time, PeopleNumber, WorkContent,
 * Location and Remark. initWatermarkInfo builds those properties in that fixed order, and
 * initViews reads them back by index, so the two must keep the same order. update instead matches
 * parts by type, so its order does not matter. Location text carries the address label as a
 * prefix, which setLocation adds and getManualLocation strips again.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.huawei.R
import ui.binding.ExpandedCardBinding
import watermark.text.PropertyType
import java.text.SimpleDateFormat
import java.util.Date

class MeetingWatermarkView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defaultTime: Long, language: WatermarkLanguage
) : WatermarkView<ExpandedCardBinding>(context, attr, defaultTime, language) {

    /**
     * Inflates with attachToRoot false and then adds the view itself, so the root is both a child
     * of this view and the binding's root. Lookups run in a fixed chain: for example, if
     * tv_address is absent, missingId already holds R.id.tv_address and the exception names it.
     * iv_title is checked for presence but is not passed into the binding.
     */
    override fun getViewBinding(): ExpandedCardBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.expanded_card, this, false)
        addView(view)
        // Look up every required child; the id of the first missing one goes into the error
        var missingId = R.id.cl_time
        val clTime = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_time)
        if (clTime != null) {
            missingId = R.id.indicator_date
            val divider = ViewBindings.findChildViewById<View>(view, R.id.indicator_date)
            if (divider != null) {
                missingId = R.id.iv_title
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_title) != null) {
                    missingId = R.id.tv_address
                    val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_address)
                    if (tvAddress != null) {
                        missingId = R.id.tv_content
                        val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_content)
                        if (tvContent != null) {
                            missingId = R.id.tv_date
                            val detailText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_date)
                            if (detailText != null) {
                                missingId = R.id.tv_people_number
                                val tvPeopleNumber =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_people_number)
                                if (tvPeopleNumber != null) {
                                    missingId = R.id.tv_remark
                                    val tvRemark = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_remark)
                                    if (tvRemark != null) {
                                        missingId = R.id.tv_time
                                        val footerText =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_time)
                                        if (footerText != null) {
                                            missingId = R.id.tv_title
                                            val tvTitle =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                                            if (tvTitle != null) {
                                                // The cast requires the layout's root to be a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                return ExpandedCardBinding(
                                                    view as ConstraintLayout, clTime, divider, tvAddress,
                                                    tvContent, detailText, tvPeopleNumber, tvRemark, footerText,
                                                    tvTitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Only the address line is toggled; the time block and the other lines keep their current
     * visibility.
     */
    override fun onLocationInit(visible: Boolean) {
        binding.tvAddress.setVisibility(if (visible) VISIBLE else GONE)
    }

    /**
     * If the text already holds the address label, it is shown as is, so the label is not added
     * twice. Otherwise the label and location are combined through the property1 string, the same
     * form getManualLocation later strips.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val title = context.getString(R.string.w_m_a_p)
        if (location.contains(title)) {
            binding.tvAddress.setText(location)
        } else {
            binding.tvAddress.setText(context.getString(R.string.property1, title, location))
        }
    }

    /**
     * The time line gets a 24-hour "HH:mm" value. The date line gets two lines: "yyyy/MM/dd", then
     * the full weekday name in the default locale. DateFormat.format accepts the Long directly as
     * epoch milliseconds.
     */
    override fun setTime(time: Long) {
        binding.footerText.setText(SimpleDateFormat("HH:mm").format(time))
        val sf = SimpleDateFormat("yyyy/MM/dd\nEEEE")
        val currentDate = sf.format(time)
        binding.detailText.setText(currentDate)
    }

    /**
     * Reads watermarkInfo by position: part[0] is Time, stored as a decimal string and parsed with
     * toLong, then 1 to 4 are PeopleNumber, WorkContent, Location and Remark. This relies on the
     * order set in initWatermarkInfo. Only the address line's visibility is set from isShow here;
     * the other lines' visibility is applied in update.
     */
    override fun initViews() {
        binding.tvTitle.paint.isFakeBoldText = true
        val time = watermarkInfo.part[0].value[0].toLong()
        binding.footerText.setText(SimpleDateFormat("HH:mm").format(Date(time)))
        binding.footerText.paint.isFakeBoldText = true
        val sf = SimpleDateFormat("yyyy/MM/dd\nEEEE")
        val currentDate = sf.format(Date(time))
        binding.detailText.setText(currentDate)
        binding.detailText.paint.isFakeBoldText = true
        binding.tvPeopleNumber.setText(watermarkInfo.part[1].value[0])
        binding.tvContent.setText(watermarkInfo.part[2].value[0])
        binding.tvAddress.setText(watermarkInfo.part[3].value[0])
        binding.tvAddress.setVisibility(if (watermarkInfo.part[3].isShow) VISIBLE else GONE)
        binding.tvRemark.setText(watermarkInfo.part[4].value[0])
    }

    /**
     * After the base update, each part is routed by its type, so the list order is irrelevant
     * here. Only value[0] is used, so an empty value list throws IndexOutOfBoundsException.
     */
    override fun update(watermarkInfo: WatermarkInfo) {
        super.update(watermarkInfo)
        watermarkInfo.part.forEach {
            when (it.type) {
                PropertyType.PeopleNumber -> {
                    binding.tvPeopleNumber.setVisibility(if (it.isShow) VISIBLE else GONE)
                    binding.tvPeopleNumber.setText(it.value[0])
                }
                PropertyType.WorkContent -> {
                    binding.tvContent.setVisibility(if (it.isShow) VISIBLE else GONE)
                    binding.tvContent.setText(it.value[0])
                }
                PropertyType.Location -> {
                    // Location is not written directly; it goes through setLocationManual with its
                    // text and show flag.
                    setLocationManual(it.value[0], it.isShow)
                }
                PropertyType.Remark -> {
                    binding.tvRemark.setVisibility(if (it.isShow) VISIBLE else GONE)
                    binding.tvRemark.setText(it.value[0])
                }
                PropertyType.Time -> {
                    // Time's flag hides or shows the whole clTime container, which holds both the
                    // clock and the date lines.
                    binding.clTime.setVisibility(if (it.isShow) VISIBLE else GONE)
                }
                else -> {}
            }
        }
    }

    /**
     * removePrefix leaves the text unchanged when the prefix is absent. For example, "<label>：Main
     * St" yields "Main St", while a text without the label comes back whole.
     */
    override fun getManualLocation(): String? {
        // Text is returned only when locationManual is true; otherwise the result is null.
        if (locationManual) {
            // Strip the "address：" prefix from the shown text
            return binding.tvAddress.text.toString()
                .removePrefix(context.getString(R.string.w_m_a_p) + "：")
        }
        return null
    }

    /**
     * Each property is formatted as its label plus text[0], joined by the property1 string. text
     * must hold at least one entry.
     */
    override fun formatPropertyText(
        propertyType: PropertyType, text: List<String>
    ): List<String> {
        return when (propertyType) {
            // Time yields a single empty string, so no labelled text is produced for it.
            PropertyType.Time -> {
                listOf("")
            }
            PropertyType.PeopleNumber -> {
                listOf(
                    context.getString(
                        R.string.property1, getPropertyPrefix(
                            PropertyType.PeopleNumber
                        ), text[0]
                    )
                )
            }
            PropertyType.WorkContent -> {
                listOf(
                    context.getString(
                        R.string.property1, getPropertyPrefix(
                            PropertyType.WorkContent
                        ), text[0]
                    )
                )
            }
            PropertyType.Location -> {
                listOf(
                    context.getString(
                        R.string.property1, getPropertyPrefix(
                            PropertyType.Location
                        ), text[0]
                    )
                )
            }
            else -> {
                listOf(
                    context.getString(
                        R.string.property1, getPropertyPrefix(
                            PropertyType.Remark
                        ), text[0]
                    )
                )
            }
        }
    }

    /**
     * Maps each labelled type to its label string; any other type, Time included, gets an empty
     * prefix.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String = when (propertyType) {
        PropertyType.PeopleNumber -> {
            context.getString(R.string.w_m_p_n_p)
        }
        PropertyType.WorkContent -> {
            context.getString(R.string.w_m_c_p)
        }
        PropertyType.Location -> {
            context.getString(R.string.w_m_a_p)
        }
        PropertyType.Remark -> {
            context.getString(R.string.w_r_p)
        }
        else -> ""
    }

    /**
     * Builds the default info from the current time, the saved last location and the placeholder
     * strings. The five properties are added in the order initViews indexes them.
     */
    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        val address = context.getString(R.string.n_l_p)
        val instance = AppSpConfig.getInstance(context)
        val lastLocation = instance?.lastLocation
        // If AppSpConfig returns no instance or no saved location, lastLocation is null and the
        // fallback string is used instead.
        val locationString = lastLocation ?: address
        val properties = mutableListOf<Property>()
        properties.add(
            Property(
                PropertyType.Time, mutableListOf(time.toString())
            )
        )
        val peopleNumberPrefix = context.getString(R.string.w_m_p_n_p)
        // The placeholder string gets the people-number label for both of its arguments.
        properties.add(
            Property(
                PropertyType.PeopleNumber, mutableListOf(
                    context.getString(
                        R.string.property_placeholder, peopleNumberPrefix, peopleNumberPrefix
                    )
                )
            )
        )
        val contentPrefix = context.getString(R.string.w_m_c_p)
        // The placeholder string gets the content label for both of its arguments, the same
        // pattern as the people-number entry.
        properties.add(
            Property(
                PropertyType.WorkContent, mutableListOf(
                    context.getString(
                        R.string.property_placeholder, contentPrefix, contentPrefix
                    )
                )
            )
        )
        val locationPrefix = context.getString(R.string.w_m_a_p)
        // The location is shown only when a last known location exists
        properties.add(
            Property(
                PropertyType.Location, mutableListOf(
                    context.getString(
                        R.string.property1, locationPrefix, locationString
                    )
                ), (lastLocation != null)
            )
        )
        val remark = context.getString(R.string.w_r_p)
        // The remark starts from its label plus the default remark string, with no visibility flag
        // passed.
        properties.add(
            Property(
                PropertyType.Remark, mutableListOf(
                    context.getString(
                        R.string.property1,
                        remark,
                        context.getString(R.string.w_r_d)
                    )
                )
            )
        )
        return WatermarkInfo(6, properties)
    }

}
