/*
 * Inflates or wraps a ConstraintLayout root with a list and an AppToolBar, found by id. inflate
 * always finishes in bind, which returns a binding only if both views exist and otherwise throws a
 * NullPointerException naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellalin.base.ui.AppToolBar;
import com.quarolia.resources.R;

public final class ToolbarListBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppToolBar toolBar;

  public ToolbarListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppToolBar toolBar) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching; attaching is done next, and true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is searched first, so when both views are missing the message names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The id here is toolbar in lower case, while DetailHeaderBinding looks up toolBar; a layout
      // using the other spelling fails this lookup.
      id = R.id.toolbar;
      AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The root is cast, so a root of any other type throws ClassCastException here.
      return new ToolbarListBinding((ConstraintLayout) rootView, recyclerView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
