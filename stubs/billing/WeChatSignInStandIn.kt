// Stand-in for the WeChat app's sign-in (SendAuth), which is not on this machine: it answers the
// app's auth request the way WeChat's app does, with an auth code, here one that the local server's
// WeChat side ("wechat/authorize", stubs/server/TeamApi) issued for this device's WeChat user. The
// app's server takes that code once at user/login. No server, no code: the request fails.
package billing

import android.os.Handler
import android.os.Looper
import com.tools.pay.AuthCodeListener
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

internal object WeChatSignInStandIn {
    fun sendAuth(appId: String, listener: AuthCodeListener) {
        val main = Handler(Looper.getMainLooper())
        val url = Request.host + "/wechat/authorize?appid=" + appId
        Request.client.newCall(okhttp3.Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val code = response.use { runCatching { JSONObject(it.body!!.string()).getString("code") }.getOrNull() }
                main.post { if (code != null) listener.onSuccess(code) else fail() }
            }

            override fun onFailure(call: Call, e: IOException) {
                main.post { fail() }
            }

            // As WeChat's answer ERR_AUTH_DENIED (-4) reaches the app.
            private fun fail() = listener.onError(-4, "", PaySdk.getContext().getString(R.string.str_login_fail))
        })
    }
}
