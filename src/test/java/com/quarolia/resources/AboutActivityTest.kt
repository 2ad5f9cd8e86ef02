/*
 * Builds AboutActivity and checks two things: it shows the version string V1.1.9, and the first
 * clickable span in its link text starts WebViewActivity with the privacy policy URL under
 * KEY_URL. The span's onClick is called directly with the link view, as a tap on it would, and the
 * started intent is read back from the activity's shadow.
 */
package com.quarolia.resources

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.mellalin.base.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun showsVersionAndOpensPolicyLink() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.1.9", activity.findViewById<TextView>(R.id.app_version).text.toString())

        val links = activity.findViewById<TextView>(R.id.app_link).text as Spanned
        // first() throws if the text has no clickable span, and only the first link is exercised.
        links.getSpans(0, links.length, ClickableSpan::class.java).first().onClick(activity.findViewById(R.id.app_link))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("https://pages.vendor.example/zsdd/zsdd_policy.html", started.getStringExtra(WebViewActivity.KEY_URL))
    }
}
