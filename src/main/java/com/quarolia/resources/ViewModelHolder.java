/*
 * Builds fragment components for Hilt. ViewModelComponentImpl creates it with itself, and build()
 * wraps that instance in a new ViewModelComponentWrapper.
 */
package com.quarolia.resources;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ViewModelHolder implements FragmentComponentBuilder {

    public final ViewModelComponentImpl viewModelImpl;

    public ViewModelHolder(AppComponent appComponent,
                           ActivityRetainedComponentImpl retainedComponent,
                           ViewModelComponentImpl viewModelImpl) {
        this.viewModelImpl = viewModelImpl;

    }

    /**
     * The fragment is not stored, so every component built here is the same for any fragment.
     */
    @Override
    public ViewModelHolder fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new ViewModelComponentWrapper(viewModelImpl);
    }
}
