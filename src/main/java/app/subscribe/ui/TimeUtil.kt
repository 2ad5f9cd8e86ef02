package app.subscribe.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /** [millis] as text in [pattern], e.g. "yyyy-MM-dd". */
    fun getFormatDate(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
