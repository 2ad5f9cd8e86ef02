/*
 * Animator end listener that clears any view animation on the held progress bar once the animation
 * ends; progress and visibility stay as they are.
 */
package app.login.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 进度动画结束监听
 */
public final class ProgressHideListener extends AnimatorListenerAdapter {

    public final ProgressHolder holder;

    public ProgressHideListener(ProgressHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        super.onAnimationEnd(it);

        // 清理动画引用
        this.holder.progressBar.clearAnimation();
    }
}
