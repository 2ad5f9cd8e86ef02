package phone.auth

import com.mobile.auth.gatewayauth.TokenResultListener
import phone.login.OneKeyLoginCache

/** Keeps the environment check's result, which accelerateOneKeyLogin reads. */
class PhoneTokenListener : TokenResultListener {
    override fun onTokenSuccess(ret: String) {
        OneKeyLoginCache.tokenJson = ret
    }

    override fun onTokenFailed(ret: String) {
        OneKeyLoginCache.tokenJson = ret
    }
}
