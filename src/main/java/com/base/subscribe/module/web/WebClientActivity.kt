/*
 * Shows one web page in a WebView, taking the URL and toolbar title from intent extras, usually
 * set through the companion start method. onCreate binds the layout by hand, reads the extras,
 * then sets up the toolbar, the progress bar and the WebView in that order. The WebView is created
 * in code and added to web_content. It is then configured and loaded, and its client shows the
 * progress bar when a page starts. When loading finishes, the page title replaces the toolbar
 * text. Links whose scheme is not web are sent to other apps. onDestroy blanks and destroys the
 * WebView and clears the progress bar's pending queues.
 */
package com.base.subscribe.module.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.subscribe.ui.ActivityContentHelper
import app.subscribe.ui.ProgressBarState
import app.subscribe.ui.WebClientBinding
import app.subscribe.ui.WebProgressChromeClient
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.widget.StatusBar
import kotlinx.coroutines.internal.e_2

class WebClientActivity: AppCompatActivity() {

    /**
     * Created in initWebView and destroyed in onDestroy; the safe calls make every use a no-op
     * before creation.
     */
    var mWebView: WebView? = null
    /**
     * Filled from EXTRA_URL in onCreate, falling back to an empty string when the extra is
     * missing.
     */
    var url = ""
    /**
     * Shown in the toolbar until onPageFinished replaces it with the page's own title.
     */
    var title = ""
    /**
     * Assigned in onCreate before any init method runs; onDestroy also reads it.
     */
    lateinit var viewBinder: WebClientBinding
    var mSlowlyProgressBar: ProgressBarState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.q(window)
        val view = layoutInflater.inflate(R.layout.activity_web_client, null, false)
        // A required view that is missing fails with the resource name of its id
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back)
            ?: throw missingView(R.id.back)
        val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress)
            ?: throw missingView(R.id.progress)
        ViewBindings.findChildViewById<StatusBar>(view, R.id.statusbar)
            ?: throw missingView(R.id.statusbar)
        val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
            ?: throw missingView(R.id.title)
        val webContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.web_content)
            ?: throw missingView(R.id.web_content)
        // The cast requires the layout root to be a ConstraintLayout; the status bar is only
        // checked to exist and is not kept.
        viewBinder = WebClientBinding(view as ConstraintLayout, back, progress, titleView, webContent)
        setContentView(viewBinder.root)
        ActivityContentHelper(this)
        url = intent.getStringExtra(EXTRA_URL)?: ""
        title = intent.getStringExtra(EXTRA_TITLE)?: ""
        // initToolbar reads the title set just above, and initProgress runs before initWebView so
        // the progress holder exists when page callbacks arrive.
        initToolbar()
        initProgress()
        initWebView()
    }

    private fun initProgress() {
        // Stays invisible until onPageStarted shows it at full opacity.
        viewBinder.progress.visibility = View.INVISIBLE
        mSlowlyProgressBar = ProgressBarState(viewBinder.progress)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        //配置WebView参数
        mWebView = WebView(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mWebView?.layoutParams = params
        viewBinder.webContent.addView(mWebView)
        setWebConfig()
        mWebView?.loadUrl(url)
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Uses the ProgressBarState's bar; with no state, the safe call leaves the view
                // unchanged.
                mSlowlyProgressBar?.progressBar?.apply {
                    visibility = View.VISIBLE
                    alpha = 1f
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // A page with no title leaves the title from the intent extra in place.
                view.title?.let {
                    viewBinder.title.text = it
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Web links stay inside this WebView. Other schemes are handed to the system, and
                // returning true stops the default handling of the link.
                val scheme = request.url.scheme
                if (scheme.equals("http", true) || scheme.equals("https", true)) return false
                try {
                    // If no app handles the link, the exception is swallowed, so the tap does
                    // nothing but still counts as handled.
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }

        mWebView?.webChromeClient = WebProgressChromeClient(this)
        // Remote inspection of page contents follows SubInitManager.isDeBug().
        WebView.setWebContentsDebuggingEnabled(SubInitManager.isDeBug())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebConfig() {
        mWebView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            //设置自适应屏幕，两者合用
            useWideViewPort = true //将图片调整到适合webView的大小
            loadWithOverviewMode = true // 缩放至屏幕的大小
            // textZoom is a percentage, so 100 renders text at the page's own size.
            textZoom = 100
            // 缩放操作
            setSupportZoom(true)
            builtInZoomControls = false
            displayZoomControls = false

            // LOAD_DEFAULT uses the cache as the HTTP cache headers allow.
            cacheMode = WebSettings.LOAD_DEFAULT

            domStorageEnabled = true
            databaseEnabled = true
            //允许访问文件
            allowFileAccess = true
            //不保存密码
            savePassword = false
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
        }
    }

    fun initToolbar() {
        viewBinder.apply {
            back.setOnClickListener { onToolbarBackClick() }
            title.text = this@WebClientActivity.title
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView?.apply {
            // A blank document is loaded before history is cleared and the view destroyed, so the
            // current page stops running first.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
        }
        // Detaches the destroyed WebView from its container.
        viewBinder.webContent.removeAllViews()
        mSlowlyProgressBar?.apply {
            // The queues are cleared and then dropped, so the progress state keeps no references
            // after the activity ends.
            pendingValues?.run { clear();pendingValues = null }
            pendingCallbacks?.run { clear(); pendingCallbacks = null }
        }
    }

    private fun onToolbarBackClick() {
        finish()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        /**
         * Callable as a static method from Java. A null context starts nothing, and a null url or
         * title arrives as an absent extra, which onCreate turns into an empty string.
         */
        @JvmStatic
        fun start(context: Context?, url: String?, title: String?) {
            context?.startActivity(Intent(context, WebClientActivity::class.java)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title))
        }
    }
}
