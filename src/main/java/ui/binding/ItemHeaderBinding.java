/*
 * Holds a header row's root, action icon and title, all passed in by the caller; nothing is looked
 * up or inflated here.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.FontTextView;

public final class ItemHeaderBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView actionIcon;

  @NonNull public final FontTextView titleText;

  public ItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull FontTextView titleText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout that was given to the constructor, typed as View.
    return rootView;
  }
}
