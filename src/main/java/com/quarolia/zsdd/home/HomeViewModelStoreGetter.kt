/*
 * Reads the activity's ViewModelStore on each invoke and returns it, so nothing is cached here.
 */
package com.quarolia.zsdd.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class HomeViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
