/*
 * Holds a ConstraintLayout root with a label text and an icon image, both stored as passed to the
 * constructor. getRoot returns the root, so the holder can be used wherever a ViewBinding is
 * expected.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView labelText;

    @NonNull
    public final ImageView iconView;

    public IconTextBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FontTextView labelText,
            @NonNull final ImageView iconView
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
