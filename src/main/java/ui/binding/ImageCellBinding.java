/*
 * Binds layout i_m_p, a ConstraintLayout root holding one ImageView named icon. The one-argument
 * inflate delegates with no parent and no attaching. The three-argument form inflates and passes
 * the root to bind, which finds icon or throws a NullPointerException naming its id.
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

public final class ImageCellBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    public ImageCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCellBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent, layout_ attributes on the layout's root are not turned into layout
      // params until the view is added somewhere.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.i_m_p, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ImageCellBinding bind(@NonNull View rootView) {
      // id starts unassigned. The compiler still accepts its use after the block, because the only
      // break follows the assignment.
      int id;
      missingId: {
          id = R.id.icon;
          ImageView icon = ViewBindings.findChildViewById(rootView, id);
          if (icon == null) {
            break missingId;
          }
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ImageCellBinding((ConstraintLayout) rootView, icon);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
