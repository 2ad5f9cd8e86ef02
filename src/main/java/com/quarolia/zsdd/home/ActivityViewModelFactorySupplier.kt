/*
 * Hands out the activity's default ViewModel provider factory, reading the property again on every
 * call instead of storing it.
 */
package com.quarolia.zsdd.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
