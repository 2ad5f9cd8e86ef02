/*
 * Inflates one layout with no parent and fetches its single EditText. If the layout lacks
 * input_text, it throws a NullPointerException that names that id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

public final class EditTextBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final EditText inputText;

  public EditTextBinding(@NonNull FrameLayout rootView, @NonNull EditText inputText) {
    this.rootView = rootView;
    this.inputText = inputText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its XML, and there is no overload
    // that takes a parent, so callers attach the view with their own params.
    View root = inflater.inflate(R.layout.view_edit_text, null, false);
    int id;
    missingId: {
      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(root, id);
      if (inputText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new EditTextBinding((FrameLayout) root, inputText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
