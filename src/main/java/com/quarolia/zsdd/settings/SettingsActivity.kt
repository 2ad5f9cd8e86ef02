/*
 * Builds the settings screen as a RecyclerView of row models: one notification switch row and four
 * tappable text rows, shown through SettingsAdapter. Row callbacks point back into this activity,
 * which updates the row model, stores the new value and asks the adapter to redraw that one
 * position. The notification switch and the debug setters keep a "last" flag so they can act on
 * changes. Logout runs through a confirmation dialog and a coroutine tied to the activity's
 * lifecycle.
 */
package com.quarolia.zsdd.settings

import android.content.Intent
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarolia.resources.AboutActivity
import com.quarolia.resources.R
import com.tools.pay.PaySdk
import com.tools.pay.PayPush
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.pay.PayHelper
import com.mellalin.pay.login.BaseLoginHelper
import com.mellalin.pay.login.DefaultLoginHelper

import kotlinx.coroutines.launch

import pay.prefs.PayPrefs
import ui.binding.ToolbarListBinding
import ui.dialog.MessageDialog

class SettingsActivity : BaseTranslateStatusBarActivity() {
    private lateinit var binding: ToolbarListBinding
    /**
     * Built on first access, which in the shown code is when initView creates the adapter; the
     * positions the callbacks receive are indices into this same list.
     */
    private val dataList by lazy {
        initData()
    }
    private var lastNotiSwitch = false //上次的通知开关
    private var lastDebugMlSwitch = false //上次的调试 m_l_y_h 开关
    private var lastDebugProductSwitch = false //上次的调试商品开关

    /**
     * Order sets the positions: the radio row is index 0 and the four text rows follow, so
     * setNotificationSwitch's cast of dataList[position] to RadioItem holds only for index 0.
     */
    private fun initData(): List<SettingsItem> {
        val list: MutableList<SettingsItem> = ArrayList<SettingsItem>()

        val pushTitle = getString(R.string.n_s)
        list.add(RadioItem(pushTitle, true, PayPush.notificationSwitch) { position, checked ->
            setNotificationSwitch(position, checked)
        })

        val vipTitle = getString(R.string.s_m)
        list.add(TextItem(vipTitle, true) { position, item ->
            PayHelper.instance.goSubManager(this, R.string.subscription_vip)
        })

        val logoutTitle = getString(R.string.l_o)
        list.add(TextItem(logoutTitle, true) { position, item ->
            logout()
        })

        val customerTitle = getString(R.string.f_x)
        list.add(TextItem(customerTitle, true) { position, item ->
            OnlineCustomerDialog(this).show()
        })

        val aboutTitle = getString(R.string.a_u)
        list.add(TextItem(aboutTitle, true) { position, item ->
            startActivity(Intent(this, AboutActivity::class.java))
        })
        return list
    }

    /**
     * When nobody is logged in, it shows a toast and returns before building any dialog.
     */
    private fun logout() {
        if (!BaseLoginHelper.isLoggedIn()) {
            Toast.makeText(this, R.string.no_login, Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = MessageDialog(this).apply {
            setMessageText(R.string.logout_tip)
            setNegativeText(R.string.cancel)
            setPositiveText(R.string.confirm_logout)
        }
        // The lambda only launches the coroutine and returns false at once, before logout has
        // finished.
        dialog.keyInterceptor = { _ ->
            lifecycleScope.launch {
                showLoading()
                val logout = DefaultLoginHelper.logout()
                // On failure the dialog stays open, so the user can try again or cancel.
                if (!logout) {
                    Toast.makeText(this@SettingsActivity, R.string.logout_failed, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Local pay data is cleared before queryUser runs, so the refreshed user state
                    // is fetched after the clear.
                    PaySdk.clearAll()
                    Toast.makeText(this@SettingsActivity, R.string.logout_success, Toast.LENGTH_SHORT)
                        .show()
                    PayHelper.instance.queryUser()
                    dialog.dismiss()
                }
                // Runs after both branches, so the loading indicator is hidden whether logout
                // succeeded or failed.
                hideLoading()
            }
            false
        }
        dialog.show()
    }

    private fun setDebugMlEnable(position: Int, checked: Boolean) {
        lastDebugMlSwitch = checked
        (dataList[position] as RadioItem).checked = checked
        // Requires PayPrefs.app to be set; otherwise the !! throws NullPointerException.
        val app = PayPrefs.app!!
        var prefs = PayPrefs.prefs
        // Opens the "pay_conf" preferences and stores them in PayPrefs.prefs, so later calls reuse
        // the same instance.
        if (prefs == null) {
            prefs = app.applicationContext.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
            PayPrefs.prefs = prefs
        }
        // apply() saves the flag in the background, so the call returns before the value reaches
        // disk.
        prefs!!.edit().putBoolean("m_l_y_h", checked).apply()
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    private fun setDebugProductEnable(position: Int, checked: Boolean) {
        lastDebugProductSwitch = checked
        (dataList[position] as RadioItem).checked = checked
        val app = PayPrefs.app!!
        var prefs = PayPrefs.prefs
        if (prefs == null) {
            prefs = app.applicationContext.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
            PayPrefs.prefs = prefs
        }
        prefs!!.edit().putBoolean("k_d_p_e", checked).apply()
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    private fun setNotificationSwitch(position: Int, checked: Boolean) {
        // Permission is requested only when the switch goes from off to on: last false and checked
        // true asks; true to true or any change to off does not.
        if (!lastNotiSwitch && checked) {
            PayHelper.instance.openNotificationPermission(this, false)
        }
        lastNotiSwitch = checked
        (dataList[position] as RadioItem).checked = checked
        PayPush.notificationSwitch = checked
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    override fun getViewRoot(): View {
        // binding is lateinit and is assigned only here, so touching it before this call throws
        // UninitializedPropertyAccessException.
        binding = ToolbarListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.toolBar.setTitleColor(Color.BLACK)
        binding.toolBar.setTitleTypeFace(Typeface.DEFAULT_BOLD)
        binding.toolBar.setTitle(getString(R.string.setting))
        binding.toolBar.updateStatusBarHeight()

        val rv = binding.recyclerView
        val adapter = SettingsAdapter(dataList)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Starts from the stored switch value, so the first toggle is compared with the saved
        // state rather than the default false.
        lastNotiSwitch = PayPush.notificationSwitch
        PayHelper.instance.openNotificationPermission(this, true)
    }
}
