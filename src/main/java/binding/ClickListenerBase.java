/*
 * Holds the views of one photo record row: avatar, nickname, time, location with its icon, and a
 * nested pager. All of them are fixed at construction.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quarolia.zsdd.team.mine.RecyclerViewAtViewPager2;

/** Views of a team photo record row (layout i_r); PhotoRecordAdapter looks them up itself. */
public final class ClickListenerBase implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageView avatar;
  @NonNull public final ImageView locationIcon;
  @NonNull public final TextView location;
  @NonNull public final TextView nickname;
  @NonNull public final RecyclerViewAtViewPager2 pager;
  @NonNull public final TextView time;

  public ClickListenerBase(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView locationIcon, @NonNull TextView location, @NonNull TextView nickname,
      @NonNull RecyclerViewAtViewPager2 pager, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.locationIcon = locationIcon;
    this.location = location;
    this.nickname = nickname;
    this.pager = pager;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Widens the ConstraintLayout root to View, as ViewBinding declares.
    return rootView;
  }
}
