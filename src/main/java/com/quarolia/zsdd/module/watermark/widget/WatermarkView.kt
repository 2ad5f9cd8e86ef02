/*
 * Provides the shared base for watermark views: a FrameLayout that gets its WatermarkInfo and
 * binding from subclass hooks and keeps the last known location, altitude and coordinate.
 * Construction reads those cached values from AppSpConfig, inflates layout_watermark and then
 * calls initViews, so getViewBinding, initWatermarkInfo and initViews all run while the superclass
 * is still being constructed. Each location, altitude or coordinate update writes into the
 * matching Property of watermarkInfo, calls a subclass hook, caches the value in a current field
 * and, except for manual location, saves it back to AppSpConfig. The remaining helpers build
 * display strings from resource arrays indexed by the language ordinal, putting a
 * language-specific line ahead of the index-0 line for Uyghur and Tibetan.
 */
package com.quarolia.zsdd.module.watermark.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import com.mellalin.base.utils.log.LogHelper

import watermark.text.PropertyType
import watermark.text.WatermarkText

abstract class WatermarkView<T : ViewBinding> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, time : Long, val language :WatermarkLanguage = WatermarkLanguage.CHINESE) : FrameLayout(context, attrs) {
    /**
     * This is a property initializer, so getViewBinding runs before the init block and before any
     * subclass property has been initialized.
     */
    val binding = getViewBinding()
    /**
     * A null value means nothing has been cached yet; the update methods treat that as the first
     * value and force the matching property visible.
     */
    var currentLocation: String?
    var currentAltitude: String?
    var currentCoordinate : Pair<Double,Double>?
    open lateinit var watermarkInfo: WatermarkInfo

    /**
     * These hooks do nothing here; apart from setTime, each of them is called by the update
     * methods below so a subclass can redraw.
     */
    open fun setTime(time: Long) {}
    open fun setLocation(location: String) {}
    open fun setAltitude(altitude: Int) {}
    open fun onCoordinateInit(show: Boolean) {}
    open fun onLocationInit(show: Boolean) {}
    open fun onAltitudeInit() {}

    companion object {
        /**
         * Set when the user edits the location in the edit sheet. Shared by every instance;
         * setLocationAuto clears it after accepting a located place.
         */
        var locationManual: Boolean = false
    }

    init {
        // watermarkInfo and the cached values are assigned before initViews, so a subclass's
        // initViews can already read them.
        watermarkInfo = initWatermarkInfo(time)
        currentLocation = AppSpConfig.getInstance(context)?.lastLocation
        currentCoordinate = AppSpConfig.getInstance(context)?.lastCoordinate
        currentAltitude = AppSpConfig.getInstance(context)?.lastAltitude
        // Wrap-content ConstraintLayout params, so the view sizes to its content inside a
        // ConstraintLayout parent.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.layout_watermark, this)

        initViews()
    }

    /**
     * The base version only swaps the reference and redraws nothing; recover always ends here, so
     * an override receives the merged info.
     */
    open fun update(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
    }

    abstract fun initViews()

    abstract fun getViewBinding(): T

    /**
     * Called from init before subclass property initializers have run, so an implementation cannot
     * rely on the subclass's own fields.
     */
    abstract fun initWatermarkInfo(time: Long) : WatermarkInfo

    abstract fun formatPropertyText(propertyType: PropertyType, text: List<String>): List<String>

    abstract fun getPropertyPrefix(propertyType: PropertyType): String

    /**
     * 判断是否进行定位自动更新
     * **********************************************
     * 判断依据：
     * 排除 地点 未获取到/手动编辑
     * 如果 地点 未初始化，则初始化
     * ***********************************************
     */
    fun setLocationAuto(location: String): Boolean {
        // Empty locations and any string containing the n_l_p text are ignored, so they never
        // overwrite a cached place.
        val localLocation = context.getString(R.string.n_l_p)
        // 排除地点未获取到/手动编辑的情况
        if (location.isNotEmpty() && !location.contains(localLocation)){

            // A location equal to the cached one returns false without touching watermarkInfo or
            // storage.
            if (location != currentLocation) {
                val lProperty =
                    watermarkInfo.part.firstOrNull { it.type == PropertyType.Location }

                // On the first accepted location with nothing cached, the Location property is
                // forced visible.
                if (currentLocation == null) {
                    lProperty?.isShow = true
                    onLocationInit(true)
                }
                // Replaces the whole value list with the subclass-formatted one, unlike altitude
                // and coordinate, which only overwrite index 0.
                lProperty?.value =
                    formatPropertyText(PropertyType.Location,
                        listOf(location)
                    ).toMutableList()

                setLocation(location)
                currentLocation = location
                AppSpConfig.getInstance(context)?.lastLocation = location
                locationManual = false
                return true
            }

        }
        return false
    }

    /**
     * 手动地点更新
     */
    fun setLocationManual(location: String, isShow: Boolean) {
        // Visibility is applied from isShow first, even if the location is then rejected.
        onLocationInit(isShow)
        val localLocation = context.getString(R.string.n_l_p)

        // 排除地点未获取到/手动编辑的情况
        if (location.isNotEmpty() && !location.contains(localLocation)) {
            val lProperty = watermarkInfo.part.firstOrNull { it.type == PropertyType.Location }

            // With no cached location, visibility is forced on again, overriding an isShow of
            // false.
            if (currentLocation == null) {
                lProperty?.isShow = true
                onLocationInit(true)
            }

            // Drops everything up to the first watermark_location_prefix entry plus a full-width
            // colon; if that marker is absent, substringAfter returns the whole string. Unlike
            // setLocationAuto, this does not change the property value, persist the location or
            // clear locationManual.
            val newLocation = location.substringAfter(context.resources.getStringArray(
                R.array.watermark_location_prefix)[0] + "：")
            setLocation(newLocation)
            currentLocation = newLocation
        }
    }

    /**
     * 更新海拔
     * 默认更新为有效值
     */
    fun updateAltitude(altitude: Int): Boolean{
        // The comparison is done as text because the cache is a String, so 12 against a cached
        // "12" counts as unchanged and returns false.
        if (altitude.toString() != currentAltitude){
            val aProperty = watermarkInfo.part.firstOrNull{it.type == PropertyType.Altitude}

            if (currentAltitude == null){
                aProperty?.isShow = true
                onAltitudeInit()
            }
            // Only index 0 of the existing value list is overwritten.
            aProperty?.value?.set(0, altitude.toString())
            setAltitude(altitude)
            currentAltitude = altitude.toString()
            AppSpConfig.getInstance(context)?.lastAltitude = altitude.toString()
            return true
        }
        return false
    }

    /**
     * 更新坐标(经纬度)
     * 默认更新为有效值
     */
    open fun updateCoordinate(latitude : Double , longitude : Double) {

        // Runs unconditionally; updateCoordinateIfChanged is the guarded entry point. Index 0
        // receives the text from WatermarkText.formatCoordinates.
        val cProperty = watermarkInfo.part.firstOrNull{it.type == PropertyType.Coordinate}

        if (currentCoordinate == null){
            cProperty?.isShow = true
            onCoordinateInit(true)
        }
        cProperty?.value?.set(0,
            WatermarkText.formatCoordinates(context, latitude, longitude))
        currentCoordinate = Pair(latitude, longitude)
        AppSpConfig.getInstance(context)?.lastCoordinate = Pair(latitude, longitude)

    }

    //判断并更新坐标
    fun updateCoordinateIfChanged(latitude: Double, longitude: Double): Boolean {
        val newCoordinate = Pair(latitude, longitude)

        // Pair equality compares both doubles, so a change in either one, or a null cache,
        // triggers an update.
        return if (newCoordinate != currentCoordinate) {
            updateCoordinate(latitude, longitude)
            true
        } else {
            false
        }
    }

    open fun recover(watermarkInfo: WatermarkInfo){
        //更新默认值
        val localLocation = context.getString(R.string.n_l_p)

        // The parameter is the restored info and this.watermarkInfo is the live one; the live
        // location is copied in only when the restored location is null, empty or exactly n_l_p
        // and differs from the live one. For example, restored "" with live "X" becomes "X", while
        // a restored "Y" is kept.
        val property = watermarkInfo.part.firstOrNull{it.type==PropertyType.Location}
        val oldLocation = property?.value?.get(0)
        val newLocation = this.watermarkInfo.part.firstOrNull{it.type==PropertyType.Location}?.value?.get(0)

        if ((oldLocation.isNullOrEmpty() || oldLocation == localLocation) && newLocation != oldLocation) {
            // If the live location or coordinate value is null, the !! throws here and the
            // exception is logged; any copy done before the throw stays in place.
            try {
                property?.value?.set(0, newLocation!!)
                property?.isShow = true

                watermarkInfo.part.firstOrNull{it.type==PropertyType.Coordinate}?.let { cProperty->
                    cProperty.value = this.watermarkInfo.part.firstOrNull{it.type == PropertyType.Coordinate}?.value!!
                    cProperty.isShow = true
                }
            } catch (e:Exception){
                LogHelper.instance.e("@Location", e.toString())
            }
        }

        // Runs whether or not a merge happened, so the restored info always replaces the current
        // one.
        update(watermarkInfo)
    }
    /**
     * prefix is an array resource id, and its entry fills both slots of the w_c_i_array pattern.
     * Uyghur and Tibetan get their own-language line first, and the index-0 line is always added
     * last.
     */
    fun inputTextFormatStr(prefix: Int): MutableList<String> {
        val textList = mutableListOf<String>()
        if(language == WatermarkLanguage.UYGHUR ||
            language == WatermarkLanguage.TIBETAN){
            textList.add(
                String.format(
                    context.resources.getStringArray(R.array.w_c_i_array)[languageIndex()],
                    context.resources.getStringArray(prefix)[languageIndex()], context.resources.getStringArray(prefix)[languageIndex()]
                )
            )
        }
        textList.add(
            String.format(
                context.resources.getStringArray(R.array.w_c_i_array)[0],
                context.resources.getStringArray(prefix)[0], context.resources.getStringArray(prefix)[0]
            )
        )
        return textList
    }

    fun languageIndex(): Int {
        // Resource arrays are indexed by enum ordinal, so every array used here needs one entry
        // per WatermarkLanguage constant, in declaration order.
        return language.ordinal
    }

    fun formatLocalizedText(codeIndex: Int, originalText: String): String {
        // Index 2 splits on a space and every other index splits on a full-width colon. When text
        // follows the separator, or the separator is missing (substringAfter then returns the
        // whole string), originalText comes back unchanged. Only a string like "label：" with
        // nothing after the colon reaches the label lookup.
        val content = if (codeIndex == 2) {
            originalText.substringAfter(" ")
        } else {
            originalText.substringAfter("：")
        }

        if (content.isEmpty()) {
            val last = if (codeIndex == 2) {
                originalText.substringBefore(" ")
            } else {
                originalText.substringBefore("：")
            }


            // A label equal to the same-index entry of the year, month, week, clock, minute,
            // second or period arrays is wrapped in that index's w_c_i_array pattern. Any other
            // label just gets that index's timeModule_colon entry appended.
            return when {
                last == context.resources.getStringArray(R.array.timeModule_year_text)[codeIndex] -> String.format(
                    context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last
                )

                last == context.resources.getStringArray(
                    R.array.timeModule_month_text
                )[codeIndex] -> String.format(context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last)

                last == context.resources.getStringArray(
                    R.array.week_list
                )[codeIndex] -> String.format(context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last)

                last == context.resources.getStringArray(
                    R.array.timeModule_clock_text
                )[codeIndex] -> String.format(context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last)

                last == context.resources.getStringArray(
                    R.array.timeModule_min_text
                )[codeIndex] -> String.format(context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last)

                last == context.resources.getStringArray(
                    R.array.timeModule_sec_text
                )[codeIndex] -> String.format(context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last)

                last == context.resources.getStringArray(
                    R.array.timeModule_period_text
                )[codeIndex] -> String.format(context.resources.getStringArray(R.array.w_c_i_array)[codeIndex],
                    last,
                    last)

                else -> last + context.resources.getStringArray(R.array.timeModule_colon)[codeIndex]
            }
        }

        return originalText
    }

    /**
     * For Uyghur and Tibetan, a location adds other.first as it is, while other parameters fill
     * that language's watermark_format_array pattern. The watermark_format string built from the
     * chinese pair is always appended last.
     */
    fun paramValueFormatStr(chinese: Pair<String, String>, other: Pair<String, String>, isLocation: Boolean): MutableList<String> {
        val value = mutableListOf<String>()
        if (language == WatermarkLanguage.UYGHUR ||
            language == WatermarkLanguage.TIBETAN) {
            if (isLocation) {
                value.add(other.first)
            } else {
                value.add(String.format(
                    context.resources.getStringArray(
                        R.array.watermark_format_array
                    )[languageIndex()],
                    other.first,
                    other.second
                ))
            }
        }
        value.add(context.getString(
            R.string.watermark_format,
            chinese.first,
            chinese.second
        ))
        return value
    }
    /**
     * Chinese yields one line. Other languages yield the localized line followed by cnValue, and
     * with isSDKContent the localized line is the bare array entry without textList[0]. If any
     * lookup throws, for example last() on an empty textList or an array shorter than the ordinal,
     * the error is logged with the watermark type and an empty list is returned.
     */
    open fun setInputTextFormatStr(arrayPrefix: Int, textList: List<String>, isSDKContent: Boolean): List<String>{
        var value = listOf<String>()
        try {
            val cnValue = context.getString(R.string.watermark_format, context.resources.getStringArray(arrayPrefix)[0], textList.last())

            if(language == WatermarkLanguage.CHINESE) {
                value = listOf(cnValue)
            } else {
                value = if (isSDKContent) {
                    listOf(context.resources.getStringArray(arrayPrefix)[languageIndex()], cnValue)
                } else {
                    listOf(String.format(context.resources.getStringArray(R.array.watermark_format_array)[languageIndex()],
                        context.resources.getStringArray(arrayPrefix)[languageIndex()],
                        textList[0]), cnValue)
                }
            }
        } catch (e: Exception) {
            LogHelper.instance
                .e("@Devon debugging", "Watermark Code:${watermarkInfo.type}, Occur Error: $e")
        }

        return value
    }

    /**
     * textList.last() is formatted at index 0, and for a non-zero language textList[0], formatted
     * for that language, is inserted in front, giving [localized, index-0]. An empty textList
     * makes last() throw.
     */
    open fun valueListEmptyFormatDefault(textList: List<String>): MutableList<String> {
        val value = mutableListOf<String>()
        value.add(formatLocalizedText(0, textList.last()))

        if (languageIndex() != 0) {
            value.add(0, formatLocalizedText(languageIndex(), textList[0]))
        }
        return value
    }

    abstract fun getManualLocation(): String?

    open fun onPointMoved(x: Float, y: Float) {

    }

}
