/*
 * Holds a ConstraintLayout root, a LinearLayoutCompat and six AppCompatTextViews from layout
 * l_w_c. inflate produces the tree and passes the root to bind. bind resolves the seven children
 * in field order. It throws a NullPointerException naming the first missing id, or returns a
 * binding whose fields are all set.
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
 * Binding for the custom watermark template (layout l_w_c).
 */
public final class StatsPanelBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final LinearLayoutCompat content;

  @NonNull public final AppCompatTextView tvTitle;

  @NonNull public final AppCompatTextView tvDate;

  @NonNull public final AppCompatTextView tvTime;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvCoordinate;

  @NonNull public final AppCompatTextView tvRemark;

  /**
   * tvDate and tvTime sit next to each other with the same type, as do the other text parameters.
   * A swap compiles but shows dates where times are expected, or the reverse.
   */
  public StatsPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat content,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvCoordinate,
      @NonNull AppCompatTextView tvRemark) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvAddress = tvAddress;
    this.tvCoordinate = tvCoordinate;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StatsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent. A requested attach is done
    // by addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.l_w_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsPanelBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. For example, if tv_coordinate is absent, the first five
    // lookups succeed and the message names tv_coordinate.
    int id = 0;
    missingId: {
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) break missingId;
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) break missingId;
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) break missingId;
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) break missingId;
      id = R.id.tv_coordinate;
      AppCompatTextView tvCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinate == null) break missingId;
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) break missingId;
      // Reached only with all seven children found. rootView must be a ConstraintLayout.
      return new StatsPanelBinding((ConstraintLayout) rootView, content, tvTitle, tvDate, tvTime, tvAddress, tvCoordinate, tvRemark);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
