/*
 * Application base that creates the app component lazily, through a supplier that builds an
 * AppComponent over this application's context. It runs injection once in onCreate, before the
 * platform's onCreate.
 */
package com.quarolia.resources;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {

    public boolean injected = false;

    /**
     * The supplier runs only when the manager first needs the component;
     * ApplicationComponentManager keeps that result, so every later generatedComponent() call
     * returns the same AppComponent.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return new AppComponent(new ApplicationContextModule(InjectableApplication.this));
                }
            });

    @CallSuper
    @Override
    public void onCreate() {
        // The flag is set before inject(), so a repeated onCreate skips injection. Injection also
        // finishes before super.onCreate() runs.
        if (!injected) {
            injected = true;
            // The first generatedComponent() call builds the component; the cast requires that
            // component to implement Injector.
            Injector injector = (Injector) generatedComponent();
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
