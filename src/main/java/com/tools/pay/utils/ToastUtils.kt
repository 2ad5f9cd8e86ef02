package com.tools.pay.utils

import android.widget.Toast
import com.tools.pay.PaySdk

/** Short toasts of the pay pages, shown on the SDK's application context. */
object ToastUtils {
    fun showToast(resId: Int) {
        val context = PaySdk.getContext()
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
    }
}
