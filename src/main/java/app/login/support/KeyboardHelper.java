/*
 * Holds the state that KeyboardAdjustListener works on: the first child of the activity's content
 * frame, its FrameLayout params and the last visible height seen.
 */
package app.login.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自适应键盘的逻辑实现
 */
public final class KeyboardHelper {

    public final View contentView;
    public final FrameLayout.LayoutParams layoutParams;
    public int lastHeight;

    public KeyboardHelper(Activity activity) {
        // The content view must already be set, or getChildAt(0) returns null and the next line
        // throws.
        View contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView = contentView;
        // 监听获取布局变化事件
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardAdjustListener(this, activity));
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The cast needs the child's params to be FrameLayout.LayoutParams.
        this.layoutParams = (FrameLayout.LayoutParams) params;
    }
}
