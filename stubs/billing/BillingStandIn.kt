// Stand-in for the billing services (WeChat pay, Alipay), which are not rebuilt. Each channel
// creates its order on the pay server, then answers UNPAID (the user cancelled): nothing here
// makes a payment. Only test code may set [BillingStandIn.paid] to have the channel report success.
package billing

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BillingStandIn {
    @VisibleForTesting
    @Volatile
    var paid = false
}

internal abstract class StandInPlatform(override val payChannel: Int) : IPlatform {
    override fun init(context: Context) {}

    override fun pay(request: PayRequest, callback: PayCallback) {
        MainScope().launch {
            val order = PaySdk.createSkuPayOrder(request.sku.id, request.customData, request.userName)
            when {
                order.payOrderId == null -> callback.onFail(PaySdk.PAY_RESULT_ORDER_ERROR)
                BillingStandIn.paid -> callback.onSuccess()
                else -> callback.onFail(PaySdk.PAY_RESULT_USER_CANCEL)
            }
        }
    }

    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onError(PaySdk.PAY_RESULT_USER_CANCEL, "", "")
    }
}

internal object WeChatPayStandIn : StandInPlatform(PaySdk.PAY_CHANNEL_WX)

internal object AlipayStandIn : StandInPlatform(PaySdk.PAY_CHANNEL_ALI)
