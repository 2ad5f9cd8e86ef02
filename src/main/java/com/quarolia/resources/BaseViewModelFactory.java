package com.quarolia.resources;

import components.InjectedComponent;
import lifecycle.ViewModelMaps;

/**
 * Parent of ViewModelProviderMap; it adds no members of its own.
 */
public abstract class BaseViewModelFactory implements ViewModelMaps.MapEntryPoint, InjectedComponent {

}
