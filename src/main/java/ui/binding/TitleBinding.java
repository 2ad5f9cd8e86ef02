/*
 * Holds a ConstraintLayout root and a single FontTextView named titleText, both passed in by the
 * caller and stored unchanged. getRoot returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class TitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView titleText;

    public TitleBinding(
            @NonNull final ConstraintLayout rootView, @NonNull final FontTextView titleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
