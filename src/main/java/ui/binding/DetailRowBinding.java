/*
 * Holds a ConstraintLayout root, a LinearLayoutCompat group and six AppCompatTextView children
 * from layout detail_row. inflate inflates that layout and hands the root to bind. bind resolves
 * the seven children by id one after another. The first missing child aborts with a
 * NullPointerException naming it; otherwise a fully populated binding is returned. The binding
 * keeps no state beyond these final view references.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Binding for the coordinate watermark template (layout detail_row).
 */
public final class DetailRowBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final LinearLayoutCompat llCoordinate;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView valueText;

  @NonNull public final AppCompatTextView unitText;

  @NonNull public final AppCompatTextView extraText;

  @NonNull public final AppCompatTextView startText;

  @NonNull public final AppCompatTextView tvTime;

  /**
   * Six of the seven child parameters share AppCompatTextView, so only llCoordinate's position is
   * checked by the compiler. The rest rely on matching the order used in bind.
   */
  public DetailRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat llCoordinate,
      @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView unitText,
      @NonNull AppCompatTextView extraText,
      @NonNull AppCompatTextView startText,
      @NonNull AppCompatTextView tvTime) {
    this.rootLayout = rootLayout;
    this.llCoordinate = llCoordinate;
    this.tvAddress = tvAddress;
    this.valueText = valueText;
    this.unitText = unitText;
    this.extraText = extraText;
    this.startText = startText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the inflated layout, not the parent.
    // parent still supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // The id is stored before each lookup so the throw after the block can name the view that
    // broke out. For example, a missing unit_text is reported after ll_coordinate, tv_address and
    // value_text were all found.
    int id = 0;
    missingId: {
      id = R.id.ll_coordinate;
      LinearLayoutCompat llCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinate == null) break missingId;
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) break missingId;
      id = R.id.value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) break missingId;
      id = R.id.unit_text;
      AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) break missingId;
      id = R.id.extra_text;
      AppCompatTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) break missingId;
      id = R.id.start_text;
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) break missingId;
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) break missingId;
      // Field names follow the ids with camel case (value_text gives valueText, start_text gives
      // startText). The root cast requires a ConstraintLayout.
      return new DetailRowBinding((ConstraintLayout) rootView, llCoordinate, tvAddress, valueText, unitText, extraText, startText, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
