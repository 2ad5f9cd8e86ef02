package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

/**
 * Shares the field names listCellTitle and listCellIcon with ListCellBinding but is a separate
 * type. Neither can stand in for the other.
 */
public final class TitleImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView listCellTitle;

    @NonNull
    public final ImageView listCellIcon;

    /**
     * Stores its arguments as given, without null checks.
     */
    public TitleImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontTextView listCellTitle, @NonNull ImageView listCellIcon) {
        this.rootView = rootView;
        this.listCellTitle = listCellTitle;
        this.listCellIcon = listCellIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
