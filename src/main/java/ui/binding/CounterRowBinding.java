/*
 * Holds a LinearLayoutCompat root and seven AppCompatTextView rows from layout l_w_e. inflate
 * builds the view tree and passes its root to bind. bind finds each row by id in field order and
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find. Every field is final and set once construction succeeds, so callers can write text
 * into any row without null checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/**
 * Binding for the engineering watermark template (layout l_w_e).
 */
public final class CounterRowBinding implements ViewBinding {

  @NonNull public final LinearLayoutCompat rootLayout;

  @NonNull public final AppCompatTextView tvTitle;

  @NonNull public final AppCompatTextView tvTime;

  @NonNull public final AppCompatTextView tvArea;

  @NonNull public final AppCompatTextView tvContent;

  @NonNull public final AppCompatTextView tvManager;

  @NonNull public final AppCompatTextView tvAddress;

  @NonNull public final AppCompatTextView tvRemark;

  /**
   * All seven text arguments share one type, so the compiler cannot catch a swapped order. The
   * order must match the constructor call at the end of bind.
   */
  public CounterRowBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvArea,
      @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvManager,
      @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvRemark) {
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvArea = tvArea;
    this.tvContent = tvContent;
    this.tvManager = tvManager;
    this.tvAddress = tvAddress;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CounterRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root itself. With true,
    // inflate would return parent instead. parent still shapes the layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.l_w_e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterRowBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it naming the absent view. For
    // example, a layout lacking tv_manager exits after four successful lookups, and the message
    // names tv_manager.
    int id = 0;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) break missingId;
      id = R.id.tv_area;
      AppCompatTextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) break missingId;
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) break missingId;
      id = R.id.tv_manager;
      AppCompatTextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) break missingId;
      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) break missingId;
      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) break missingId;
      // The root must itself be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new CounterRowBinding((LinearLayoutCompat) rootView, tvTitle, tvTime, tvArea, tvContent, tvManager, tvAddress, tvRemark);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
