package com.base.subscribe.bean

/** The subscribe pages' user is the pay server's user. */
typealias UserInfo = com.tools.pay.entity.User
