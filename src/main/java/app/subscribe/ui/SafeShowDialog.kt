package app.subscribe.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager

/** A dialog that is not shown over a finishing activity and ignores a stale window token. */
open class SafeShowDialog(context: Context, theme: Int) : Dialog(context, theme) {

    override fun show() {
        if ((context as? Activity)?.isFinishing == true || (context as? Activity)?.isDestroyed == true) {
            return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // 窗口已失效，忽略
        }
    }
}
