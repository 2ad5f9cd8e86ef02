/*
 * Abstract base that ViewModelProviderMap extends to serve as Hilt's ViewModelComponent and to
 * supply the view-model factories entry point.
 */
package com.quarolia.resources;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseViewModelFactory implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {

}
