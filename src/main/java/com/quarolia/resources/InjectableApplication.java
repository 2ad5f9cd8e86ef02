package com.quarolia.resources;

import android.app.Application;

import androidx.annotation.CallSuper;

import components.ComponentHolder;

public abstract class InjectableApplication extends Application implements ComponentHolder {

    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(
            new dagger.hilt.android.internal.managers.e_2() {});

    @CallSuper
    @Override
    public void onCreate() {
        // The flag makes injection run at most once per instance, and always before
        // super.onCreate().
        if (!injected) {
            injected = true;
            Injector injector = (Injector) generatedComponent();
            // Requires the concrete subclass to be App and the component to be an Injector;
            // otherwise a ClassCastException is thrown.
            App app = (App) this;
            injector.inject();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

}
