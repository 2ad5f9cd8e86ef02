package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayoutCompat, not a ConstraintLayout; cardLocationView is the
 * ConstraintLayout inside it.
 */
public final class HeaderPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout cardLocationView;

    @NonNull
    public final View separator;

    @NonNull
    public final AppCompatTextView userName;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatTextView address;

    @NonNull
    public final AppCompatTextView gpsInfo;

    @NonNull
    public final AppCompatTextView userRemark;

    @NonNull
    public final AppCompatTextView locationType;

    @NonNull
    public final AppCompatTextView isForeground;

    /**
     * Seven AppCompatTextView parameters in a row. isForeground is one of them, a text view rather
     * than a flag, so it takes text, not a boolean. A swapped argument compiles.
     */
    public HeaderPanelBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout cardLocationView, @NonNull View separator,
            @NonNull AppCompatTextView userName, @NonNull AppCompatTextView date,
            @NonNull AppCompatTextView address, @NonNull AppCompatTextView gpsInfo,
            @NonNull AppCompatTextView userRemark, @NonNull AppCompatTextView locationType,
            @NonNull AppCompatTextView isForeground) {
        this.rootView = rootView;
        this.cardLocationView = cardLocationView;
        this.separator = separator;
        this.userName = userName;
        this.date = date;
        this.address = address;
        this.gpsInfo = gpsInfo;
        this.userRemark = userRemark;
        this.locationType = locationType;
        this.isForeground = isForeground;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
