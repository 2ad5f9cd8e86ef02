/*
 * Base class that hooks the watermark save activity into Hilt injection, built the same way as the
 * home activity base. A context-available listener registered in the constructor calls inject(). A
 * flag lets the body run once. The component comes from a manager created on first use under a
 * double-checked lock. ViewModel creation goes through Hilt's activity factory wrapping the
 * default one.
 */
package com.quarolia.zsdd.module.watermark;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.mellalin.base.BaseTranslateStatusBarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_WatermarkSaveActivity extends BaseTranslateStatusBarActivity implements GeneratedComponentManager {
  /**
   * Null until first requested; volatile so threads skipping the lock still see a completely
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before the component call so later callbacks do nothing.
   */
  private boolean injected = false;

  public Hilt_WatermarkSaveActivity() {
    super();

    _initHiltInternal();
  }

  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      WatermarkSaveActivityComponent component = (WatermarkSaveActivityComponent) generatedComponent();
      WatermarkSaveActivity activity = (WatermarkSaveActivity) this;
      component.injectWatermarkSaveActivity();
    }
  }
  /**
   * Double-checked locking: only the first caller that finds null under the lock creates the
   * manager, and later calls return the cached one without locking.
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
   * Defers injection to the point where the activity's context becomes available.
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
  /**
   * lazyComponentManager calls this under its lock and caches what it returns.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is consulted first, falling back to the superclass default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
