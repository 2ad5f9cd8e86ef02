package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class GroupIconBinding implements ViewBinding {

  @NonNull public final View root;

  /**
   * ContentGroup and the remaining groups must be found on root by ID when needed, since this
   * binding does not keep them.
   */
  @NonNull public final Group firstGroup;

  @NonNull public final AppCompatImageView iconImage;

  // Only the second group is kept; the other groups are accepted but not stored.
  public GroupIconBinding(@NonNull View root, @NonNull Group contentGroup,
      @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull Group thirdGroup,
      @NonNull Group fourthGroup, @NonNull AppCompatImageView iconImage) {
    this.root = root;
    this.firstGroup = firstGroup;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
