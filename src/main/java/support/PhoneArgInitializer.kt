package support

import androidx.fragment.app.Fragment

/** The phone number handed to the code page as "extra_phone". */
class PhoneArgInitializer(private val fragment: Fragment) : () -> String {
    override fun invoke(): String = fragment.arguments?.getString("extra_phone") ?: ""
}
