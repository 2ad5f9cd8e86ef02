/*
 * Acts as a ViewModelStoreOwner that lives as long as the process, holding one ViewModelStore. A
 * provider using AndroidViewModelFactory with App.application is built lazily on first access.
 */
package com.quarolia.zsdd

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quarolia.resources.App

object ApplicationScopeViewModelProvider: ViewModelStoreOwner {

    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore get() = store

    private val mApplicationProvider = lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(App.application)
        )
    }

}
