/*
 * Inflates a layout and keeps only its root, cast to ConstraintLayout. No child is looked up, so
 * no missing-id error can come from this class.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  public EmptyBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  /** The splash page: its root only. */
  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes become LayoutParams only once the view is
    // attached, and a root of another type throws ClassCastException.
    return new EmptyBinding((ConstraintLayout) inflater.inflate(com.quarolia.resources.R.layout.a_s, null, false));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
