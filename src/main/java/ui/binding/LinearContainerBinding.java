package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only view is its LinearLayoutCompat root, which getRoot returns.
 */
public final class LinearContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public LinearContainerBinding(@NonNull final LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
