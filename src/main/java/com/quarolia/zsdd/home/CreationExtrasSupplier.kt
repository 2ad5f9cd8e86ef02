/*
 * Each call returns the activity's default ViewModel creation extras; the type is written fully
 * qualified even though the import already covers it.
 */
package com.quarolia.zsdd.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(private val activity: ComponentActivity) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = activity.defaultViewModelCreationExtras
}
