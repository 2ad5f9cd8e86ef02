/*
 * Holds a ConstraintLayout root, a list and an AppToolBar passed in by the caller. It has the same
 * fields as ToolbarListBinding but no inflate or bind, so nothing here verifies that the views
 * share that root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;

public final class ListToolbarBinding2 implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppToolBar toolBar;

  public ListToolbarBinding2(@NonNull ConstraintLayout rootLayout,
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
}
