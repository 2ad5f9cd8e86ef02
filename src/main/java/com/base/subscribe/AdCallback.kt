package com.base.subscribe

/** What a retention dialog's host does when its watch-an-ad button is tapped. */
interface AdCallback {
    fun onAdButtonClick()
}
