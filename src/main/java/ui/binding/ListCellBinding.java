/*
 * Holds a ConstraintLayout root with two FontTextViews, an ImageView and a plain View. There is no
 * bind or inflate here. The constructor stores the root and four children exactly as passed, and
 * getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class ListCellBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView listCellTitle;

    @NonNull
    public final ImageView listCellIcon;

    @NonNull
    public final View listCellTopLine;

    @NonNull
    public final FontTextView listCellValue;

    /**
     * listCellTitle and listCellValue share a type, so their position in the argument list is the
     * only thing that assigns them.
     */
    public ListCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontTextView listCellTitle, @NonNull ImageView listCellIcon,
            @NonNull View listCellTopLine, @NonNull FontTextView listCellValue) {
        this.rootView = rootView;
        this.listCellTitle = listCellTitle;
        this.listCellIcon = listCellIcon;
        this.listCellTopLine = listCellTopLine;
        this.listCellValue = listCellValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
