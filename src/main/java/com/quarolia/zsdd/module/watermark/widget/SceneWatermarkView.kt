/*
 * Renders a scene-style watermark with four lines: time, address, coordinate and remark. It builds
 * on the generic WatermarkView. initWatermarkInfo builds the default property list from the
 * location and coordinate saved in AppSpConfig, always in the order time, location, coordinate,
 * remark, and initViews reads that list back by index 0 to 3, so the two must keep the same order.
 * Later changes come through setLocation, setTime, updateCoordinate and update, and each one
 * writes into the TextViews of the binding that getViewBinding inflates and checks. Labelled lines
 * are built with label_value_face from the prefix that getPropertyPrefix picks.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.tools.pay.R
import ui.binding.SceneWatermarkBinding
import watermark.text.PropertyType
import watermark.text.WatermarkText
import java.text.SimpleDateFormat
import java.util.Date

class SceneWatermarkView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   time:Long,
                                                   language: WatermarkLanguage)
    :WatermarkView<SceneWatermarkBinding>(context,attrs,time,language) {
    /**
     * Only Coordinate, Location and Remark get a label. Time and every other type get an empty
     * prefix, which formatPropertyText treats as having no label.
     */
    override fun getPropertyPrefix(propertyType: PropertyType): String {
        return when(propertyType){
            PropertyType.Coordinate->{
                context.getString(R.string.w_l_l)
            }
            PropertyType.Location->{
                context.getString(R.string.w_a_p)
            }
            PropertyType.Remark->{
                context.getString(R.string.w_r_p)
            }
            else -> ""
        }
    }

    override fun initViews() {
        //初始化各个属性

        //time
        watermarkInfo.part[0].run {
            // The time part holds epoch milliseconds as a string (see initWatermarkInfo), so it is
            // parsed back to a Long before being formatted as year/month/day, weekday, hour and
            // minute.
            val time = value[0].toLong()
            binding.tvTime.text = context.getString(
                R.string.label_value_face,context.getString(R.string.time_letter),
                SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time)))
        }

        //location
        binding.tvAddress.text = watermarkInfo.part[1].value[0]
        // The address and coordinate lines are set to GONE, so they take no space, when no saved
        // value existed. The remark's visibility is not touched here and keeps whatever the layout
        // declares.
        binding.tvAddress.visibility = if(watermarkInfo.part[1].isShow)View.VISIBLE else View.GONE

        //coordinate
        binding.tvCoordinate.text = watermarkInfo.part[2].value[0]
        binding.tvCoordinate.visibility = if(watermarkInfo.part[2].isShow)View.VISIBLE else View.GONE

        //remark
        binding.tvRemark.text = watermarkInfo.part[3].value[0]
    }

    override fun updateCoordinate(latitude: Double, longitude: Double) {
        // The base class runs first. Then the coordinate line is rewritten with the w_l_l prefix,
        // so the shown text follows the new latitude and longitude.
        super.updateCoordinate(latitude, longitude)
        binding.tvCoordinate.text = context.getString(R.string.label_value_face,context.getString(R.string.w_l_l),
            WatermarkText.formatCoordinates(context,latitude, longitude))

    }

    override fun onCoordinateInit(show: Boolean) {
        binding.tvCoordinate.isVisible = show

    }

    override fun initWatermarkInfo(time: Long): WatermarkInfo {
        // Each field starts as the n_l_p string and is replaced only when AppSpConfig returns a
        // saved value. A null AppSpConfig instance behaves the same as having nothing saved.
        var location = context.getString(R.string.n_l_p)
        val lastLocation = AppSpConfig.getInstance(context)?.lastLocation
        if(lastLocation != null){
            location = lastLocation
        }
        var coordinate = context.getString(R.string.n_l_p)
        val lastCoordinate = AppSpConfig.getInstance(context)?.lastCoordinate
        if(lastCoordinate != null){
            val formatCoordinates =
                WatermarkText.formatCoordinates(context, lastCoordinate.first, lastCoordinate.second)
            // If the saved pair cannot be formatted, the n_l_p text is kept. isShow below still
            // follows only whether a saved pair existed.
            if(formatCoordinates != null){
                coordinate = formatCoordinates
            }
        }

        val part: ArrayList<Property> = ArrayList()

        val timeProperty = Property(type = PropertyType.Time, value = mutableListOf(time.toString()))
        part.add(timeProperty)

        val locationProperty = Property(type = PropertyType.Location,
            value = mutableListOf(context.getString(R.string.label_value_face,getPropertyPrefix(PropertyType.Location),location)),
            isShow = lastLocation != null)
        part.add(locationProperty)

        val coordinateProperty = Property(type = PropertyType.Coordinate,
            value = mutableListOf(context.getString(R.string.label_value_face,getPropertyPrefix(PropertyType.Coordinate),coordinate)),
            isShow = lastCoordinate != null)
        part.add(coordinateProperty)

        val remarkProperty = Property(type = PropertyType.Remark, value = mutableListOf(context.getString(R.string.label_value_face,getPropertyPrefix(PropertyType.Remark),context.getString(R.string.w_r_d))))
        part.add(remarkProperty)

        return WatermarkInfo(8,part)
    }

    override fun onLocationInit(show: Boolean) {
        binding.tvAddress.isVisible = show
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        val label = getPropertyPrefix(PropertyType.Location)
        // A value that already begins with the label, such as one built by initWatermarkInfo, is
        // shown unchanged. Anything else is wrapped with label_value_face, so the label is not
        // added twice.
        if(location.startsWith(label)){
            binding.tvAddress.text = location
        }
        else{
            binding.tvAddress.text = context.getString(R.string.label_value_face,label,location)
        }
    }

    override fun setTime(time: Long) {
        binding.tvTime.text =  context.getString(
            R.string.label_value_face,context.getString(R.string.time_letter),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time))
    }

    override fun getManualLocation():String?{
        if(locationManual){
            // A value is returned only when the location was set manually; otherwise the result is
            // null. The bare address is recovered by removing the label plus a full-width colon
            // from the shown text.
            val label = getPropertyPrefix(PropertyType.Location) + "："
            return binding.tvAddress.text.toString().removePrefix(label)
        }
        else {
            return null
        }
    }

    override fun update(watermarkInfo: WatermarkInfo) {
        // The base update runs first. Each part then drives its own line, and types not listed are
        // ignored.
        super.update(watermarkInfo)

        watermarkInfo.part.forEach {
            when(it.type){
                PropertyType.Time->{
                    binding.tvTime.isVisible = it.isShow
                }
                PropertyType.Location->{
                    setLocationManual(it.value[0], it.isShow)
                }
                PropertyType.Coordinate->{
                    // Coordinate only toggles visibility here. Its text stays as updateCoordinate
                    // or initViews last set it.
                    onCoordinateInit(it.isShow)
                }
                PropertyType.Remark->{
                    val text = it.value[0]
                    val show = it.isShow
                    binding.tvRemark.isVisible = show
                    binding.tvRemark.text = text
                }
                else -> {}
            }
        }

    }

    /**
     * Inflates watermark_scene with attachToRoot set to false and then adds it itself. This way
     * the layout params come from this view and the content is added exactly once per call.
     */
    override fun getViewBinding(): SceneWatermarkBinding {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.watermark_scene, this, false)
        addView(contentView)
        // Bind the required child views; the first missing one is reported
        var missingId = R.id.guideline
        // The guideline is only checked for presence and is not kept in the binding. missingId
        // moves to the next ID before each lookup, so the thrown message names the first view that
        // is absent.
        if(ViewBindings.findChildViewById<Guideline>(contentView, R.id.guideline) != null){
            missingId = R.id.tv_address
            val tvAddress = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_address)
            if(tvAddress != null){
                missingId = R.id.tv_coordinate
                val tvCoordinate = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_coordinate)
                if(tvCoordinate != null){
                    missingId = R.id.tv_remark
                    val tvRemark = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_remark)
                    if(tvRemark != null){
                        missingId = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<TextView>(contentView, R.id.tv_time)
                        if(tvTime != null){
                            // The layout root must be a ConstraintLayout, or this cast throws a
                            // ClassCastException.
                            return SceneWatermarkBinding(contentView as ConstraintLayout, tvAddress, tvCoordinate, tvRemark, tvTime)
                        }
                    }
                }
            }
        }
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Formats a list of property texts: [prefix + value]
     */
    override fun formatPropertyText(propertyType: PropertyType,text: List<String>): List<String> {
       // Example: for Remark the result is label_value_face(prefix, text[0]). For Time the prefix
       // is empty, so the result is listOf("") and text is never read.
       var result = getPropertyPrefix(propertyType)
        if(result.isNotEmpty()){
            result = context.getString(R.string.label_value_face,result,text[0])
        }
        return listOf(result)
    }

}
