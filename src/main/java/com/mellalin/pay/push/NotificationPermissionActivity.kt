/*
 * Offers two ways out: confirm opens the app's notification settings through DialogUtils.dismiss
 * and then closes, while close only finishes.
 */
package com.mellalin.pay.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tools.pay.R

/** Asks the user, after a purchase, to turn notifications on. */
class NotificationPermissionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_n_p)
        findViewById<android.view.View>(R.id.confirm).setOnClickListener {
            // Finishing after starting the settings screen means going back from settings does not
            // return to this prompt.
            DialogUtils.dismiss(this)
            finish()
        }
        findViewById<android.view.View>(R.id.close).setOnClickListener { finish() }
    }
}
