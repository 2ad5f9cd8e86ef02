/*
 * Abstract base that ViewModelComponentWrapper extends to serve as Hilt's FragmentComponent and to
 * supply the fragment view-model factory entry point.
 */
package com.quarolia.resources;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseMineEntryPoint implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
}
