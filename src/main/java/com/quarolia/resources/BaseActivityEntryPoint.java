package com.quarolia.resources;

import components.InjectedComponent;
import scopes.ActivityRetainedScope;

/**
 * Interfaces for the activity-retained scope, implemented by ActivityRetainedComponentImpl.
 */
public abstract class BaseActivityEntryPoint
        implements ActivityRetainedScope,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        InjectedComponent {
}
