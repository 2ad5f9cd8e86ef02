package com.quarolia.zsdd.team.invite;

import androidx.lifecycle.ViewModelProvider;

import com.mellalin.base.BaseTranslateStatusBarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/** Stands where Hilt's generated base of InviteActivity would: nothing is injected; the view models come from the app's Hilt map. */
public abstract class BaseCreateActivity extends BaseTranslateStatusBarActivity implements GeneratedComponentManager<Object> {
  private ActivityComponentManager componentManager;

  @Override
  public final Object generatedComponent() {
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
