/*
 * Base class for the home activity that connects it to Hilt's dependency injection. The
 * constructor registers a context-available listener that calls inject(). inject() runs its body
 * at most once per instance. It fetches the component from an ActivityComponentManager that is
 * created lazily under a double-checked lock, then calls the component's injection method. The
 * default ViewModel factory is also routed through Hilt's activity factory.
 */
package com.quarolia.zsdd.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.mellalin.base.BaseTranslateStatusBarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HomeActivity extends BaseTranslateStatusBarActivity implements GeneratedComponentManager {
  /**
   * Stays null until lazyComponentManager first runs; volatile so the unlocked null check sees a
   * fully built manager published by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a repeated callback or direct call skips the component lookup.
   */
  private boolean injected = false;

  public Hilt_HomeActivity() {
    super();

    _initHiltInternal();
  }

  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      HomeActivityComponent component = (HomeActivityComponent) generatedComponent();
      HomeActivity activity = (HomeActivity) this;
      component.injectHomeActivity();
    }
  }
  /**
   * The outer check avoids locking once the manager exists, and the inner check stops two threads
   * that both saw null from each creating one.
   */
  public final ActivityComponentManager lazyComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injection waits for the context-available callback instead of running inside the constructor.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public final void onContextAvailable(Context context) {
          inject();
        }
      });
  }
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The first call here also creates and caches the manager.
   */
  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt's activity factory can supply ViewModels, with the
    // default as fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
