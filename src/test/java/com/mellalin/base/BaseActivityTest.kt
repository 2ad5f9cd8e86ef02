/*
 * Checks that showLoading on a running WebViewActivity puts up a LoadingProgressDialog and that
 * hideLoading takes that same dialog down. The activity is built from an intent with a blank page
 * URL under KEY_URL and taken through setup before either call.
 */
package com.mellalin.base

import android.content.Intent
import com.mellalin.base.ui.LoadingProgressDialog
import com.mellalin.base.ui.WebViewActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun showLoadingShowsTheProgressDialogAndHideLoadingHidesIt() {
        val intent = Intent().putExtra(WebViewActivity.KEY_URL, "about:blank")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        activity.showLoading()
        // getLatestDialog returns the most recently shown dialog, so the later isShowing check
        // only passes if hideLoading dismisses this same instance.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LoadingProgressDialog && dialog.isShowing)

        activity.hideLoading()
        assertFalse(dialog.isShowing)
    }
}
