/*
 * Works like the other creation-extras supplier: each call reads the activity's current default
 * ViewModel creation extras.
 */
package com.quarolia.zsdd.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasSupplierW(private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
