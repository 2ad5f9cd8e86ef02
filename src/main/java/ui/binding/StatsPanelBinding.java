package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Panel views under one ConstraintLayout root. splitBottom is typed as a plain View and
 * bottomButtonsLayout as a LinearLayoutCompat.
 */
public final class StatsPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat bottomButtonsLayout;

    @NonNull
    public final View splitBottom;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final AppCompatTextView tvHoldingTime;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvSevenFrame;

    @NonNull
    public final AppCompatTextView tvSevenFrameDescription;

    @NonNull
    public final AppCompatTextView tvSunBathing;

    /**
     * Six of the eight children are AppCompatTextView, so the compiler cannot catch swapped
     * arguments. Keep the call order matched to the field order. Nulls are stored unchecked.
     */
    public StatsPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat bottomButtonsLayout, @NonNull View splitBottom,
            @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvHoldingTime,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSevenFrame,
            @NonNull AppCompatTextView tvSevenFrameDescription,
            @NonNull AppCompatTextView tvSunBathing) {
        this.rootView = rootView;
        this.bottomButtonsLayout = bottomButtonsLayout;
        this.splitBottom = splitBottom;
        this.tvCount = tvCount;
        this.tvHoldingTime = tvHoldingTime;
        this.tvName = tvName;
        this.tvSevenFrame = tvSevenFrame;
        this.tvSevenFrameDescription = tvSevenFrameDescription;
        this.tvSunBathing = tvSunBathing;
    }

    /**
     * Returns rootView unchanged.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
