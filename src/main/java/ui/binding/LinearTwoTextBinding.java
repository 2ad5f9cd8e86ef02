/*
 * Keeps a LinearLayout root with a left and a right TextView, all passed in by the caller and
 * stored unchanged, and getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTwoTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * The argument order is root, left, right, so swapping the two text views in a call would
     * silently swap the fields.
     */
    public LinearTwoTextBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final TextView leftText,
            @NonNull final TextView rightText
    ) {
        this.rootView = rootView;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
