/*
 * Holds a ConstraintLayout root with nine children from layout expanded_card: a nested
 * ConstraintLayout, a plain View and seven AppCompatTextViews. inflate creates the tree and calls
 * bind. bind finds each child in a fixed order and stops with a NullPointerException at the first
 * absent one. Several fields are named differently from the ids they come from, so an id in an
 * error message may not match any field name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Binding for the meeting watermark template (layout expanded_card).
 */
public final class ExpandedCardBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ConstraintLayout clTime;

  /**
   * Filled from R.id.indicator_date. It is typed as a plain View, so only View methods are
   * available without a cast.
   */
  @NonNull public final View divider;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvContent;

  /**
   * Filled from R.id.tv_date.
   */
  @NonNull public final AppCompatTextView detailText;

  @NonNull public final AppCompatTextView tvPeopleNumber;

  @NonNull public final AppCompatTextView tvRemark;

  /**
   * Filled from R.id.tv_time.
   */
  @NonNull public final AppCompatTextView footerText;

  @NonNull public final AppCompatTextView tvTitle;

  /**
   * Seven AppCompatTextView parameters sit in a row, and swapping any two compiles while silently
   * mislabelling fields. The order must match the constructor call in bind.
   */
  public ExpandedCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clTime,
      @NonNull View divider,
      @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView tvPeopleNumber,
      @NonNull AppCompatTextView tvRemark,
      @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.clTime = clTime;
    this.divider = divider;
    this.tvAddress = tvAddress;
    this.tvContent = tvContent;
    this.detailText = detailText;
    this.tvPeopleNumber = tvPeopleNumber;
    this.tvRemark = tvRemark;
    this.footerText = footerText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ExpandedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout root rather than parent.
    // Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.expanded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedCardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if tv_people_number is absent, the five
    // earlier lookups succeed, the break fires, and the message names tv_people_number, not the
    // field tvPeopleNumber.
    int id = 0;
    missingId: {
      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) break missingId;
      id = R.id.indicator_date;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) break missingId;
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) break missingId;
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) break missingId;
      id = R.id.tv_date;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) break missingId;
      id = R.id.tv_people_number;
      AppCompatTextView tvPeopleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNumber == null) break missingId;
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) break missingId;
      id = R.id.tv_time;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) break missingId;
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      // Only reached after all nine lookups succeed. rootView must be a ConstraintLayout for this
      // cast.
      return new ExpandedCardBinding((ConstraintLayout) rootView, clTime, divider, tvAddress, tvContent, detailText, tvPeopleNumber, tvRemark, footerText, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
