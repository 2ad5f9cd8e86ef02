/*
 * Holds a CardView root and its title, detail and value text views, stored exactly as passed to
 * the constructor, and getRoot returns the card. Nothing is looked up or null-checked here, so the
 * caller must supply all four views.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView valueText;

    public CardTextBinding(
            @NonNull final CardView rootView,
            @NonNull final TextView titleText,
            @NonNull final TextView detailText,
            @NonNull final TextView valueText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.detailText = detailText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
