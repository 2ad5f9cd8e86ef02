package com.base.subscribe.base.dialog

import androidx.fragment.app.DialogFragment

/** The dialog that asks a user leaving the VIP page to stay. */
abstract class SubBaseRetainDialog : DialogFragment()
