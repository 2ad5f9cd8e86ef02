/*
 * Inflates or wraps a ConstraintLayout root holding a ViewStub, a list and an empty-state
 * container, found by id in that order. The empty-state view is then wrapped in its own
 * LinearContainerBinding, so its children are reached through that nested binding. bind throws
 * naming the first missing id; otherwise it returns a binding with all four fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarolia.resources.R;

public final class StubListBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  /**
   * This is the stub itself. Inflating it removes it from the hierarchy, so bind must run before
   * the stub is inflated, or the lookup for stub_view will not return this ViewStub.
   */
  @NonNull public final ViewStub stubView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final LinearContainerBinding emptyState;

  public StubListBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewStub stubView,
      @NonNull RecyclerView recyclerView, @NonNull LinearContainerBinding emptyState) {
    this.rootLayout = rootLayout;
    this.stubView = stubView;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is a separate step, and true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.f_p_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the root's children and stops at the first null. For example, if
      // recyclerView is missing, empty_state is never searched and the message names recyclerView.
      id = R.id.stub_view;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind runs only after all three lookups succeed, so a failure inside
      // LinearContainerBinding surfaces from that class rather than through this block's message.
      LinearContainerBinding binding_emptyState = LinearContainerBinding.bind(emptyState);
      return new StubListBinding((ConstraintLayout) rootView, stubView, recyclerView, binding_emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
