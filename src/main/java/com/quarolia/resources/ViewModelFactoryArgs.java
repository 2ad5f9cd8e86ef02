package com.quarolia.resources;

import builders.ViewModelBuilder;

/**
 * Holds the two components that view-model creation needs; both fields are set once.
 */
public final class ViewModelFactoryArgs implements ViewModelBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ViewModelFactoryArgs(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }
}
