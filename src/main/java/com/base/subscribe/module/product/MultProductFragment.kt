package com.base.subscribe.module.product

import android.graphics.Typeface
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.base.subscribe.utils.mainScope
import app.subscribe.ui.FlagState
import app.subscribe.ui.ProductEntityState
import app.subscribe.ui.ProductListState
import app.subscribe.ui.ThrowableCallbackHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultProductFragment : Fragment() {

    private fun initObserverData() {
        lifecycleScope.launch {
            launch {
                // Collection runs only while the lifecycle is at least STARTED.
                // distinctUntilChanged drops an action equal to the one before it.
                viewModel.actionFlow.flowWithLifecycle(lifecycle).distinctUntilChanged().collect { action ->
                    when {
                        action is ProductListState -> {
                            // A loaded list clears any earlier network error before the products
                            // are shown.
                            showNetworkError(false)
                            initProductList(action.products)
                        }

                        action is ProductEntityState -> {
                            parseSelectedProduct(action.productEntity)
                        }

                        action is FlagState -> {
                            // Time since the last retry. For example, a failure after 300 ms waits
                            // another 700 ms.
                            val delayTimeStamp = System.currentTimeMillis() - netRetryTimeStamp
                            val delayTime = 1000 - delayTimeStamp
                            // At exactly 1000 ms this takes the else branch with a zero delay.
                            if (delayTimeStamp > 1000) {
                                hideLoading()
                                showNetworkError(action.flag)
                            } else {
                                // 加载至少展示一秒后再提示网络错误
                                mainScope.launch(
                                    ThrowableCallbackHandler(null) + Dispatchers.Main
                                ) {
                                    withContext(Dispatchers.IO) {
                                        delay(delayTime)
                                    }
                                    // This runs back on Main after the delay finishes on IO.
                                    hideLoading()
                                    showNetworkError(action.flag)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lottie asks this delegate for fonts, and every family resolves to the default bold typeface.
     */
    class BoldFontDelegate : FontAssetDelegate() {
        override fun fetchFont(fontFamily: String?): Typeface {
            return Typeface.DEFAULT_BOLD
        }
    }

}
