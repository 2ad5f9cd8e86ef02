package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView is a ConstraintLayout and detailRowRoot a separate LinearLayoutCompat inside it.
 * getRoot() returns the ConstraintLayout, not detailRowRoot, despite the name.
 */
public final class DetailRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat detailRowRoot;

    @NonNull
    public final AppCompatTextView detailRowLabelTitle;

    @NonNull
    public final AppCompatTextView detailRowValue;

    @NonNull
    public final AppCompatTextView detailRowValueUnit;

    @NonNull
    public final AppCompatTextView detailRowValueHint;

    @NonNull
    public final AppCompatTextView detailRowStartText;

    @NonNull
    public final AppCompatTextView detailRowEndText;

    /**
     * Six AppCompatTextView parameters follow each other: title, value, unit, hint, start and end
     * text. A misordered call compiles and fills the wrong fields.
     */
    public DetailRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat detailRowRoot,
            @NonNull AppCompatTextView detailRowLabelTitle,
            @NonNull AppCompatTextView detailRowValue,
            @NonNull AppCompatTextView detailRowValueUnit,
            @NonNull AppCompatTextView detailRowValueHint,
            @NonNull AppCompatTextView detailRowStartText,
            @NonNull AppCompatTextView detailRowEndText) {
        this.rootView = rootView;
        this.detailRowRoot = detailRowRoot;
        this.detailRowLabelTitle = detailRowLabelTitle;
        this.detailRowValue = detailRowValue;
        this.detailRowValueUnit = detailRowValueUnit;
        this.detailRowValueHint = detailRowValueHint;
        this.detailRowStartText = detailRowStartText;
        this.detailRowEndText = detailRowEndText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
