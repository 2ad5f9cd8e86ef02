package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;
import com.mellalin.base.ui.FontTextView;

/**
 * Binding for a header with a toolbar, three titles, dividers and a list. Both Group fields are
 * ConstraintLayout helpers that are never drawn themselves.
 */
public final class DetailHeaderBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final FontTextView titleText;

  @NonNull public final FontTextView subtitleText;

  @NonNull public final View firstDivider;

  @NonNull public final View secondDivider;

  /**
   * Visibility or elevation set on a Group is applied to every view it references, overriding
   * values set on those views directly.
   */
  @NonNull public final Group firstGroup;

  @NonNull public final View thirdDivider;

  @NonNull public final Group secondGroup;

  @NonNull public final FontTextView thirdTitleText;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppToolBar toolBar;

  public DetailHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontTextView titleText, @NonNull FontTextView subtitleText,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull Group firstGroup,
      @NonNull View thirdDivider, @NonNull Group secondGroup,
      @NonNull FontTextView thirdTitleText, @NonNull RecyclerView recyclerView,
      @NonNull AppToolBar toolBar) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstGroup = firstGroup;
    this.thirdDivider = thirdDivider;
    this.secondGroup = secondGroup;
    this.thirdTitleText = thirdTitleText;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
