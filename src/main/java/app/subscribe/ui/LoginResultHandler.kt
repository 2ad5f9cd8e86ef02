/*
 * Kind 0 toasts login success on an ALiLoginActivity, sets RESULT_OK and finishes it; any other
 * kind stores the String argument into the target ObjectRef, so a non-String argument fails the
 * cast.
 */
package app.subscribe.ui

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.module.login.ALiLoginActivity
import kotlin.jvm.internal.Ref

class LoginResultHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                (target as ALiLoginActivity).run {
                    Toast.makeText(this, R.string.str_login_suc, Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            else -> (target as Ref.ObjectRef<String>).element = it as String
        }
    }
}
