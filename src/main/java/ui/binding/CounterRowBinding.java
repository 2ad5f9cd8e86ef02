package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Seven AppCompatTextView children share one type, so argument order is the only guard against
 * mixing them.
 */
public final class CounterRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView counterLeftValue;

    @NonNull
    public final AppCompatTextView counterLeftTitle;

    @NonNull
    public final AppCompatTextView counterMiddleTitle;

    @NonNull
    public final AppCompatTextView counterMiddleValue;

    @NonNull
    public final AppCompatTextView counterRightTitle;

    @NonNull
    public final AppCompatTextView counterRightValue;

    @NonNull
    public final AppCompatTextView counterValue;

    /**
     * The pair order is not uniform: left is value then title, but middle and right are title then
     * value. counterValue comes last and stands apart from the three pairs.
     */
    public CounterRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView counterLeftValue, @NonNull AppCompatTextView counterLeftTitle,
            @NonNull AppCompatTextView counterMiddleTitle,
            @NonNull AppCompatTextView counterMiddleValue,
            @NonNull AppCompatTextView counterRightTitle,
            @NonNull AppCompatTextView counterRightValue,
            @NonNull AppCompatTextView counterValue) {
        this.rootView = rootView;
        this.counterLeftValue = counterLeftValue;
        this.counterLeftTitle = counterLeftTitle;
        this.counterMiddleTitle = counterMiddleTitle;
        this.counterMiddleValue = counterMiddleValue;
        this.counterRightTitle = counterRightTitle;
        this.counterRightValue = counterRightValue;
        this.counterValue = counterValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
