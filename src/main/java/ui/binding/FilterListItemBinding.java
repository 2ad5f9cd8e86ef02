/*
 * Holds a ConstraintLayout root and six children from layout filter_list_item: two
 * AppCompatImageViews, a LinearLayout and three AppCompatTextViews. inflate produces the tree and
 * calls bind. bind resolves the children in field order and returns a binding only when all six
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Binding for the brand watermark template (layout filter_list_item).
 */
public final class FilterListItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final AppCompatImageView brandIm;

  @NonNull public final AppCompatImageView selectIm;

  @NonNull public final LinearLayout contact;

  @NonNull public final AppCompatTextView title;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvTime;

  /**
   * brandIm and selectIm share a type, as do the three text views. Argument order alone decides
   * which view lands in which field.
   */
  public FilterListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView brandIm,
      @NonNull AppCompatImageView selectIm,
      @NonNull LinearLayout contact,
      @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvTime) {
    this.rootLayout = rootLayout;
    this.brandIm = brandIm;
    this.selectIm = selectIm;
    this.contact = contact;
    this.title = title;
    this.tvAddress = tvAddress;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind then casts. When
    // attachToParent is true, the root is added manually, and parent must be non-null.
    View root = inflater.inflate(R.layout.filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup. For example, with contact absent, the two image lookups
    // succeed first and the message names contact.
    int id = 0;
    missingId: {
      id = R.id.brand_im;
      AppCompatImageView brandIm = ViewBindings.findChildViewById(rootView, id);
      if (brandIm == null) break missingId;
      id = R.id.select_im;
      AppCompatImageView selectIm = ViewBindings.findChildViewById(rootView, id);
      if (selectIm == null) break missingId;
      id = R.id.contact;
      LinearLayout contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) break missingId;
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) break missingId;
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) break missingId;
      // All six children were found. The cast now requires rootView to be a ConstraintLayout.
      return new FilterListItemBinding((ConstraintLayout) rootView, brandIm, selectIm, contact, title, tvAddress, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
