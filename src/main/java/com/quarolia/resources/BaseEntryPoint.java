/*
 * Abstract base that ViewModelComponentImpl extends. It binds that class to the HomeActivity and
 * WatermarkSaveActivity component interfaces, Hilt's ActivityComponent, the activity view-model
 * factory entry point and the fragment-builder entry point.
 */
package com.quarolia.resources;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseEntryPoint implements
        com.quarolia.zsdd.home.HomeActivityComponent,
        com.quarolia.zsdd.module.watermark.WatermarkSaveActivityComponent,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {
}
