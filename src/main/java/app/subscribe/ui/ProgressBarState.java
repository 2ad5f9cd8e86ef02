/*
 * Mutable state shared by the progress animation listeners. It holds the ProgressBar they drive,
 * an animating flag that ProgressResetAnimListener clears, and two raw pending lists.
 */
package app.subscribe.ui;

import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressBarState {
    public final ProgressBar progressBar;
    public boolean animating = false;
    public ArrayList pendingValues = new ArrayList();
    public ArrayList pendingCallbacks = new ArrayList();

    public ProgressBarState(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
