/*
 * Keeps the phone input form in step with the typed text. Blank text hides the clear icon and
 * disables the get-number button. Any other text shows the icon, and the button is enabled only
 * when the text matches the number pattern.
 */
package app.login.support

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import java.util.regex.Pattern

class PhoneInputWatcher(
    val binding: PhoneInputBinding,
    val frag: PlPhoneInputFrag,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        if (text.isNullOrBlank()) {
            binding.ivClearInput.visibility = View.GONE
            binding.btnGetPhone.isEnabled = false
            return
        }

        binding.ivClearInput.visibility = View.VISIBLE
        // The pattern needs exactly 11 digits: a listed three-digit prefix, then eight more
        // digits. 13912345678 passes, and 12012345678 fails because 12 is not a listed prefix.
        val isValidNumber = text.length > 0 &&
                Pattern.matches(
                    "^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$",
                    text,
                )
        binding.btnGetPhone.isEnabled = isValidNumber

        // The error toast appears only when the text is exactly 11 characters and still fails the
        // pattern, so shorter partial input never triggers it.
        if (text.length == 11 &&
            (text.length <= 0 ||
                !Pattern.matches(
                    "^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$",
                    text,
                ))
        ) {
            Toast.makeText(frag.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT).show()
        }
    }
}
