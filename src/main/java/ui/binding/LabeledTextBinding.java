package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

/**
 * Shares listCellTopLine and listCellValue with ListCellBinding but has no title or icon. It is a
 * separate type.
 */
public final class LabeledTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View listCellTopLine;

    @NonNull
    public final FontTextView listCellValue;

    /**
     * listCellTopLine is a plain View. Both are stored without checks.
     */
    public LabeledTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull View listCellTopLine, @NonNull FontTextView listCellValue) {
        this.rootView = rootView;
        this.listCellTopLine = listCellTopLine;
        this.listCellValue = listCellValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
