package com.quarolia.resources;

import inject.Provider;
import lifecycle.DefaultRetainedLifecycle;
import retained.RetainedLifecycle;
import app.scoping.ScopedProvider;

public final class ActivityRetainedComponentImpl extends BaseActivityEntryPoint {
        public final ActivityRetainedComponentImpl selfComponent = this;
        public final AppComponent appComponent;
        public Provider<RetainedLifecycle> cacheProvider;

        public ActivityRetainedComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // NewInstanceProvider is never a ScopedProvider, so the check below always wraps it. a()
        // then returns the value held by that wrapper rather than a new lifecycle per call.
        Provider provider = new NewInstanceProvider<>();
        Object noValue = ScopedProvider.NO_VALUE;
        // wrap in a caching provider unless it already is one
        this.cacheProvider = !(provider instanceof ScopedProvider) ? new ScopedProvider<>(provider) : provider;
    }

    @Override
    public final RetainedLifecycle a() {
        return cacheProvider.get();
    }

    /**
     * Returns a fresh DefaultRetainedLifecycle on every call; only the wrapper makes it shared.
     */
    public static final class NewInstanceProvider<T> implements Provider<T> {

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            return (T) new DefaultRetainedLifecycle();
        }
    }

    @Override
    public final ActivityComponentBuilder b() {
        // Passes itself, so activity components built here share this retained component.
        return new ActivityComponentBuilder(appComponent, selfComponent);
    }
}
