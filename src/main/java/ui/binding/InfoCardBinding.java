/*
 * Inflates into a caller-given parent, or wraps a ConstraintLayout root, and finds nine children
 * by id: an icon, a title, a Group, an inner layout, four labels and a divider. inflate always
 * hands its result to bind, which returns a binding only when every id resolves and otherwise
 * throws naming the missing one. All fields are final and non-null once built.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Binding for the altitude watermark template (layout l_w_a).
 */
public final class InfoCardBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView titleText;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so hiding it hides
   * those views as well.
   */
  @NonNull public final Group groupAltitude;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final AppCompatTextView firstLabel;

  @NonNull public final AppCompatTextView secondLabel;

  @NonNull public final AppCompatTextView thirdLabel;

  @NonNull public final AppCompatTextView fourthLabel;

  @NonNull public final View divider;

  /**
   * The four AppCompatTextView labels are positional and share a type, so an out-of-order call
   * compiles but puts the labels in the wrong fields.
   */
  public InfoCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage,
      @NonNull TextView titleText,
      @NonNull Group groupAltitude,
      @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel,
      @NonNull AppCompatTextView fourthLabel,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.groupAltitude = groupAltitude;
    this.contentLayout = contentLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no one-argument overload, so callers must pass a parent, which may be null, and a
    // flag. The parent supplies LayoutParams without attaching; attaching is done next, and a null
    // parent with true throws at addView.
    View root = inflater.inflate(R.layout.l_w_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // The starting 0 is overwritten before any break can happen, so the thrown message always
    // names one of the real ids below.
    int id = 0;
    missingId: {
      // Lookups search only the root's children, in this order, and stop at the first null. For
      // example, if first_label is missing, icon_image through content_layout were found, id holds
      // R.id.first_label, and the four later ids are never searched.
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.group_altitude;
      Group groupAltitude = ViewBindings.findChildViewById(rootView, id);
      if (groupAltitude == null) break missingId;
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) break missingId;
      id = R.id.first_label;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) break missingId;
      id = R.id.second_label;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) break missingId;
      id = R.id.third_label;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) break missingId;
      id = R.id.fourth_label;
      AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) break missingId;
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) break missingId;
      // A root that is not a ConstraintLayout throws ClassCastException here, even when all nine
      // children were found.
      return new InfoCardBinding((ConstraintLayout) rootView, iconImage, titleText, groupAltitude, contentLayout, firstLabel, secondLabel, thirdLabel, fourthLabel, divider);
    }
    // The resource name comes back as package:type/entry, so a missing first_label produces a
    // message ending in id/first_label.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
