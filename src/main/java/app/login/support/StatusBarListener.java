/*
 * Layout listener that calls the HeightListener only when the height read from e_2.d for the
 * window differs from the last stored value.
 */
package app.login.support;

import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 高度变化监听
 */
public final class StatusBarListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Window window;
    /**
     * One-element array used as a mutable cell; only index 0 is read and written.
     */
    public final int[] lastHeights;
    public final HeightListener listener;

    public StatusBarListener(Window window, int[] lastHeights, HeightListener listener) {
        this.window = window;
        this.lastHeights = lastHeights;
        this.listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        int statusBarHeight = kotlinx.coroutines.internal.e_2.d(window);
        if (this.lastHeights[0] != statusBarHeight) {
            // The listener runs before the store, so during the call lastHeights[0] still holds
            // the old height.
            this.listener.onHeightChanged(statusBarHeight);
            this.lastHeights[0] = statusBarHeight;
        }
    }
}
