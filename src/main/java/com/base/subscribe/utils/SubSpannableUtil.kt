/*
 * Removes paired markers from text and strikes through the text between them, handing each regex
 * match to replaceSpan for replacement by a SpannableString.
 */
package com.base.subscribe.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import androidx.annotation.Keep
import com.mellalin.base.utils.log.LogHelper
import com.base.subscribe.spannable.replaceSpan
import com.base.subscribe.spannable.setSpan

@Keep
object SubSpannableUtil {
    private const val TAG = "SubSpannableUtil"

    fun addDeleteLine(sourceString: String, marker: String): CharSequence {
        // Escaping lets markers such as * match literally, and the lazy (.*?) closes each match at
        // the nearest next marker. With marker "~", "a ~b~ c" matches "~b~".
        return sourceString.replaceSpan(
            "${Regex.escape(marker)}(.*?)${Regex.escape(marker)}".toRegex(), false, 0
        ) {
            LogHelper.d(TAG, "addDeleteLine() matchResult  = ${it.value}")

            // Strips every marker occurrence from the match, leaving "b" to be struck through.
            val spanCharSequent = it.value.replace(marker, "")
            SpannableString(spanCharSequent).setSpan(
                StrikethroughSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
    }


}
