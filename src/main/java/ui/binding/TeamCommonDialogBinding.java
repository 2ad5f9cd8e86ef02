/*
 * Holds the views of a dialog layout: a LinearLayoutCompat root, title and description text, a
 * FrameLayout for extra content, cancel and confirm text buttons, and a close image. The
 * constructor only stores the views it is given, and getRoot hands back the root so the
 * ViewBinding contract can attach it.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** Views of the d_t_c layout; TeamCommonDialog looks them up itself. */
public final class TeamCommonDialogBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat rootView;
  @NonNull public final TextView cancel;
  @NonNull public final ImageView close;
  @NonNull public final TextView confirm;
  @NonNull public final FrameLayout content;
  @NonNull public final TextView desc;
  @NonNull public final TextView title;

  public TeamCommonDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView cancel,
      @NonNull ImageView close, @NonNull TextView confirm, @NonNull FrameLayout content,
      @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.content = content;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
