/*
 * Inflates layout d_i and looks up the invite dialog's input, texts, buttons and icons, once each,
 * when the binding is built. Callers get one only through inflate, since the constructor is
 * private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quarolia.resources.R;

import ui.binding.ActivityTeamPayBinding;

/** Views of the invite dialog (layout d_i). */
public final class InviteDialogBinding implements ViewBinding {
  /**
   * The inflated d_i root, which getRoot returns.
   */
  @NonNull public final View rootView;
  @NonNull public final EditText nameInput;
  @NonNull public final TextView codeText;
  @NonNull public final TextView messageText;
  @NonNull public final TextView confirmButton;
  @NonNull public final TextView linkButton;
  @NonNull public final ImageView closeIcon;
  @NonNull public final ImageView shareIcon;

  /**
   * Every field is final and set here, so the views are looked up only once per binding.
   */
  private InviteDialogBinding(@NonNull View root) {
    rootView = root;
    // Each view is found under the root by id through ActivityTeamPayBinding.find, which is also
    // used for the text views and image views below.
    nameInput = ActivityTeamPayBinding.find(root, R.id.name_input);
    codeText = ActivityTeamPayBinding.find(root, R.id.code_text);
    messageText = ActivityTeamPayBinding.find(root, R.id.message_text);
    confirmButton = ActivityTeamPayBinding.find(root, R.id.confirm);
    linkButton = ActivityTeamPayBinding.find(root, R.id.link_button);
    closeIcon = ActivityTeamPayBinding.find(root, R.id.close);
    shareIcon = ActivityTeamPayBinding.find(root, R.id.share_icon);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached; the dialog that uses the binding
    // places the root.
    return new InviteDialogBinding(inflater.inflate(R.layout.d_i, null, false));
  }
}
