package com.quarolia.resources;

/**
 * Carries the app and retained components. ActivityRetainedComponentImpl.b() creates it.
 */
public final class ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityComponentBuilder(AppComponent appComponent,
                                    ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

}
