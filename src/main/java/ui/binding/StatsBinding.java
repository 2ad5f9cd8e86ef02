/*
 * Wraps a ConstraintLayout root and returns it from getRoot. The constructor takes four text views
 * alongside the root, but the only field it sets is rootView.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StatsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public StatsBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final TextView heightText,
            @NonNull final TextView weightText,
            @NonNull final TextView speciesText,
            @NonNull final TextView temperatureText
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
