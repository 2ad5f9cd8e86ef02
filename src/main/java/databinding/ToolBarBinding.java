/*
 * Holds the views of app_toolbar_layout: the status bar spacer, back and action buttons, title,
 * and right button container. The caller passes in views it has already found, since no inflate or
 * bind is shown here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

/**
 * Binding of layout app_toolbar_layout, inflated into the AppToolBar card itself.
 */
public final class ToolBarBinding implements ViewBinding {
    /**
     * The root is a CardView; getRoot returns it as a plain View.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final View spaceStatusbar;

    @NonNull
    public final ImageView titleBarBack;

    @NonNull
    public final ImageView titleBarBtn;

    @NonNull
    public final FontTextView titleBarTitle;

    @NonNull
    public final FrameLayout titleRightBtnContainer;

    /**
     * The fields are final, so each binding keeps the views it was given.
     */
    public ToolBarBinding(@NonNull CardView rootView, @NonNull View spaceStatusbar,
            @NonNull ImageView titleBarBack, @NonNull ImageView titleBarBtn,
            @NonNull FontTextView titleBarTitle, @NonNull FrameLayout titleRightBtnContainer) {
        this.rootView = rootView;
        this.spaceStatusbar = spaceStatusbar;
        this.titleBarBack = titleBarBack;
        this.titleBarBtn = titleBarBtn;
        this.titleBarTitle = titleBarTitle;
        this.titleRightBtnContainer = titleRightBtnContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is the CardView as passed in.
        return rootView;
    }
}
