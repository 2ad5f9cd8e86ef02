package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class ContentListBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final FontTextView titleText;

  /**
   * A nested ConstraintLayout resolves its own constraints; views inside it can only be
   * constrained to each other or to it, not to siblings in rootLayout.
   */
  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final RecyclerView recyclerView;

  public ContentListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
