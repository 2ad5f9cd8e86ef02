/*
 * Input filter with the same check as BlankInputFilter: inserted text that is empty or only
 * whitespace is replaced by nothing, and anything else is kept.
 */
package app.login.support;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

/**
 * 拒绝输入只有空白的字符串（例如 " " / "\n" / "\t"）。
 * 用法：editText.setFilters(new InputFilter[]{ new NoBlankInputFilter() });
 */
public final class NoBlankInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source == null ? null : source.toString();
        // Example: typing a space gives source " ", which is blank, so the space is dropped; "a "
        // is not blank and passes.
        if (text != null && StringsKt.isBlank(text)) {
            // 返回空字符串等同于拒绝本次输入
            return "";
        }
        return null; // 代表接受原始输入
    }
}
