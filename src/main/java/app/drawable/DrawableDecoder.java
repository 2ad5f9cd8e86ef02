/*
 * Passes an already-built Drawable through the decoding pipeline. It accepts every source and
 * wraps the Drawable in a SimpleDrawableResource, ignoring the requested width, height and
 * options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link ResourceDecoder} that returns a {@link Resource}
 * for provided {@link Drawable}s.
 */
public final class DrawableDecoder implements ResourceDecoder {
  @Override
  public boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
    return true;
  }

  @Nullable
  @Override
  public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options)
      throws IOException {
    Drawable drawable = (Drawable) source;
    // A null source gives a null resource instead of an exception.
    if (drawable == null) {
      return null;
    }

    return new SimpleDrawableResource(drawable);
  }
}
