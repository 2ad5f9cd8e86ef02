package com.quarolia.resources;

import javax.inject.Provider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import app.scoping.ScopedProvider;

public final class ActivityRetainedComponentImpl extends BaseActivityEntryPoint {
        public final ActivityRetainedComponentImpl selfComponent = this;
        public final AppComponent appComponent;
        public Provider<ActivityRetainedLifecycle> cacheProvider;

        public ActivityRetainedComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // NewInstanceProvider is never a ScopedProvider, so the check below always wraps it. getActivityRetainedLifecycle()
        // then returns the value held by that wrapper rather than a new lifecycle per call.
        Provider provider = new NewInstanceProvider<>();
        Object noValue = ScopedProvider.UNINITIALIZED;
        // wrap in a caching provider unless it already is one
        this.cacheProvider = !(provider instanceof ScopedProvider) ? new ScopedProvider<>(provider) : provider;
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return cacheProvider.get();
    }

    /**
     * Returns a fresh RetainedLifecycleImpl on every call; only the wrapper makes it shared.
     */
    public static final class NewInstanceProvider<T> implements Provider<T> {

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Passes itself, so activity components built here share this retained component.
        return new ActivityComponentBuilder(appComponent, selfComponent);
    }
}
