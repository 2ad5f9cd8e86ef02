/*
 * Binds a member row. bind looks up five required children of a row that is already inflated and
 * builds the binding only when all of them exist. Each lookup first stores its id, and a failed
 * lookup breaks out of the labeled block, so the code after the block reports that id.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellalin.base.ui.FontTextView;
import com.quarolia.resources.R;

public final class ItemMemberBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView avatar;

  @NonNull public final FontTextView nameText;

  @NonNull public final FontTextView roleText;

  @NonNull public final FontTextView statusText;

  @NonNull public final FontTextView removeButton;

  public ItemMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull FontTextView nameText, @NonNull FontTextView roleText,
      @NonNull FontTextView statusText, @NonNull FontTextView removeButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.roleText = roleText;
    this.statusText = statusText;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a forward jump: break missingId leaves it with id set to the
    // lookup that failed, and success returns from inside the block.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name_text;
      FontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // For example, if avatar and name_text are found but role_text is missing, id holds
      // role_text at the break, and role_text is the name in the exception.
      id = R.id.role_text;
      FontTextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }
      id = R.id.status_text;
      FontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.remove_button;
      FontTextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }
      // The root is cast only after all five lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException rather than NullPointerException.
      return new ItemMemberBinding((ConstraintLayout) rootView, avatar, nameText, roleText,
          statusText, removeButton);
    }
    // This String shares its name with the label; Java keeps labels and variables in separate
    // namespaces, so this compiles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
