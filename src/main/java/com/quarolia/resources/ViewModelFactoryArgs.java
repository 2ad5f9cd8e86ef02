/*
 * Builds Hilt's view-model component. ViewModelComponentImpl creates it with the app and retained
 * components, and each build() returns a new ViewModelProviderMap over them.
 */
package com.quarolia.resources;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelFactoryArgs implements ViewModelComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelFactoryArgs(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * Returns this without storing the handle; the providers in ViewModelProviderMap construct
     * every view model without a SavedStateHandle.
     */
    @Override
    public ViewModelFactoryArgs savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    /**
     * The lifecycle is dropped like the handle, so build() depends only on the two constructor
     * references.
     */
    @Override
    public ViewModelFactoryArgs viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelProviderMap(appComponent, retainedComponent);
    }
}
