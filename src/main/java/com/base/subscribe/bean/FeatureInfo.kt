package com.base.subscribe.bean

/** One VIP privilege in a retention dialog's list: its icon (an address) and its text. */
class FeatureInfo(val icon: String?, val msg: String?)
