/*
 * Global-layout listener that resizes the activity's content view when the visible window area
 * changes, as when the soft keyboard opens or closes. It compares the visible frame height with
 * lastHeight kept in KeyboardHelper. When the two differ, it sets the shared layout params'
 * height, requests a layout and records the new height.
 */
package app.login.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听键盘变化
 */
public final class KeyboardAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardHelper keyboardState;
    public final Activity activity;

    public KeyboardAdjustListener(KeyboardHelper keyboardState, Activity activity) {
        this.keyboardState = keyboardState;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect visibility = new Rect();
        this.keyboardState.contentView.getWindowVisibleDisplayFrame(visibility);
        int visible = visibility.bottom - visibility.top;
        // An unchanged visible height means nothing moved, so no relayout is done.
        if (visible == this.keyboardState.lastHeight) return;
        int navHeight = kotlinx.coroutines.internal.e_2.c(activity);
        int statusId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Despite its name, statusHeight is the status bar dimen plus the value from e_2.c; a
        // missing dimen counts as 0.
        int statusHeight = (statusId > 0 ? this.activity.getResources().getDimensionPixelSize(statusId) : 0) + navHeight;
        int notificationId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int notification = notificationId > 0 ? this.activity.getResources().getDimensionPixelSize(notificationId) : 0;
        // Example: statusHeight 2000, visible 1200 and notification 60 give keyboard 740.
        int keyboard = statusHeight - visible - notification;
        int i = statusHeight / 4;
        FrameLayout.LayoutParams it = this.keyboardState.layoutParams;
        // A keyboard estimate above a quarter of statusHeight shrinks the view; with the numbers
        // above, 740 > 500, so height becomes 1260.
        if (keyboard > i) it.height = statusHeight - keyboard;
        else it.height = statusHeight;
        this.keyboardState.contentView.requestLayout();
        this.keyboardState.lastHeight = visible;
    }
}
