/*
 * Base activity that builds its screen from the subclass's getViewRoot() and lets code on any
 * thread show or hide one shared loading dialog. onCreate first marks the window secure outside
 * debug builds, then sets the content view, then calls initView, so overrides of initView can rely
 * on the view already being attached.
 */
package com.mellalin.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.mellalin.base.ui.LoadingProgressDialog
import flags.BuildFlags

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built on the first showLoading or hideLoading call, since both read isShowing.
     */
    private val progressDialog: LoadingProgressDialog by lazy {
        LoadingProgressDialog(this)
    }

    abstract fun getViewRoot(): View?

    /**
     * 显示loading弹窗
     */
    fun showLoading() {
        runOnUiThread {
            // The lifecycle checks keep the dialog off an activity that is closing, and the
            // isShowing check turns repeated calls into no-ops.
            if (!isDestroyed && !isFinishing && !progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    /**
     * 隐藏loading弹窗
     */
    fun hideLoading() {
        runOnUiThread {
            if (!isDestroyed && !isFinishing && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    open fun initView() {

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and insecure displays, and it is applied only when not in
        // a debug build.
        if (!BuildFlags.isDebug) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // getViewRoot() is called here, before initView, so subclasses must provide it by the time
        // onCreate runs.
        setContentView(getViewRoot())
        initView()
    }

}
