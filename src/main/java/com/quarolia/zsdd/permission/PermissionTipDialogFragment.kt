/*
 * Full-screen dialog fragment that shows a permission explanation read from its arguments and
 * tells one listener when it is first visible. showDialog stores the listener and shows the
 * fragment. onCreateDialog then inflates the layout and fills the icon, title and description from
 * the arguments. onStart fires the listener once, and that is where callers begin the actual
 * permission request.
 */
package com.quarolia.zsdd.permission

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.quarolia.resources.R

class PermissionTipDialogFragment : DialogFragment() {
    companion object {
        private const val TAG = "PermissionTipDialog"

        private const val KEY_ICON = "iconRes"
        private const val KEY_NAME = "nameRes"
        private const val KEY_DEC = "decRes"
    }

    private var mTvName: AppCompatTextView? = null
    private var mTvDec: AppCompatTextView? = null
    private var mIvIcon: ImageView? = null

    /**
     * Keeps onShown to one call per instance, since onStart runs again each time the fragment
     * restarts.
     */
    private var mIsHadShow: Boolean = false
    private var mAfterShowListener: AfterShowListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDarkThemeTranslucentDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initMyDialog(dialog)
        return dialog
    }

    private fun initMyDialog(dialog: Dialog?) {
        if (dialog == null) return
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_permission_dec)
        initViews(dialog)

        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        // This assignment replaces any flags the window already had with just these two.
        dialog.window?.attributes?.flags = (
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

        // The attributes were changed in place, so they are set back here for the window to apply
        // them.
        dialog.window?.setAttributes(dialog.window?.attributes)
        dialog.window?.setWindowAnimations(R.style.DialogWindowAnimation)
        dialog.window?.setStatusBarColor(Color.WHITE)

    }

    private fun initViews(dialog: Dialog) {
        mTvName = dialog.findViewById(R.id.tv_name)
        mTvDec = dialog.findViewById(R.id.tv_dec)
        mIvIcon = dialog.findViewById(R.id.iv_icon)
        arguments?.run {
            mIvIcon?.run {
                // The icon is the drawable id stored under KEY_ICON; a missing key gives 0.
                Glide.with(context).load(getInt(KEY_ICON)).into(this)
            }
            mTvName?.run {
                text = getString(KEY_NAME, "")
            }
            mTvDec?.run {
                text = getString(KEY_DEC, "")
            }
        }
    }



    override fun onStart() {
        super.onStart()
        if (!mIsHadShow) {
            mAfterShowListener?.onShown(this)
            mIsHadShow = true
        }
    }

    fun showDialog(manager: FragmentManager, afterShowListener: AfterShowListener?) {
        // Showing after the state is saved would fail the fragment commit, so it returns instead,
        // and the listener is then never stored or called.
        if (manager.isStateSaved) {
            return
        }
        if (isShowing()) {
            return
        }
        this.mAfterShowListener = afterShowListener
        show(manager, "PermissionDecDialog")
    }

    /**
     * Only affects the views after onCreateDialog has set them; before that the fields are null
     * and nothing changes.
     */
    fun updateText(@StringRes nameResId: Int, @StringRes decResId: Int) {
        mTvName?.text = getText(nameResId)
        mTvDec?.text = getText(decResId)
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }


    interface AfterShowListener {
        fun onShown(dialog: PermissionTipDialogFragment)
    }
}
