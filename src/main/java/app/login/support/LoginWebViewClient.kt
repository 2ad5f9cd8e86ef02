package app.login.support

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * [PhoneLoginWebClientActivity] 的 WebViewClient.
 */
internal class LoginWebViewClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    /**
     * Each page start shows the bar fully opaque again. This undoes the alpha fade to 0 applied
     * after the previous load reached 100. Nothing happens while listCache is null.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.listCache?.apply {
            progressBar.visibility = View.VISIBLE
            progressBar.alpha = 1.0f
        }
    }

    /**
     * Every navigation is loaded in this same WebView. Returning true keeps the default handling
     * from running.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }
}
