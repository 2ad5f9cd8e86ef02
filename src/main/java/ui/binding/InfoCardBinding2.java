package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and cardLayout are both ConstraintLayout. getRoot() returns the outer one.
 */
public final class InfoCardBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final AppCompatTextView cardTitle;

    @NonNull
    public final AppCompatTextView infoCardSubTitle;

    @NonNull
    public final AppCompatTextView cardTitle2;

    @NonNull
    public final AppCompatTextView cardTitle3;

    @NonNull
    public final AppCompatTextView cardTitle4;

    @NonNull
    public final AppCompatTextView cardTitle5;

    @NonNull
    public final AppCompatTextView cardTitle6;

    @NonNull
    public final AppCompatTextView cardTitle7;

    /**
     * infoCardSubTitle sits between cardTitle and cardTitle2 in argument order. Every title is an
     * AppCompatTextView, so a shifted argument compiles and fills the wrong field.
     */
    public InfoCardBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardLayout, @NonNull AppCompatTextView cardTitle,
            @NonNull AppCompatTextView infoCardSubTitle,
            @NonNull AppCompatTextView cardTitle2, @NonNull AppCompatTextView cardTitle3,
            @NonNull AppCompatTextView cardTitle4, @NonNull AppCompatTextView cardTitle5,
            @NonNull AppCompatTextView cardTitle6, @NonNull AppCompatTextView cardTitle7) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.cardTitle = cardTitle;
        this.infoCardSubTitle = infoCardSubTitle;
        this.cardTitle2 = cardTitle2;
        this.cardTitle3 = cardTitle3;
        this.cardTitle4 = cardTitle4;
        this.cardTitle5 = cardTitle5;
        this.cardTitle6 = cardTitle6;
        this.cardTitle7 = cardTitle7;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
