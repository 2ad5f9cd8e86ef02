/*
 * Controls page loading in a PhoneLoginWebClientActivity's WebView. Each page start makes the
 * activity's progress bar visible and fully opaque again. Links whose scheme is not http or https
 * are sent to the system instead of loading in place.
 */
package app.login.support

import android.content.ActivityNotFoundException
import android.content.Intent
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

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.listCache?.apply {
            // Alpha is reset because the fade in ProgressWebChromeClient leaves the bar at 0 after
            // the previous page finished.
            progressBar.visibility = View.VISIBLE
            progressBar.alpha = 1.0f
        }
    }

    /**
     * Web links stay in this same WebView. Other schemes are handed to the system, and returning
     * true keeps the default handling from running.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL returns false, so the WebView loads it the default way.
        val url = request?.url ?: return false
        if (url.scheme.equals("http", true) || url.scheme.equals("https", true)) return false
        try {
            // If no app handles the scheme, the exception is swallowed and the link still counts
            // as handled.
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}
