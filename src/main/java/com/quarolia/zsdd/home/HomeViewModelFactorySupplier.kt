/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity on every invoke
 * rather than stored here.
 */
package com.quarolia.zsdd.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class HomeViewModelFactorySupplier(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
