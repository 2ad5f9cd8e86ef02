/*
 * Inflates the view_empty_state layout, optionally adds it to a parent, and wraps its
 * LinearLayoutCompat root. No children are bound.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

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

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root receives no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating with false, so passing attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearContainerBinding bind(@NonNull View rootView) {
        // A null argument throws with the message rootView, and a root that is not a
        // LinearLayoutCompat fails the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearContainerBinding((LinearLayoutCompat) rootView);
    }
}
