/*
 * Shows a phone login panel as a bottom sheet over a dimmed or transparent background, with one of
 * two layouts chosen by PhoneLoginHelper.mNoSmsLogin. start builds the intent. onCreate styles the
 * window, registers the activity in SharedItems and runs the matching init method, which passes
 * data to the navigation graph and slides the panel up. finish slides the same panel down before
 * really closing, and onDestroy unregisters the activity.
 */
package com.callaren.phonelogin.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import kotlinx.coroutines.internal.e_2
import app.login.support.AnimatorEndListener
import app.login.support.AuthLog
import support.NoSmsLoginBinding
import app.login.support.SharedItems
import support.SmsLoginBinding

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {
    companion object {
        const val STATE_EXTRA_OPEN_TYPE = "open_type"
        const val STATE_EXTRA = "is_show_ali_login"
        const val TYPE_EXTRA = "type_extra"

        /** Opens the SMS login page; [type] 4 comes from a failed one-key login, 6 from its SMS entry. */
        @JvmStatic
        fun start(activity: Activity, type: Int) {
            // Any type other than 6 maps to "dire_open". For example, start(a, 6) yields
            // "one_login_open", which later makes the background transparent. The second extra is
            // read back with getBooleanExtra, defaulting to false.
            activity.startActivity(
                Intent(activity, PlNoteLoginActivity::class.java)
                    .putExtra(STATE_EXTRA_OPEN_TYPE, if (type == 6) "one_login_open" else "dire_open")
                    .putExtra(STATE_EXTRA, PhoneLoginHelper.mAliBtnPair.second)
            )
        }

        /**
         * Type 4 always produces the open type "dire_open".
         */
        @JvmStatic
        fun launch(activity: Activity) = start(activity, 4)
    }

    /**
     * Both bindings are lazy, so a layout is inflated only when onCreate or finish picks it by
     * PhoneLoginHelper.mNoSmsLogin.
     */
    private val smsBinding: SmsLoginBinding by lazy { SmsLoginBinding.inflate(layoutInflater) }
    private val noSmsBinding: NoSmsLoginBinding by lazy { NoSmsLoginBinding.inflate(layoutInflater) }

    override fun finish() {
        // Close the activity only after the panel has slid out
        val onHidden: () -> Unit = {
            super.finish()
            overridePendingTransition(0, 0)
        }
        // This uses the same branch as onCreate, so the panel animated out belongs to the layout
        // that was set as content.
        if (PhoneLoginHelper.mNoSmsLogin) {
            // Moving by the panel's own height puts it fully below its resting place. After 200
            // ms, onHidden runs the real finish and turns off the exit transition.
            noSmsBinding.panel.animate()
                .translationY(noSmsBinding.panel.height.toFloat())
                .setListener(AnimatorEndListener(onHidden))
                .setDuration(200)
                .start()
        } else {
            smsBinding.panel.animate()
                .translationY(smsBinding.panel.height.toFloat())
                .setListener(AnimatorEndListener(onHidden))
                .setDuration(200)
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //禁止系统自动执行动画
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val window = window
        // Together these flags let content draw under a transparent status bar with dark status
        // icons, so the background colour covers the whole screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT

        SharedItems.items.apply {
            AuthLog.log("PhoneLoginHelper", "register:${contains(this@PlNoteLoginActivity)}")
            // The contains check keeps the activity in SharedItems.items at most once, and
            // onDestroy removes it again.
            if (!contains(this@PlNoteLoginActivity)) {
                add(this@PlNoteLoginActivity)
            }
        }

        if (PhoneLoginHelper.mNoSmsLogin) {
            setContentView(noSmsBinding.root)
            initNoSmsPage()
        } else {
            setContentView(smsBinding.root)
            initSmsPage()
        }
    }

    private fun initSmsPage() {
        val stateExtra = intent.getBooleanExtra(STATE_EXTRA, false)
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        AuthLog.log("PhoneLoginHelper", "openType:$openType")

        // Only the SMS layout reports onLoginStart, and nothing is reported when mPlCallback is
        // null.
        PhoneLoginHelper.mPlCallback?.onLoginStart(openType)
        // Every open type except "one_login_open" gets the dimmed colour, and "one_login_open"
        // stays transparent.
        smsBinding.background.setBackgroundColor(if (openType != "one_login_open") {
            ContextCompat.getColor(
                this,
                R.color.color_b3000000
            )
        } else {
            Color.TRANSPARENT
        })
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Registers TYPE_EXTRA on the graph with a Bundle default that carries the STATE_EXTRA
        // flag from the intent.
        navController.graph.addArgument(
            TYPE_EXTRA, NavArgument.Builder()
                .setDefaultValue(Bundle().apply {
                    putBoolean(STATE_EXTRA, stateExtra)
                })
                .build()
        )
        // Slide the panel in from the bottom once it has been laid out
        smsBinding.panel.post {
            // This runs after layout, so the height is measured. Starting one height down and
            // animating to 0 over 200 ms mirrors the slide-out in finish.
            smsBinding.panel.translationY = smsBinding.panel.height.toFloat()
            smsBinding.panel.alpha = 1f
            smsBinding.panel.animate()?.translationY(0f)?.setDuration(200)?.start()
        }
    }

    private fun initNoSmsPage() {
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        AuthLog.log("PhoneLoginHelper", "openType:$openType")

        // This follows the same colour rule as the SMS layout, with the condition flipped.
        noSmsBinding.background.setBackgroundColor(if (openType == "one_login_open") {
            Color.TRANSPARENT
        } else {
            ContextCompat.getColor(
                this,
                R.color.color_b3000000
            )
        })
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // This layout registers an empty Bundle, so the STATE_EXTRA flag is not passed on.
        navController.graph.addArgument(
            TYPE_EXTRA, NavArgument.Builder()
                .setDefaultValue(Bundle())
                .build()
        )
        // Slide the panel in from the bottom once it has been laid out
        noSmsBinding.panel.post {
            noSmsBinding.panel.translationY = noSmsBinding.panel.height.toFloat()
            noSmsBinding.panel.alpha = 1f
            noSmsBinding.panel.animate()?.translationY(0f)?.setDuration(200)?.start()
        }
    }


    override fun onDestroy() {
        e_2.y(window)
        // Removing the activity before super.onDestroy undoes the add in onCreate.
        SharedItems.items.apply {
            AuthLog.log("PhoneLoginHelper", "unRegister:${contains(this@PlNoteLoginActivity)}")
            if (contains(this@PlNoteLoginActivity)) {
                remove(this@PlNoteLoginActivity)
            }
        }
        super.onDestroy()
    }

    /**
     * External callers get the animated close because this goes through the overridden finish.
     */
    override fun onListener() {
        finish()
    }
}
