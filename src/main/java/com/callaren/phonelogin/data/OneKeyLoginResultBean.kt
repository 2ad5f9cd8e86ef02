/*
 * Holds the login server's parsed reply. Callers read message.code, where 200 means success, and
 * messageInfo.
 */
package com.callaren.phonelogin.data

/** The login server's reply: {"message":{"code":200,"messageInfo":"..."}}. */
class OneKeyLoginResultBean : Bean {
    var message: Message? = null

    class Message {
        var code: Int = 0
        var messageInfo: String? = null
    }
}
