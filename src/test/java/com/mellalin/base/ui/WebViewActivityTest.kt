/*
 * Checks that the intent built by WebViewActivity.launch, once used to create the activity, puts
 * the given title in the title bar and loads the given URL in the WebView. launch only records a
 * started activity on the application, so the test takes that intent and builds the activity from
 * it itself.
 */
package com.mellalin.base.ui

import android.webkit.WebView
import android.widget.TextView
import com.mellalin.base.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun launchShowsTitleAndLoadsUrl() {
        val app = RuntimeEnvironment.getApplication()
        WebViewActivity.launch(app, "https://example.org/agreement.html", "用户协议")
        // nextStartedActivity pops the intent launch handed to startActivity on the application
        // context.
        val intent = shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals("用户协议", activity.findViewById<TextView>(R.id.title_bar_title)!!.text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("https://example.org/agreement.html", shadowOf(webView).lastLoadedUrl)
    }
}
