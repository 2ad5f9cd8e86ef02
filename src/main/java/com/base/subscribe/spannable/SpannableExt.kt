package com.base.subscribe.spannable

import android.text.SpannableString
import android.text.SpannableStringBuilder

/** Sets [what] over the whole text and returns the text. */
fun SpannableString.setSpan(what: Any, flags: Int): SpannableString = apply { setSpan(what, 0, length, flags) }

/**
 * Replaces each match of [regex] by what [replacement] makes of it, keeping the spans it returns.
 * [quoteSpan] and [startIndex] are kept for the callers: matching starts at [startIndex].
 */
fun CharSequence.replaceSpan(
    regex: Regex, quoteSpan: Boolean, startIndex: Int, replacement: (MatchResult) -> CharSequence
): CharSequence {
    val out = SpannableStringBuilder(this)
    regex.findAll(this, startIndex).toList().asReversed().forEach {
        out.replace(it.range.first, it.range.last + 1, replacement(it))
    }
    return out
}
