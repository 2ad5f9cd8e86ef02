package com.quarolia.resources;

/**
 * Keeps a single reference to the app component, set once at construction.
 */
public final class AppComponentHolder {

    public final AppComponent appComponent;

    public AppComponentHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

}
