/*
 * Holds a ConstraintLayout root with a close image, a RecyclerView and a FontTextView named
 * emptyText, all as passed to the constructor. getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class ListPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FontTextView emptyText;

    /**
     * No lookup happens here: the caller finds the three children and passes them in the order
     * root, close, list, text.
     */
    public ListPageBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageView closeView,
            @NonNull final RecyclerView recyclerView,
            @NonNull final FontTextView emptyText
    ) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
