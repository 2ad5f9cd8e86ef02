/*
 * Abstract base that ActivityRetainedComponentImpl extends. Through it, that class serves as
 * Hilt's ActivityRetainedComponent, its activity-builder entry point and its retained-lifecycle
 * entry point.
 */
package com.quarolia.resources;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivityEntryPoint
        implements ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
