/*
 * Inflates layout d_m_j and binds its name and group text views, returning a binding only when
 * both are found. The lookup order decides which id the final exception reports.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

public final class DialogMainJoinBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView nameText;
  @NonNull public final TextView groupText;

  public DialogMainJoinBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView groupText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.groupText = groupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller must attach the root; the root must be a
    // LinearLayout, or the cast below fails.
    View root = inflater.inflate(R.layout.d_m_j, null, false);
    int id = R.id.name_text;
    TextView nameText = ViewBindings.findChildViewById(root, id);
    if (nameText != null) {
      // If name_text is missing, control jumps to the throw with id still set to name_text, and
      // group_text is never looked up.
      id = R.id.group_text;
      TextView groupText = ViewBindings.findChildViewById(root, id);
      if (groupText != null) {
        return new DialogMainJoinBinding((LinearLayout) root, nameText, groupText);
      }
    }
    // The message holds the full resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
