/*
 * Wraps a view that is already inflated, resolving six children by id through BindingViews.find
 * and passing them to the constructor in field order. The root is stored as a plain View with no
 * cast, so any view type is accepted as the root. Nothing here inflates a layout, so the caller
 * owns inflation and attachment.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.quarolia.resources.R;

/**
 * The photo-mode bar (layout group_icon): the watermark, filter, team and album groups, the
 * shutter and the row that holds the options.
 */
public final class GroupIconBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final Group groupWatermark;

  @NonNull public final Group groupFilter;

  @NonNull public final Group groupTeam;

  @NonNull public final Group groupPhotoAlbum;

  @NonNull public final AppCompatImageView ivShutter;

  /**
   * Typed as View, so whatever view carries option_layout is accepted whatever its class.
   */
  @NonNull public final View layoutOptions;

  public GroupIconBinding(@NonNull View root, @NonNull Group groupWatermark,
      @NonNull Group groupFilter, @NonNull Group groupTeam, @NonNull Group groupPhotoAlbum,
      @NonNull AppCompatImageView ivShutter, @NonNull View layoutOptions) {
    this.root = root;
    this.groupWatermark = groupWatermark;
    this.groupFilter = groupFilter;
    this.groupTeam = groupTeam;
    this.groupPhotoAlbum = groupPhotoAlbum;
    this.ivShutter = ivShutter;
    this.layoutOptions = layoutOptions;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GroupIconBinding bind(@NonNull View root) {
    // Java evaluates the arguments left to right, so the lookups run in field order. The last
    // field, layoutOptions, comes from id option_layout rather than an id matching its name.
    return new GroupIconBinding(root, BindingViews.find(root, R.id.group_watermark),
        BindingViews.find(root, R.id.group_filter), BindingViews.find(root, R.id.group_team),
        BindingViews.find(root, R.id.group_photo_album), BindingViews.find(root, R.id.iv_shutter),
        BindingViews.find(root, R.id.option_layout));
  }
}
