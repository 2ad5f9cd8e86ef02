package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** The required-view lookup of the bind() methods: a missing view names its id. */
final class BindingViews {
  private BindingViews() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  static <T extends View> T find(@NonNull View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
