/*
 * Builds a binding for a ConstraintLayout page with a toolbar, three text views, three divider
 * views, two Group helpers and a list, all found by id. inflate always routes through bind, and
 * bind either returns a complete binding or throws naming the first id it could not find. No field
 * can be null after construction, because the constructor is reached only after every lookup
 * succeeded.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quarolia.resources.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.mellalin.base.ui.AppToolBar;
import com.mellalin.base.ui.FontTextView;

public final class DetailHeaderBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final FontTextView titleText;

  @NonNull public final FontTextView subtitleText;

  @NonNull public final View firstDivider;

  @NonNull public final View secondDivider;

  /**
   * A ConstraintLayout Group is a helper whose visibility is applied to the views it references,
   * so changing it affects those views rather than a container.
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

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and attaching is a separate step. Asking to
    // attach with a null parent fails with a NullPointerException at addView, after inflation has
    // already run.
    View root = inflater.inflate(R.layout.a_m_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run strictly in field order, and each one breaks out as soon as a view is null.
    // For example, if secondGroup is absent, titleText through thirdDivider were found, id equals
    // R.id.secondGroup, and the four later ids are never searched.
    missingId: {
        id = R.id.titleText;
        FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }
        id = R.id.subtitleText;
        FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }
        id = R.id.firstDivider;
        View firstDivider = ViewBindings.findChildViewById(rootView, id);
        if (firstDivider == null) {
          break missingId;
        }
        id = R.id.secondDivider;
        View secondDivider = ViewBindings.findChildViewById(rootView, id);
        if (secondDivider == null) {
          break missingId;
        }
        id = R.id.firstGroup;
        Group firstGroup = ViewBindings.findChildViewById(rootView, id);
        if (firstGroup == null) {
          break missingId;
        }
        id = R.id.thirdDivider;
        View thirdDivider = ViewBindings.findChildViewById(rootView, id);
        if (thirdDivider == null) {
          break missingId;
        }
        id = R.id.secondGroup;
        Group secondGroup = ViewBindings.findChildViewById(rootView, id);
        if (secondGroup == null) {
          break missingId;
        }
        id = R.id.thirdTitleText;
        FontTextView thirdTitleText = ViewBindings.findChildViewById(rootView, id);
        if (thirdTitleText == null) {
          break missingId;
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }
        // The id is toolBar with a capital B, unlike the toolbar id that ToolbarListBinding looks
        // up.
        id = R.id.toolBar;
        AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
        if (toolBar == null) {
          break missingId;
        }
      // The arguments are positional, and several share a type (three FontTextViews, three Views,
      // two Groups), so swapping two of them compiles but binds the wrong view. A root that is not
      // a ConstraintLayout throws ClassCastException here.
      return new DetailHeaderBinding((ConstraintLayout) rootView, titleText, subtitleText, firstDivider, secondDivider, firstGroup, thirdDivider, secondGroup, thirdTitleText, recyclerView, toolBar);
    }
    // getResourceName returns the package:type/entry form, so the message ends with id/ and the
    // name of the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
