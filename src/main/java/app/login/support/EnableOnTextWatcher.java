/*
 * Keeps the verification-code submit button enabled only while the input holds non-whitespace
 * text; the other two TextWatcher methods do nothing.
 */
package app.login.support;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

/**
 * 验证码输入文本变化监听
 */
public final class EnableOnTextWatcher implements TextWatcher {
    public final VerifyInputBinding holder;

    public EnableOnTextWatcher(VerifyInputBinding holder) {
        this.holder = holder;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s != null) {
            // Whitespace-only text such as "  " counts as empty, so the button stays disabled.
            this.holder.btnGetSubmit.setEnabled(!StringsKt.isBlank(s.toString()));
        } else {
            // A null Editable also disables the button.
            this.holder.btnGetSubmit.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
