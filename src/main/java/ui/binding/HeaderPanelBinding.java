/*
 * Holds a LinearLayoutCompat root with a nested ConstraintLayout and seven AppCompatTextViews from
 * layout l_w_p. inflate creates the tree and passes it to bind. bind looks up each child in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first id
 * not found. detailText and footerText come from the ids tv_date and tv_time, so field names and
 * id names differ for those two.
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
 * Binding for the patrol watermark template (layout l_w_p).
 */
public final class HeaderPanelBinding implements ViewBinding {

  @NonNull public final LinearLayoutCompat rootLayout;

  @NonNull public final ConstraintLayout clTime;

  @NonNull public final AppCompatTextView tvTitle;

  @NonNull public final AppCompatTextView detailText;

  @NonNull public final AppCompatTextView footerText;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvManager;

  @NonNull public final AppCompatTextView tvContent;

  @NonNull public final AppCompatTextView tvRemark;

  /**
   * The seven text parameters share one type, so their order is unchecked. It must match bind,
   * where tv_date feeds detailText and tv_time feeds footerText.
   */
  public HeaderPanelBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull ConstraintLayout clTime,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvManager,
      @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvRemark) {
    this.rootLayout = rootLayout;
    this.clTime = clTime;
    this.tvTitle = tvTitle;
    this.detailText = detailText;
    this.footerText = footerText;
    this.tvAddress = tvAddress;
    this.tvManager = tvManager;
    this.tvContent = tvContent;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, not the parent. Any attaching is then
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.l_w_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPanelBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. For example, if tv_address is missing, the lookups for
    // cl_time, tv_title, tv_date and tv_time succeed, and the message names tv_address.
    int id = 0;
    missingId: {
      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) break missingId;
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.tv_date;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) break missingId;
      id = R.id.tv_time;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) break missingId;
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) break missingId;
      id = R.id.tv_manager;
      AppCompatTextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) break missingId;
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) break missingId;
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) break missingId;
      // The root must be a LinearLayoutCompat, while clTime is the nested ConstraintLayout found
      // above.
      return new HeaderPanelBinding((LinearLayoutCompat) rootView, clTime, tvTitle, detailText, footerText, tvAddress, tvManager, tvContent, tvRemark);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
