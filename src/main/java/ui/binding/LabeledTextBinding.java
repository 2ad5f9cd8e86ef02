/*
 * Wraps a ConstraintLayout root holding a plain View and a FontTextView value. bind performs both
 * lookups before checking either, and builds the binding only when both are found.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

import com.mellalin.base.ui.FontTextView;

public final class LabeledTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View listCellTopLine;

    @NonNull
    public final FontTextView listCellValue;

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

    @NonNull
    public static LabeledTextBinding bind(@NonNull View rootView) {
        View topLine = ViewBindings.findChildViewById(rootView, R.id.list_cell_top_line);
        FontTextView value = ViewBindings.findChildViewById(rootView, R.id.list_cell_value);
        // One check covers both views, so the message does not say which one was absent. The
        // bindings that track the id in progress do name it.
        if (topLine == null || value == null) {
            throw new NullPointerException("Missing required view in labeled_text");
        }
        // rootView must be a ConstraintLayout, or the cast throws ClassCastException after both
        // lookups succeeded.
        return new LabeledTextBinding((ConstraintLayout) rootView, topLine, value);
    }
}
