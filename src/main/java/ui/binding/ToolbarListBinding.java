package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;

/**
 * Views are stored, not looked up, so a wrong view passed for a parameter shows up only when the
 * caller uses it.
 */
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
}
