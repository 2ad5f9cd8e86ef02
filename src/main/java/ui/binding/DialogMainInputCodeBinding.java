/*
 * Inflates layout d_n_c_j and checks its two required children in order, building the binding only
 * when both exist. id is reassigned before each lookup, so the single throw at the end names
 * whichever view was missing.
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

public final class DialogMainInputCodeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText input;
  @NonNull public final TextView pasteButton;

  public DialogMainInputCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText input, @NonNull TextView pasteButton) {
    this.rootView = rootView;
    this.input = input;
    this.pasteButton = pasteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.d_n_c_j, null, false);
    // If invite_number is found but paste_button is not, id already holds paste_button when
    // control falls through to the throw.
    int id = R.id.invite_number;
    EditText input = ViewBindings.findChildViewById(root, id);
    if (input != null) {
      id = R.id.paste_button;
      TextView pasteButton = ViewBindings.findChildViewById(root, id);
      if (pasteButton != null) {
        // The root is cast to LinearLayout only after both lookups succeed; a root of another type
        // throws ClassCastException here.
        return new DialogMainInputCodeBinding((LinearLayout) root, input, pasteButton);
      }
    }
    // Reached after either failed lookup; getResourceName turns the int id into its
    // package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
