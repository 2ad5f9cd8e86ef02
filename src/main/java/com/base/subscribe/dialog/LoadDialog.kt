/*
 * A loading dialog that plays an asset-based Lottie animation in an endless loop at 1.4 times
 * normal speed.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R
import app.subscribe.ui.SafeShowDialog

class LoadDialog(context: Context) : SafeShowDialog(context,R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside touches do not close it. Cancelable is not changed, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false)

        setContentView(R.layout.loading_dialog_layout)
        findViewById<LottieAnimationView>(R.id.upload_lottie_animate).apply {
            setAnimation("lottie_tts_loading.json")
            repeatCount = LottieDrawable.INFINITE
            setSpeed(1.4f)
            playAnimation()
        }
    }
}
