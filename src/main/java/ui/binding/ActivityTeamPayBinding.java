/*
 * Inflates layout a_t_p and fills each field in the constructor by id lookup, so a binding exists
 * only when all nineteen required children are present. find throws NullPointerException naming
 * the first missing id, which stops construction there. The constructor is private, so inflate is
 * the only way to get a binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

/** Views of the team pay page (layout a_t_p). */
public final class ActivityTeamPayBinding implements ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final View toolbar;
  @NonNull public final View btnLeft;
  @NonNull public final TextView payBtn;
  @NonNull public final ImageView agreeCheck;
  @NonNull public final ImageView renewalCheck;
  @NonNull public final View wxChannel;
  @NonNull public final View aliChannel;
  @NonNull public final TextView joinTeamBtn;
  @NonNull public final ImageView userHead;
  @NonNull public final View agreeLayout;
  @NonNull public final View payChannelLayout;
  @NonNull public final FrameLayout product1;
  @NonNull public final FrameLayout product2;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView agreement;
  @NonNull public final View btnDialog;
  @NonNull public final TextView tvPro;
  @NonNull public final TextView subDesc;

  private ActivityTeamPayBinding(@NonNull View root) {
    rootView = root;
    // The lookups run in field order; the first failure aborts construction, so ids after it are
    // never checked.
    toolbar = find(root, R.id.toolbar);
    btnLeft = find(root, R.id.btn_left);
    payBtn = find(root, R.id.pay_btn);
    agreeCheck = find(root, R.id.agree_check);
    renewalCheck = find(root, R.id.renewal_check);
    wxChannel = find(root, R.id.wx_channel);
    aliChannel = find(root, R.id.ali_channel);
    joinTeamBtn = find(root, R.id.join_team_btn);
    userHead = find(root, R.id.user_head);
    agreeLayout = find(root, R.id.agree_layout);
    payChannelLayout = find(root, R.id.pay_channel_layout);
    product1 = find(root, R.id.product_1);
    product2 = find(root, R.id.product_2);
    tvName = find(root, R.id.tv_name);
    tvTime = find(root, R.id.tv_time);
    agreement = find(root, R.id.agreement);
    btnDialog = find(root, R.id.btn_dialog);
    tvPro = find(root, R.id.tv_pro);
    subDesc = find(root, R.id.sub_desc);
  }

  /**
   * T is inferred from the assignment target; a view of the wrong class fails with
   * ClassCastException at the assignment in the constructor, not inside this method.
   */
  public static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the full form package:id/name, which identifies the missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the caller must attach getRoot() itself.
    return new ActivityTeamPayBinding(inflater.inflate(R.layout.a_t_p, null, false));
  }
}
