/*
 * Mutable state for one progress bar: the bar itself, an animating flag that ProgressResetListener
 * clears, and two lists.
 */
package app.login.support;

import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * 封装进度条
 */
public final class ProgressHolder {

    public boolean animating = false;
    public final ProgressBar progressBar;
    public ArrayList selectedItems = new ArrayList<>();
    public ArrayList pendingItems = new ArrayList<>();

    public ProgressHolder(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
