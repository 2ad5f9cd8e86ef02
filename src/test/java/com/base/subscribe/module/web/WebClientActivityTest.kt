/*
 * Checks that WebClientActivity.start launches the web page with the given title and URL, and that
 * the page's back button finishes it.
 */
package com.base.subscribe.module.web

import android.app.Activity
import android.widget.TextView
import com.base.subscribe.R
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebClientActivityTest {
    @Test
    fun startOpensTheUrlUnderItsTitle() {
        PaySdk.init(RuntimeEnvironment.getApplication(), PayConfig(), null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The URL is built from the server_url resource, so it follows whatever base address the
        // build sets.
        val url = host.getString(R.string.server_url) + "agreement"
        WebClientActivity.start(host, url, "用户协议")
        // The host does not really start anything; its shadow hands back the intent that start
        // produced, and that intent then builds the page.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WebClientActivity::class.java, intent).setup().get()
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.title).text.toString())
        // The shadow of the page's WebView records the last URL passed to it.
        assertEquals(url, shadowOf(activity.mWebView).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
