/*
 * Gives MyTeamActivity the component access and view model factory that Hilt's generated base
 * would provide, so Hilt-built view models can be obtained without field injection.
 */
package com.quarolia.zsdd.team.mine;

import androidx.lifecycle.ViewModelProvider;

import com.mellalin.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/** Stands where Hilt's generated base would: nothing is injected; the view models come from the app's Hilt map. */
public abstract class Hilt_MyTeamActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  private ActivityComponentManager componentManager;

  @Override
  public final Object generatedComponent() {
    // The component manager is built on the first request and then reused, so every later call
    // returns the same activity component.
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
