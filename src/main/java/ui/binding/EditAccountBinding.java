/*
 * Holds typed references to a ConstraintLayout root and eight children: a toolbar, a title, and,
 * for each of email and password, an input layout, its edit text and a hint text. There is no bind
 * or inflate here. Whoever creates the binding must find the views and pass them to the
 * constructor. The instance only stores them and returns the root from getRoot.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mellalin.base.ui.AppToolBar;
import com.mellalin.base.ui.FontTextView;

public final class EditAccountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextInputLayout accountDialogEmailInputLayout;

    @NonNull
    public final TextInputEditText accountDialogEmailInputView;

    @NonNull
    public final FontTextView accountDialogTitle;

    @NonNull
    public final TextInputLayout accountDialogPasswordInputLayout;

    @NonNull
    public final TextInputEditText accountDialogPasswordInputView;

    @NonNull
    public final AppToolBar accountDialogToolBar;

    @NonNull
    public final FontTextView accountDialogTvEmailHint;

    @NonNull
    public final FontTextView accountDialogTvPasswordHint;

    /**
     * Several parameters share a type: two TextInputLayouts, two TextInputEditTexts and three
     * FontTextViews. Swapped email and password arguments therefore still compile, and the mapping
     * depends on argument order alone.
     */
    public EditAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout accountDialogEmailInputLayout,
            @NonNull TextInputEditText accountDialogEmailInputView,
            @NonNull FontTextView accountDialogTitle,
            @NonNull TextInputLayout accountDialogPasswordInputLayout,
            @NonNull TextInputEditText accountDialogPasswordInputView,
            @NonNull AppToolBar accountDialogToolBar, @NonNull FontTextView accountDialogTvEmailHint,
            @NonNull FontTextView accountDialogTvPasswordHint) {
        this.rootView = rootView;
        this.accountDialogEmailInputLayout = accountDialogEmailInputLayout;
        this.accountDialogEmailInputView = accountDialogEmailInputView;
        this.accountDialogTitle = accountDialogTitle;
        this.accountDialogPasswordInputLayout = accountDialogPasswordInputLayout;
        this.accountDialogPasswordInputView = accountDialogPasswordInputView;
        this.accountDialogToolBar = accountDialogToolBar;
        this.accountDialogTvEmailHint = accountDialogTvEmailHint;
        this.accountDialogTvPasswordHint = accountDialogTvPasswordHint;
    }

    /**
     * Returns the root passed to the constructor, never one of the input children.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
