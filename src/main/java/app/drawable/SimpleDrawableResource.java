package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A simple implementation of {@link DrawableResource<Drawable>} that doesn't require any
 * Resource recycling.
 */
public final class SimpleDrawableResource extends DrawableResource<Drawable> {
  public SimpleDrawableResource(Drawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public Class<Drawable> getResourceClass() {
    // Reports the drawable's runtime class rather than Drawable.class.
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // Estimated at 4 bytes per pixel, at least 1; a 0 by 50 drawable gives 1.
    return Math.max(
      1 /* minSize */, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4 /* bytesPerPixels */);
  }

  /**
   * Nothing to release.
   */
  @Override
  public void recycle() {
  }
}
