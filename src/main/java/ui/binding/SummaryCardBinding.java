package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and contentLayout are both ConstraintLayout. getRoot() returns the outer one, never
 * contentLayout.
 */
public final class SummaryCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvBadge;

    @NonNull
    public final TextView tvLabel;

    /**
     * tvTitle is an AppCompatTextView, while tvBadge and tvLabel are plain TextView. The two
     * TextViews can be swapped without a compile error.
     */
    public SummaryCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView tvTitle,
            @NonNull TextView tvBadge, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tvTitle = tvTitle;
        this.tvBadge = tvBadge;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
