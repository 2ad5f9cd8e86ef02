package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

/**
 * Three Group helpers in one constraint root. If a view is referenced by more than one group, it
 * takes the visibility of whichever group updates last, so toggle overlapping groups together.
 */
public final class GroupedStatusBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final Group firstGroup;

  @NonNull public final Group secondGroup;

  @NonNull public final Group thirdGroup;

  @NonNull public final AppCompatImageView firstIcon;

  @NonNull public final AppCompatImageView secondIcon;

  @NonNull public final FontTextView titleText;

  @NonNull public final AppCompatTextView subtitleText;

  public GroupedStatusBinding(@NonNull ConstraintLayout rootLayout, @NonNull Group firstGroup,
      @NonNull Group secondGroup, @NonNull Group thirdGroup,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull FontTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
