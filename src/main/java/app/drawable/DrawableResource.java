/*
 * Base resource around a Drawable that must not be null. On initialize it asks the backing bitmap,
 * or a GIF's first frame, to prepare for drawing before the drawable is shown.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A resource wrapping an {@link Drawable}.
 *
 * @param <T> The type of {@link Drawable} returned by this resource.
 */
public abstract class DrawableResource<T extends Drawable>
    implements Resource, Initializable {
  public final T drawable;

  public DrawableResource(T drawable) {
    Preconditions.checkNotNull(drawable);
    this.drawable = drawable;
  }

  @Override
  @NonNull
  public final Object get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    // When the drawable has a ConstantState, each call gets a new instance that shares that state,
    // so callers can set bounds separately; without one, every caller receives the same object.
    return constantState == null ? drawable : constantState.newDrawable();
  }

  @Override
  public void initialize() {
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
