/*
 * Shows one URL in a WebView under a toolbar title. Callers start it through launch or
 * launchAgreement, which put the URL, the title and two switches into Intent extras. initView
 * reads those extras back and closes the screen at once if there is no URL. Otherwise it wires an
 * ActivityWebViewClient and a MwWebChromeClient whose callbacks update the shared loadError flag
 * and call showErrorView, which subclasses can override. Back presses step through WebView history
 * before leaving, and onDestroy detaches and destroys the WebView.
 */
package com.mellalin.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.R
import com.mellalin.base.utils.log.LogHelper

import databinding.WebViewBinding

open class WebViewActivity : BaseTranslateStatusBarActivity() {

    companion object {
        const val TAG = "webView"

        const val KEY_URL = "url"
        const val KEY_TITLE_STRING = "title_string"
        const val KEY_ENABLE_JAVASCRIPT = "enable_js"
        const val KEY_ENABLE_CLIENT = "enable_client"

        @JvmOverloads
        fun launch(
            context: Context,
            url: String?,
            title: String?,
            enableJS: Boolean = false,
            enableClient: Boolean = true
        ) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE_STRING, title)
            intent.putExtra(KEY_ENABLE_JAVASCRIPT, enableJS)
            intent.putExtra(KEY_ENABLE_CLIENT, enableClient)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Resolves both the URL and the title from string resources and strips the 《 and 》
         * brackets from the title, so "《Terms》" becomes "Terms". It always launches with
         * JavaScript and the client turned on.
         */
        fun launchAgreement(context: Context, url: Int, title: Int) {
            val url = context.getString(url)
            val titleString = context.getString(title).filter { ch -> ch != '《' && ch != '》' }

            launch(
                context,
                url,
                titleString,
                enableJS = true,
                enableClient = true
            )
        }

        /**
         * Works like the resource-id overload, except that the URL is used exactly as passed.
         */
        fun launchAgreement(context: Context, url: String, title: Int) {
            val titleString = context.getString(title).filter { ch -> ch != '《' && ch != '》' }

            launch(
                context,
                url,
                titleString,
                enableJS = true,
                enableClient = true
            )
        }
    }

    /**
     * Assigned in getViewRoot, and initView, onBackPressed and onDestroy all assume that has
     * already run.
     */
    private lateinit var viewBinding: WebViewBinding

    /**
     * Becomes true on a received error or an error-like page title, and goes back to false
     * whenever a load starts.
     */
    private var loadError = false

    /**
     * Builds the binding by hand. If the toolbar is missing, id still holds the toolbar id, so the
     * exception names the first view that is missing. The root must be a ConstraintLayout, and it
     * serves as both the root and the container.
     */
    override fun getViewRoot(): View {
        val view = layoutInflater.inflate(R.layout.app_webview_activity, null, false)
        var id = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<AppToolBar>(view, id)
        if (toolbar != null) {
            id = R.id.webView
            val webView = ViewBindings.findChildViewById<WebView>(view, id)
            if (webView != null) {
                val layout = view as ConstraintLayout
                viewBinding = WebViewBinding(layout, toolbar, webView, layout)
                return viewBinding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        super.initView()

        val intent = intent
        val url = intent.getStringExtra(KEY_URL)
        // An absent or empty URL finishes the activity before any view setup, so from here on url
        // is non-empty.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val title = intent.getStringExtra(KEY_TITLE_STRING)

        viewBinding.toolbar.setTitleColor(Color.BLACK)
        viewBinding.toolbar.setTitle(title)
        viewBinding.toolbar.updateStatusBarHeight()

        val enableJS = intent.getBooleanExtra(KEY_ENABLE_JAVASCRIPT, false)
        // The client defaults to on, so an intent without this extra still gets the settings
        // below.
        val enableClient = intent.getBooleanExtra(KEY_ENABLE_CLIENT, true)

        val client = ActivityWebViewClient()
        client.loadingCallback = { loading ->
            if (loading) {
                loadError = false
            } else {
                if (loadError) {
                }
            }
        }
        client.errorPageCallback = {
            showErrorView(viewBinding.webView)
        }
        client.receivedErrorCallback = { loadError = true }

        // With the client turned off, the WebView keeps its default settings and client.
        // JavaScript then stays off whatever enableJS says, and error.html detection never runs.
        if (enableClient) {

            val settings = viewBinding.webView.settings
            settings.saveFormData = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.savePassword = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.setSupportZoom(false)
            settings.javaScriptEnabled = enableJS

            viewBinding.webView.webViewClient = client
        }

        // Installed whatever enableClient says, so an error detected from the page title always
        // reaches loadError.
        val webChromeClient = MwWebChromeClient(this)
        webChromeClient.setOnErrorCallback({ loadError = true })
        viewBinding.webView.webChromeClient = webChromeClient

        viewBinding.webView.loadUrl(url ?: "")
        LogHelper.instance.info(TAG, "url:$url")
    }

    open fun showErrorView(webView: WebView) {}

    override fun onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when there is no
        // earlier page.
        if (viewBinding.webView != null && viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the WebView from its parent before destroying it, so a destroyed view never
        // stays attached to the layout.
        viewBinding.container.removeView(viewBinding.webView)
        viewBinding.webView.destroy()
    }

    class MwWebChromeClient(mContext: Context) : WebChromeClient() {
        private var errorCallback: (() -> Unit)? = null

        fun setOnErrorCallback(onErrorCallback: () -> Unit) {
            errorCallback = onErrorCallback
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The match is a case-sensitive substring: "404 error" triggers it, but "Error" does
            // not.
            if (title?.contains("error") == true) {
                errorCallback?.invoke()
            }
        }
    }

    class ActivityWebViewClient : WebViewClient() {

        var loadingCallback: ((Boolean) -> Unit)? = null
        var errorPageCallback: (() -> Unit)? = null
        var receivedErrorCallback: (() -> Unit)? = null

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            LogHelper.instance.info(TAG, "onPageStarted:")
            loadingCallback?.invoke(true)
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            LogHelper.instance.info(TAG, "onReceivedError:$error")
            // Loading is reported as finished before the error flag is set. WebView can call this
            // overload for subresource failures too, not only for the main page.
            loadingCallback?.invoke(false)
            receivedErrorCallback?.invoke()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            LogHelper.instance.info(TAG, "onPageFinished:")
            loadingCallback?.invoke(false)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Every navigation is flagged as loading, including ones handed to other apps, which
            // is why those branches reset it to false.
            loadingCallback?.invoke(true)

            if (request?.url == null || request.url.scheme == null) {
                return super.shouldOverrideUrlLoading(view, request)
            }

            LogHelper.instance.info(TAG, "shouldOverrideUrlLoading url:" + request.url)

            // The https test below matches any scheme that begins with "https", while http and
            // file must match exactly.
            val scheme = request.url.scheme
            val url = request.url.toString()

            // This runs before the scheme check, so an http error.html both triggers showErrorView
            // and still loads in the WebView.
            if (url.contains("error.html")) {
                errorPageCallback?.invoke()
            }

            // Web and file schemes stay in the WebView; anything else is handed to other apps
            if (scheme!!.startsWith("https") || scheme == "http" || scheme == "file") {
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Other schemes, such as tel or mailto, are offered to apps through ACTION_VIEW.
            // Returning true stops the WebView from loading them even when no app can handle them,
            // and then nothing opens. If an exception is thrown, the default handling takes over.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = request.url
                // With no view context, the WebView's default handling decides.
                val context = view?.context ?: return super.shouldOverrideUrlLoading(view, request)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
                loadingCallback?.invoke(false)
                return true
            } catch (e: Exception) {
                loadingCallback?.invoke(false)
            }

            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
