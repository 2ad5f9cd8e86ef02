package token

import android.content.Context
import java.util.UUID

/** The app token for reports: made once and kept in the app's prefs; renew makes a new one. */
object TokenGenerator {
    @JvmStatic
    fun generate(context: Context, renew: Boolean): String? {
        val prefs = context.getSharedPreferences("report_token", Context.MODE_PRIVATE)
        var token = prefs.getString("token", null)
        if (renew || token.isNullOrEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "")
            prefs.edit().putString("token", token).apply()
        }
        return token
    }
}
