/*
 * Holds a LinearLayout root with two text views, filled only through the constructor, with nothing
 * here to find or check them.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding2 implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  /**
   * Both text arguments are TextViews, so swapping them compiles and binds each field to the other
   * view.
   */
  public LinearTextBinding2(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
