package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and cardLayout are both ConstraintLayout. getRoot() returns the outer one.
 */
public final class ExpandedCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final View itemDividerLine;

    @NonNull
    public final AppCompatTextView tvCardTitle;

    @NonNull
    public final AppCompatTextView tvCardTitle2;

    @NonNull
    public final AppCompatTextView tvCardTitle3;

    @NonNull
    public final AppCompatTextView tvCardTitle4;

    @NonNull
    public final AppCompatTextView tvCardTitle5;

    @NonNull
    public final AppCompatTextView tvCardTitle6;

    @NonNull
    public final AppCompatTextView tvCardTitle7;

    /**
     * Seven AppCompatTextView titles follow itemDividerLine. The first is tvCardTitle with no
     * number, then tvCardTitle2 to tvCardTitle7. All share one type, so misordering compiles
     * silently.
     */
    public ExpandedCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardLayout, @NonNull View itemDividerLine,
            @NonNull AppCompatTextView tvCardTitle, @NonNull AppCompatTextView tvCardTitle2,
            @NonNull AppCompatTextView tvCardTitle3, @NonNull AppCompatTextView tvCardTitle4,
            @NonNull AppCompatTextView tvCardTitle5, @NonNull AppCompatTextView tvCardTitle6,
            @NonNull AppCompatTextView tvCardTitle7) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.itemDividerLine = itemDividerLine;
        this.tvCardTitle = tvCardTitle;
        this.tvCardTitle2 = tvCardTitle2;
        this.tvCardTitle3 = tvCardTitle3;
        this.tvCardTitle4 = tvCardTitle4;
        this.tvCardTitle5 = tvCardTitle5;
        this.tvCardTitle6 = tvCardTitle6;
        this.tvCardTitle7 = tvCardTitle7;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
