/*
 * Renders a test watermark with time, photo-person and address lines over the generic
 * WatermarkView. initWatermarkInfo builds the default parts in the order time, person, location,
 * and initViews reads them back at indexes 0, 1 and 2, so the two must agree. setLocation, setTime
 * and update later rewrite single TextViews in the binding that getViewBinding creates and checks.
 * formatPropertyText turns the first raw value of a property into one labelled line.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.R
import ui.binding.TestWatermarkBinding
import watermark.text.PropertyType
import java.text.SimpleDateFormat
import java.util.Date

class TestWatermarkView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  time:Long,
                                                  language: WatermarkLanguage)
    :WatermarkView<TestWatermarkBinding>(context,attrs,time,language) {

    /**
     * Only Location and PhotoPerson get a label. Time and all other types return an empty string.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> {
                context.getString(R.string.w_a_p)
            }
            PropertyType.PhotoPerson->{
                context.getString(R.string.p_p_f)
            }
            else -> ""
        }
    }

    override fun initViews() {
        // Part 0 stores epoch milliseconds as a string. It is parsed back here and shown with the
        // time_letter label.
        binding.tvTime.text = context.getString(
            R.string.label_value_face,context.getString(R.string.time_letter),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(
                Date(watermarkInfo.part[0].value[0].toLong())))

        //person
        binding.tvPeople.text = watermarkInfo.part[1].value[0]

        //location
        binding.tvAddress.text = watermarkInfo.part[2].value[0]
        // GONE takes the address line out of the LinearLayoutCompat flow when no saved location
        // existed.
        binding.tvAddress.visibility = if(watermarkInfo.part[2].isShow) View.VISIBLE else View.GONE
    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        var location = context.getString(R.string.n_l_p)
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        // Without a saved location the placeholder is shown text-wise but the line starts hidden
        // (isShow = false).
        if(lastLocation != null){
            location = lastLocation
        }

        val part: ArrayList<Property> = ArrayList()

        val timeProperty = Property(type = PropertyType.Time, value = mutableListOf(time.toString()))
        part.add(timeProperty)

        val defaultPersonName = context.getString(R.string.p_p_f)
        // The default person text is photo_person_default, with the p_p_f string passed as both of
        // its arguments.
        val personProperty = Property(type = PropertyType.PhotoPerson,
            value = mutableListOf(context.getString(R.string.photo_person_default,defaultPersonName,defaultPersonName)))
        part.add(personProperty)

        val locationProperty = Property(type = PropertyType.Location,
            value = mutableListOf(context.getString(R.string.label_value_face,getPropertyPrefix(PropertyType.Location),location)),
            isShow = lastLocation != null)
        part.add(locationProperty)


        return WatermarkInfo(10,part)
    }

    override fun onLocationInit(show: Boolean) {
        binding.tvAddress.isVisible = show
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        val label = getPropertyPrefix(PropertyType.Location)
        // Values that already start with the w_a_p label are shown unchanged. Others are wrapped
        // once with label_value_face, so the label is not doubled.
        if(location.startsWith(label)){
            binding.tvAddress.text = location
        }
        else{
            binding.tvAddress.text = context.getString(R.string.label_value_face,label,location)
        }
    }

    override fun setTime(time: Long) {
        binding.tvTime.text = context.getString(
            R.string.label_value_face,context.getString(R.string.time_letter),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time))
    }

    override fun getManualLocation():String?{
        if(locationManual){
            // Uses w_a_p directly, the same string that getPropertyPrefix returns for Location,
            // followed by a full-width colon. The result is null unless the location was set
            // manually.
            val label = context.getString(R.string.w_a_p) + "："
            return binding.tvAddress.text.toString().removePrefix(label)
        }
        else {
            return null
        }
    }

    override fun update(watermarkInfo: WatermarkInfo) {
        // After the base update, Time sets its visibility and PhotoPerson sets its text and
        // visibility directly. Location goes through setLocationManual, and other types are
        // skipped.
        super.update(watermarkInfo)

        watermarkInfo.part.forEach {
            when(it.type){
                PropertyType.Time->{
                    binding.tvTime.isVisible = it.isShow
                }
                PropertyType.Location->{
                    setLocationManual(it.value[0], it.isShow)
                }
                PropertyType.PhotoPerson->{
                    val text = it.value[0]
                    val show = it.isShow
                    binding.tvPeople.text = text
                    binding.tvPeople.isVisible = show
                }
                else -> {}
            }
        }

    }

    /**
     * Inflates watermark_test without attaching it, adds it to this view, and then checks each
     * required child in turn.
     */
    override fun getViewBinding(): TestWatermarkBinding {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.watermark_test, this, false)
        addView(contentView)
        // Bind the required child views; the first missing one is reported
        var missingId = R.id.iv_icon
        // iv_icon and info are only checked for presence and are not kept in the binding.
        // missingId tracks the next expected view, so the exception names the first one that is
        // missing.
        if(ViewBindings.findChildViewById<ImageView>(contentView, R.id.iv_icon) != null){
            missingId = R.id.info
            if(ViewBindings.findChildViewById<LinearLayoutCompat>(contentView, R.id.info) != null){
                missingId = R.id.tv_address
                val tvAddress = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_address)
                if(tvAddress != null){
                    missingId = R.id.tv_people
                    val tvPeople = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_people)
                    if(tvPeople != null){
                        missingId = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_time)
                        if(tvTime != null){
                            // The root of watermark_test must be a LinearLayoutCompat for this
                            // cast to succeed.
                            return TestWatermarkBinding(contentView as LinearLayoutCompat, tvAddress, tvPeople, tvTime)
                        }
                    }
                }
            }
        }
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    //格式  属性：属性值
    override fun formatPropertyText(propertyType: PropertyType, text: List<String>): List<String> {
        // Time and Location use their own labels. Every other type, not just PhotoPerson, is
        // labelled with p_p_f. Only text[0] is read, so text must not be empty.
        val result = when(propertyType){
            PropertyType.Time->{
                context.getString(R.string.label_value_face,context.getString(R.string.time_letter),text[0])
            }
            PropertyType.Location->{
                context.getString(R.string.label_value_face,context.getString(R.string.w_a_p),text[0])
            }
            else ->{
                context.getString(R.string.label_value_face,context.getString(R.string.p_p_f),text[0])
            }
        }
        return listOf(result)
    }
}
