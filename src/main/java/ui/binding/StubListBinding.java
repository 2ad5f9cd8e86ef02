package ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class StubListBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  /**
   * Once inflated, the stub leaves the hierarchy, so this reference no longer points at a visible
   * view; keep the view inflate() returns.
   */
  @NonNull public final ViewStub stubView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final LinearContainerBinding emptyState;

  public StubListBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewStub stubView,
      @NonNull RecyclerView recyclerView, @NonNull LinearContainerBinding emptyState) {
    this.rootLayout = rootLayout;
    this.stubView = stubView;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
