/*
 * Watermark text helpers: formatting coordinates, mapping a field index to PropertyType, building
 * a two-line styled span, and replacing a Chinese weekday with a localized name. The functions are
 * independent and read their strings and dimensions from the given Context.
 */
package watermark.text

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.LineHeightSpan
import android.text.style.StyleSpan
import com.quarolia.resources.R
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage

object WatermarkText {

fun formatCoordinates(
    context: Context,
    latitude: Double,
    longitude: Double,
): String {
    val latitudeSuffix = if (latitude >= 0) "N" else "S"
    val longitudeSuffix = if (longitude >= 0) "E" else "W"
    // Both numbers are rounded to two decimals and lose their sign, and the hemisphere letter
    // carries it instead; longitude is passed before latitude. For example, latitude -33.456 gives
    // "33.46" and "S". String.format uses the default locale, so the decimal separator can differ.
    return context.getString(
        R.string.watermark_lat_n_long_e,
        String.format("%.2f", longitude).replace("-", ""),
        longitudeSuffix,
        String.format("%.2f", latitude).replace("-", ""),
        latitudeSuffix,
    )
}

/**
 * Indices 0 to 18 map in order; any other index, negative ones included, gives None.
 */
fun fieldForIndex(index: Int): PropertyType = when (index) {
    0 -> PropertyType.Title
    1 -> PropertyType.Time
    2 -> PropertyType.Location
    3 -> PropertyType.Coordinate
    4 -> PropertyType.Remark
    5 -> PropertyType.WorkArea
    6 -> PropertyType.WorkContent
    7 -> PropertyType.WorkManager
    8 -> PropertyType.OfficeName
    9 -> PropertyType.PeopleNumber
    10 -> PropertyType.Altitude
    11 -> PropertyType.BrandImage
    12 -> PropertyType.ContactInformation
    13 -> PropertyType.PhotoPerson
    14 -> PropertyType.TestIc
    15 -> PropertyType.More
    16 -> PropertyType.Stopwatch
    17 -> PropertyType.ScreenWater
    18 -> PropertyType.Map
    else -> PropertyType.None
}


/**
 * valueText becomes the bold first line and titleText the second line, sized by text_10.
 */
fun buildTitleSpan(
    context: Context,
    valueText: String,
    titleText: String,
): SpannableString = buildTwoLineSpan(context, valueText, titleText, R.dimen.text_10)

/**
 * The first line and its newline are bold, 12-sized and given a custom line height; the second
 * line uses the size from labelTextSizeResId.
 */
fun buildTwoLineSpan(
    context: Context,
    firstLine: String,
    secondLine: String,
    labelTextSizeResId: Int,
): SpannableString {
    val labelText = firstLine + "\n"
    val source = labelText + secondLine
    val spannable = SpannableString(source)

    spannable.setSpan(object : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence?,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fmi: Paint.FontMetricsInt?,
        ) {
            // Fits the first line's height to the text_14 dimension. If that is taller than the
            // font, ascent and descent each grow by half the gap; if shorter, only descent
            // shrinks. For example, ascent -20 and descent 6 (height 26) with lineHeight 30 give d
            // 2, so ascent becomes -22 and descent 8.
            val lineHeight = context.resources.getDimensionPixelSize(R.dimen.text_14)
            fmi?.let {
                val originHeight = it.descent - it.ascent
                if (it.descent > 20) {
                    it.bottom += 5
                }
                if (lineHeight > originHeight) {
                    val d = (lineHeight - originHeight) / 2
                    it.ascent -= d
                    it.descent += d
                } else {
                    val d = (originHeight - lineHeight) / 2
                    it.descent -= d
                }
                // top and bottom are set to the adjusted ascent and descent, so the line takes no
                // room beyond them.
                it.top = it.ascent
                it.bottom = it.descent
            }
        }
    }, 0, labelText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, labelText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(
        AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text_12), false),
        0,
        labelText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    spannable.setSpan(
        AbsoluteSizeSpan(context.resources.getDimensionPixelOffset(labelTextSizeResId), false),
        labelText.length,
        source.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return spannable
}

fun localizeWeekday(text: String, context: Context, language: WatermarkLanguage): String = text.run {
    // The weekday character is the first one after 周 or 星期. Without one the string comes back
    // unchanged.
    val weekdayChar = Regex("(?<=周|星期)[一二三四五六日]").find(this)?.value?.single()
    // Only the first weekday match picks the name, but the replace swaps every 周 or 星期 form of
    // that same character.
    if (weekdayChar == null) this else {
        // Any language other than TIBETAN gets the English name.
        val weekdayRes = when (weekdayChar) {
            '一' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_mon_bo else R.string.weekday_mon_en
            '二' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_tue_bo else R.string.weekday_tue_en
            '三' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_wed_bo else R.string.weekday_wed_en
            '四' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_thu_bo else R.string.weekday_thu_en
            '五' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_fri_bo else R.string.weekday_fri_en
            '六' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_sat_bo else R.string.weekday_sat_en
            '日' -> if (language == WatermarkLanguage.TIBETAN) R.string.weekday_sun_bo else R.string.weekday_sun_en
            else -> null
        } ?: return@run this
        replace("周$weekdayChar|星期$weekdayChar".toRegex(), context.getString(weekdayRes))
    }
}
}
