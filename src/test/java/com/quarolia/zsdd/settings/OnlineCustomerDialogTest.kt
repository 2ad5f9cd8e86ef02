/*
 * Shows the online customer dialog and checks its two phone actions. A long press on the number
 * must copy it to the clipboard as the clip's first item. A tap on the view with id tv_send_email
 * must start a dial intent for that same number and close the dialog.
 */
package com.quarolia.zsdd.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quarolia.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnlineCustomerDialogTest {

    @Test
    fun longPressCopiesTheNumberAndCallDialsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = OnlineCustomerDialog(activity)
        dialog.show()

        val phone = dialog.findViewById<TextView>(R.id.tv_phone_num)
        assertEquals(activity.getString(R.string.contact_phone), phone.text.toString())
        phone.performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must equal the number shown, read from the clip's first item.
        assertEquals(phone.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        dialog.findViewById<View>(R.id.tv_send_email).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI is "tel:" followed by the number exactly as displayed.
        assertEquals("tel:" + phone.text, dial.dataString)
        assertFalse(dialog.isShowing)
    }
}
