/*
 * Binds a layout whose root view is itself a FontTextView, so there are no children to look up.
 * bind checks for null, casts the root and stores the same object in both fields.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final FontTextView rootView;

    @NonNull
    public final FontTextView simpleTextView;

    public SingleTextBinding(@NonNull FontTextView rootView,
            @NonNull FontTextView simpleTextView) {
        this.rootView = rootView;
        this.simpleTextView = simpleTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        FontTextView simpleTextView = (FontTextView) rootView;

        // rootView and simpleTextView refer to one instance, so getRoot returns the text view
        // itself.
        return new SingleTextBinding(simpleTextView, simpleTextView);
    }
}
