/*
 * Loading dialog with no title, its own layout, a transparent background and no dimming behind it;
 * touches outside it do not dismiss it.
 */
package com.mellalin.base.ui

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.mellalin.base.R

class LoadingProgressDialog(context: Context) : ProgressDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0f)
        setContentView(R.layout.dialog_loading_progress)
        setCanceledOnTouchOutside(false)
    }
}
