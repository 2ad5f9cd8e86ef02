/*
 * Holds a ConstraintLayout root with its title text, crop view, check box and toolbar. The
 * constructor stores the views as given, and getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.view.UCropView;
import com.mellalin.base.ui.AppToolBar;
import com.mellalin.base.ui.FontTextView;

public final class CropPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final UCropView cropView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final AppToolBar toolbar;

    public CropPageBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FontTextView titleText,
            @NonNull final UCropView cropView,
            @NonNull final CheckBox checkBox,
            @NonNull final AppToolBar toolbar
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cropView = cropView;
        this.checkBox = checkBox;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
