package com.quarolia.resources

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object AppViewModelStore : ViewModelStoreOwner, Any() {
    override val viewModelStore: ViewModelStore = ViewModelStore()
    /**
     * Built on first access, so App.application is called only then; view models
     * from this provider share the process-wide store.
     */
    val viewModelProvider: ViewModelProvider by lazy {
        ViewModelProvider (this,
            AndroidViewModelFactory.getInstance(App.application)
        )
    }
}
