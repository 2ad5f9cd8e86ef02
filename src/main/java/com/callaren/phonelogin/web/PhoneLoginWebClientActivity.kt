/*
 * Shows a web page in a full-screen activity, taking the URL and title from the launching intent
 * and adding a close button that finishes it. onCreate draws the window under the status bar and
 * wraps the progress view in a ProgressHolder. If a URL is given, it adds a WebView, configures it
 * and loads the page; otherwise the activity finishes at once. onDestroy blanks, detaches and
 * destroys the WebView, then empties the holder's lists.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.callaren.phonelogin.PhoneLoginHelper
import app.login.support.KeyboardHelper
import app.login.support.LoginWebViewClient
import loginsupport.PhoneLoginWebBinding
import app.login.support.ProgressHolder
import app.login.support.ProgressWebChromeClient

internal class PhoneLoginWebClientActivity : Activity() {
    private val binding: PhoneLoginWebBinding by lazy {
        PhoneLoginWebBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily, so whichever of onCreate or onDestroy touches it first builds it.
     */
    private val webView: WebView by lazy {
        WebView(this)
    }
    /**
     * Read once from the "url" extra; null makes onCreate finish the activity.
     */
    private val url: String? by lazy {
        intent.getStringExtra("url")
    }
    /**
     * Internal so other classes in the module can reach the holder; nulled in onDestroy.
     */
    internal var listCache: ProgressHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        // Together these let content draw under a transparent status bar with dark status-bar
        // icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(binding.root)
        KeyboardHelper(this)
        // Returns the insets unchanged, passing them on without consuming any.
        binding?.rootLayout?.let { ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
            return@setOnApplyWindowInsetsListener insets
        } }
        // Starts hidden; the holder created next wraps this view.
        binding?.progressView?.visibility = View.INVISIBLE
        listCache = ProgressHolder(binding?.progressView)
        binding?.titleView?.text = intent.getStringExtra("title")
        binding?.closeButton?.setOnClickListener { finish() }
        if (url != null) {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webView.layoutParams = layoutParams
            binding?.webContainer?.addView(webView)
            val setting: WebSettings = webView.settings
            setting.javaScriptEnabled = true
            setting.javaScriptCanOpenWindowsAutomatically = true
            //设置自适应屏幕，两者合用
            setting.useWideViewPort = true //将图片调整到适合WebView的大小
            setting.loadWithOverviewMode = true // 缩放至屏幕的大小
            setting.textZoom = 100 //文本的缩放倍数，默认为100。web页面虽然有自适应屏幕的功能，但是该功能仅仅适用于页面的主体内容超出屏幕范围时，才生效。
            setting.setSupportZoom(true) //设置是否支持缩放。该项设置为false时，缩放按钮也隐藏了。
            setting.builtInZoomControls = false //设置是否支持多点缩放。当支持缩放（即setSupportZoom(true)），该项的设置才有意义。如果该项设置为false，则会完全禁掉WebView的缩放功能。
            setting.displayZoomControls = false //设置是否显示缩放按钮。
            setting.cacheMode = WebSettings.LOAD_DEFAULT //设置缓存的使用模式
            setting.domStorageEnabled = true
            setting.databaseEnabled = true
            setting.allowFileAccess = true
            setting.savePassword = false
            setting.setLoadsImagesAutomatically(true)
            setting.defaultTextEncodingName = "utf-8"
            // The !! cannot fail, since the lazy value was checked for null above.
            webView.loadUrl(url!!)
            webView.webViewClient = LoginWebViewClient(this)
            webView.webChromeClient = ProgressWebChromeClient(this)
            if (PhoneLoginHelper.isLogPrint) {//仅在开启日志打印时允许webView调试
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } else {
            this.finish()
        }
    }

    override fun onDestroy() {
        // Loading empty data stops the current page. The view is removed from its container and
        // parent before destroy, because a WebView must be out of the view hierarchy when
        // destroyed.
        webView?.apply {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            binding?.webContainer?.removeAllViews()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        // Clears and drops both item lists so they do not outlive the activity, then drops the
        // holder.
        listCache?.apply {
            selectedItems?.apply {
                clear()
                selectedItems = null
            }
            pendingItems?.apply {
                clear()
                pendingItems = null
            }
            listCache = null
        }
        super.onDestroy()
    }
}
