/*
 * Robolectric tests of MessageDialog's clicks, each on a dialog that showDialog shows over a new
 * activity. A click on binding.valueText calls keyInterceptor once, and the dialog stays open if
 * it returns true and closes if it returns false. A click on binding.titleText dismisses the
 * dialog without calling keyInterceptor.
 */
package ui.dialog

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    private fun showDialog(): MessageDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return MessageDialog(activity).apply {
            setMessageText(android.R.string.dialog_alert_title)
            setNegativeText(android.R.string.cancel)
            setPositiveText(android.R.string.ok)
            show()
        }
    }

    @Test
    fun confirmReachesTheInterceptorWhichDecidesWhetherTheDialogCloses() {
        val dialog = showDialog()
        var confirms = 0
        dialog.keyInterceptor = { confirms++; true }
        dialog.binding.valueText.performClick()
        assertEquals(1, confirms)
        assertTrue(dialog.isShowing)

        // Replacing the interceptor rather than adding one: a count of 2, not 3, shows only the
        // new lambda ran on this click.
        dialog.keyInterceptor = { confirms++; false }
        dialog.binding.valueText.performClick()
        assertEquals(2, confirms)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelClosesTheDialogWithoutConfirming() {
        val dialog = showDialog()
        var confirmed = false
        var dismissed = false
        dialog.keyInterceptor = { confirmed = true; false }
        dialog.setOnDismissListener { dismissed = true }
        dialog.binding.titleText.performClick()
        // The dismiss listener is delivered through the main looper, so the looper is run here
        // before dismissed is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(confirmed)
        assertTrue(dismissed)
    }
}
