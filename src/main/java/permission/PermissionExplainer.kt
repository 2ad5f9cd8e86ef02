/*
 * Supplies a permission-explanation callback that does nothing, plus two static string helpers.
 */
package permission

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

internal class PermissionExplainer : ExplainReasonCallback {
    /**
     * Ignores the denied list and never calls into scope.
     */
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        // 不做处理
    }

    companion object {
        @JvmStatic
        fun concatWithLong(text: String, number: Long): String {
            // Appends the number's decimal digits, so ("id", 42) gives "id42".
            return StringBuilder(text).append(number).toString()
        }

        @JvmStatic
        fun reasonName(reason: Int): String {
            if (reason == 1) {
                return "INITIALIZE"
            }
            if (reason == 2) {
                return "SWITCH_TO_SOURCE_SERVICE"
            }
            if (reason == 3) {
                return "DECODE_DATA"
            }
            // Any code other than 1 to 3 maps to the four-letter text "null", not to a null
            // reference.
            return "null"
        }
    }
}
