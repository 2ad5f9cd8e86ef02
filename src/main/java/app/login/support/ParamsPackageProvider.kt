/*
 * Returns the package name held in PhoneLoginHelper's login params each time it is called.
 */
package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

/**
 *  提供登录参数中的包名
 */
class ParamsPackageProvider : () -> String {

    override fun invoke(): String {
        return PhoneLoginHelper.params.pkg
    }

}
