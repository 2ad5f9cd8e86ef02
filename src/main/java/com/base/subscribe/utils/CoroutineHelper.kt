package com.base.subscribe.utils

import app.subscribe.ui.ExceptionHandlerElement
import app.subscribe.ui.LambdaHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoroutineHelper {
    companion object {
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            init: LambdaHolder.() -> Unit
        ) {
            val context = Dispatchers.Main
            val mCoroutineScope = LambdaHolder()
            // init runs on the caller's thread before launch, so everything it sets on the holder
            // is in place before the coroutine starts.
            mCoroutineScope.init()
            scope.launch(ExceptionHandlerElement(mCoroutineScope, 0)) {
                handleLaunch(context, mCoroutineScope)
            }
        }

    }

}
