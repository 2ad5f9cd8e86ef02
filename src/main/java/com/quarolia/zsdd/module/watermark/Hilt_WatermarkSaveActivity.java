package com.quarolia.zsdd.module.watermark;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.mellalin.base.BaseTranslateStatusBarActivity;

import components.GeneratedComponentHolder;
import dagger.hilt.android.internal.managers.a_2;
import factories.ViewModelFactories;

/**
 * Subclasses must be WatermarkSaveActivity, because inject() casts this to it.
 */
public abstract class Hilt_WatermarkSaveActivity extends BaseTranslateStatusBarActivity implements GeneratedComponentHolder {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_WatermarkSaveActivity() {
    super();

    // The listener is added in the constructor so it exists before any context does; inject() runs
    // when one becomes available.
    _initHiltInternal();
  }

  public GeneratedComponentHolder componentManager() {
    return lazyComponentManager();
  }

  public void inject() {
    // The flag limits injection to one run per instance, however often the callback fires.
    if (!injected) {
      injected = true;
      WatermarkSaveActivityComponent component = (WatermarkSaveActivityComponent) generatedComponent();
      WatermarkSaveActivity activity = (WatermarkSaveActivity) this;
      component.injectWatermarkSaveActivity();
    }
  }
  public final a_2 lazyComponentManager() {
    // Double-checked locking: the volatile read and the re-check inside the lock let concurrent
    // first calls create only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public final void onContextAvailable(Context context) {
          inject();
        }
      });
  }
  public a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited default factory is wrapped, not discarded.
    return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
