package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and clAddress are both ConstraintLayout. getRoot() returns the outer one, never
 * clAddress (the address row).
 */
public final class SummaryCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAddress;

    @NonNull
    public final AppCompatTextView tvAddress;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView tvTime;

    /**
     * tvAddress is an AppCompatTextView, while primaryText (date) and tvTime are plain TextView.
     * The two TextViews can be swapped without a compile error.
     */
    public SummaryCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddress, @NonNull AppCompatTextView tvAddress,
            @NonNull TextView primaryText, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.clAddress = clAddress;
        this.tvAddress = tvAddress;
        this.primaryText = primaryText;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
