/*
 * Routes a click by the from code to one of three actions: making the team-name field of an
 * InviteDialog editable with the keyboard raised, passing a refund click to SubRecordActivity's
 * adapter, or opening the system installer for a package file. flag and obj change type with from,
 * so a pair that does not match the code fails at the casts.
 */
package com.quarolia.zsdd.team.invite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.FileProvider

import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.ui.SubRecordActivity
import com.xhroi.report.sdk.AppUpgradeActivity

import analytics.SdkState

import java.io.File

/**
 * 点击事件：0 为编辑团队名称，1 为订阅记录，其余为安装升级包
 */
class ActionClickListener(private val from : Int, private val flag: Any, private val obj : Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when(from){
            0 -> {
                val view = flag as InviteDialog
                val activity = obj as Activity

                val nameET = view.binding.name
                nameET.isFocusable = true
                nameET.isFocusableInTouchMode = true
                // Focus is requested before showSoftInput, which acts on the focused view, and the
                // caret is then placed after the existing name.
                nameET.requestFocus()
                //文本结尾
                nameET.setSelection(nameET.text!!.length)
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(nameET, 0)
            }

            1 -> {
                SubRecordActivity.RecordAdapter.onRefundConfirm(flag as SubRecordActivity, obj as SubscribeRecord, v)
            }

            else -> {
                // Any from other than 0 or 1 lands here, for example from = 2 with an
                // AppUpgradeActivity and a file path string.
                val mActivity = flag as AppUpgradeActivity
                val apkPath = obj as String
                installClick(apkPath, mActivity)
                SdkState.report("xh_ubc", null, false)
            }
        }
    }

    private fun installClick(apkPath: String, mActivity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.packageName + ".XuanhuFileProvider", File(apkPath))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(File(apkPath))
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        mActivity.startActivity(intent)
    }
}
