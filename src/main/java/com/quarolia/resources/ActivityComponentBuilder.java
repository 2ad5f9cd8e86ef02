/*
 * Builds the activity-level component that Hilt requests. It stores the app and retained
 * components given to its constructor, and each build() call passes both to a new
 * ViewModelComponentImpl. All activity components from one builder therefore share those two
 * references.
 */
package com.quarolia.resources;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Carries the app and retained components. ActivityRetainedComponentImpl.activityComponentBuilder()
 * creates it; build() gives the activity's component.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityComponentBuilder(AppComponent appComponent,
                                    ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * The activity is not stored, so the component that build() returns depends only on the two
     * constructor arguments.
     */
    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ViewModelComponentImpl(appComponent, retainedComponent);
    }

}
