/*
 * Gives PhotoRecordFragment the component access and view model factory that Hilt's generated base
 * would provide, with the component manager built on first use.
 */
package com.quarolia.zsdd.team.mine;

import androidx.lifecycle.ViewModelProvider;

import com.mellalin.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/** Stands where Hilt's generated base would: nothing is injected; the view models come from the app's Hilt map. */
public abstract class Hilt_PhotoRecordFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  private FragmentComponentManager componentManager;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's default factory with Hilt's, so view models marked for Hilt come from
    // Hilt and all others fall back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
