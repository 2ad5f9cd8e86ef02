/*
 * Binds layout i_m_p_d, a ConstraintLayout root with a FontTextView and an ImageView. The
 * one-argument inflate calls the three-argument form with no parent. That form inflates,
 * optionally attaches, and passes the root to bind. bind looks up titleText and then icon,
 * throwing a NullPointerException naming the first id not found.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quarolia.resources.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.mellalin.base.ui.FontTextView;

/**
 * Shares the field names titleText and icon with ListCellBinding but is a separate
 * type. Neither can stand in for the other.
 */
public final class TitleImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final ImageView icon;

    public TitleImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontTextView titleText, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleImageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached so that the inflated root, not parent, reaches bind.
      // Attaching through addView requires a non-null parent.
      View root = inflater.inflate(R.layout.i_m_p_d, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static TitleImageBinding bind(@NonNull View rootView) {
      // id starts unassigned and is set before each lookup. For example, if titleText is present
      // but icon is not, id holds R.id.icon when the block breaks, and the message names it.
      int id;
      missingId: {
          id = R.id.titleText;
          FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
          if (titleText == null) {
            break missingId;
          }
          id = R.id.icon;
          ImageView icon = ViewBindings.findChildViewById(rootView, id);
          if (icon == null) {
            break missingId;
          }
        // Both lookups succeeded. The cast needs rootView to be a ConstraintLayout.
        return new TitleImageBinding((ConstraintLayout) rootView, titleText, icon);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
