package com.base.subscribe.base

import androidx.fragment.app.DialogFragment

/** Shown by [SubBaseMultiFragment] after a paid purchase. */
abstract class SubBasePaySuccessDialog : DialogFragment()

/** The renewal protocol the buyer confirms before a subscription is paid. */
abstract class SubBaseProtocolDialog : DialogFragment() {
    /** Set by the page: what agreeing to the protocol goes on to do. */
    var onAgree: (() -> Unit)? = null
}
