/*
 * Drives EditTextActivity under Robolectric: it launches the activity with a type, a title, a
 * one-entry value list and the modified flag, replaces the text in the field, taps save, and
 * checks that the result intent carries the new text, the modified flag and the same type. The
 * reporters are started first, by hand.
 */
package com.quarolia.zsdd.home

import android.app.Activity
import android.content.Intent
import com.common.report.ReportConfig
import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditTextActivityTest {

    @Test
    fun savingAnEditedFieldReturnsTheNewTextMarkedModified() {
        // App starts the reporters at launch; App is not in the build yet.
        ReporterHelper.preInit(RuntimeEnvironment.getApplication(), ReportConfig("token", false, null))
        // The reporters list may hold nulls, and `it?.init` skips them. Each non-null reporter is
        // handed ReporterHelper.config, so this line must come after preInit.
        ReporterHelper.reporters.forEach { it?.init(RuntimeEnvironment.getApplication(), ReporterHelper.config) }
        // The value goes in as a one-entry string list but is read back at the end as a single
        // string. The field is expected to show that one entry, "old".
        val intent = Intent(RuntimeEnvironment.getApplication(), EditTextActivity::class.java)
            .putExtra(EditTextActivity.PARAMS_TYPE, 3)
            .putExtra(EditTextActivity.PARAMS_TITLE, "Remark")
            .putStringArrayListExtra(EditTextActivity.PARAMS_CHINESE_VALUE, arrayListOf("old"))
            .putExtra(EditTextActivity.PARAMS_MODIFIED, true)
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist for findViewById.
        val activity = Robolectric.buildActivity(EditTextActivity::class.java, intent).setup().get()
        val input = activity.findViewById<TextInputEditText>(R.id.chinese_edit_text)
        assertEquals("old", input.text.toString())

        input.setText("new")
        activity.findViewById<android.view.View>(R.id.edit_save_btn).performClick()

        // resultIntent and resultCode are what the activity passed to setResult. Reading them
        // right after the click relies on the save handler setting the result on the main thread
        // before it returns.
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("new", result.getStringExtra(EditTextActivity.PARAMS_CHINESE_VALUE))
        assertTrue(result.getBooleanExtra(EditTextActivity.PARAMS_MODIFIED, false))
        // The type sent in must come back unchanged: 3 in, 3 out.
        assertEquals(3, result.getIntExtra(EditTextActivity.PARAMS_TYPE, 0))
    }
}
