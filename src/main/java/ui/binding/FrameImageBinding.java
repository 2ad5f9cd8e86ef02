/*
 * Pairs a FrameLayout root with a single ImageView named loadingPre, both stored as passed, and
 * getRoot returns the frame.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView loadingPre;

    /**
     * Nothing is looked up or checked here, so the caller supplies both views.
     */
    public FrameImageBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView loadingPre) {
        this.rootView = rootView;
        this.loadingPre = loadingPre;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
