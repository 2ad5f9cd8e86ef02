/*
 * Turns animated WebP data, given as an InputStream or a ByteBuffer, into a resource holding an
 * AnimatedImageDrawable, using the platform ImageDecoder on API 28 and up. The outer class only
 * holds the header parsers and the array pool. The StreamDecoder and ByteBufferDecoder adapters
 * read those in handles, and accept only input whose header is detected as ANIMATED_WEBP. Their
 * decode methods then build an ImageDecoder.Source and share decodeAnimated. The decoded drawable
 * is wrapped in AnimatedDrawableResource, which reports a memory size and stops the animation on
 * recycle.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import util.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import load.Options;
import load.ResourceDecoder;

import engine.Resource;

import pool.ArrayPool;

import decode.DownsampleListener;

/**
 * Decodes {@link android.graphics.drawable.AnimatedImageDrawable}s from WebPs.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class AnimatedWebpDecoder {
  public final List<ImageHeaderParser> parsers;
  public final ArrayPool arrayPool;

  public AnimatedWebpDecoder(ArrayList<ImageHeaderParser> parsers, ArrayPool arrayPool) {
    this.parsers = parsers;
    this.arrayPool = arrayPool;
  }

  /**
   * Decodes with a DownsampleListener that carries the requested size and options. ImageDecoder
   * returns a general Drawable, for example a BitmapDrawable for a still image, so any result that
   * is not an AnimatedImageDrawable becomes an IOException rather than a resource of the wrong
   * type.
   */
  public static AnimatedDrawableResource decodeAnimated(
      @NonNull ImageDecoder.Source source,
      int requestedWidth,
      int requestedHeight,
      @NonNull Options options)
      throws IOException {
    Drawable drawable =
        ImageDecoder.decodeDrawable(
            source, new DownsampleListener(requestedWidth, requestedHeight, options));
    if (drawable instanceof AnimatedImageDrawable) {
      return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
    } else {
      throw new IOException(
          "Received unexpected drawable type for animated webp, failing: " + drawable);
    }
  }

  public static final class StreamDecoder implements ResourceDecoder {
    public final AnimatedWebpDecoder decoder;

    public StreamDecoder(AnimatedWebpDecoder decoder) {
      this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options)
        throws IOException {
      List<ImageHeaderParser> parsers = decoder.parsers;
      // The source is cast to InputStream without a check, so this adapter expects stream input.
      // Comparing against ANIMATED_WEBP means static WebP and every other detected type are
      // declined.
      return ImageHeaderParserUtils.c(decoder.arrayPool, (InputStream) source, parsers)
          == ImageHeaderParser.ImageType.ANIMATED_WEBP;
    }

    @Override
    public Resource decode(@NonNull Object source, int requestedWidth,
        int requestedHeight, @NonNull Options options) throws IOException {
      // The stream is not handed to ImageDecoder directly; it is first turned into a ByteBuffer
      // through Streams.toByteBuffer, and the Source is built from that buffer.
      ImageDecoder.Source imageSource =
          ImageDecoder.createSource(Streams.toByteBuffer((InputStream) source));
      return decodeAnimated(imageSource, requestedWidth, requestedHeight, options);
    }
  }

  public static final class ByteBufferDecoder implements ResourceDecoder {
    public final AnimatedWebpDecoder decoder;

    public ByteBufferDecoder(AnimatedWebpDecoder decoder) {
      this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options)
        throws IOException {
      return ImageHeaderParserUtils.getType(decoder.parsers, (ByteBuffer) source)
          == ImageHeaderParser.ImageType.ANIMATED_WEBP;
    }

    @Override
    public Resource decode(@NonNull Object source, int requestedWidth,
        int requestedHeight, @NonNull Options options) throws IOException {
      // Unlike the stream path, the buffer is passed to ImageDecoder as it is, with no conversion.
      ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
      return decodeAnimated(imageSource, requestedWidth, requestedHeight, options);
    }
  }

  public static final class AnimatedDrawableResource implements Resource {
    public final AnimatedImageDrawable drawable;

    public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
      this.drawable = drawable;
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
      return Drawable.class;
    }

    @NonNull
    @Override
    public Object get() {
      return drawable;
    }

    /**
     * The config is fixed to ARGB_8888, so the switch takes its default branch (4 bytes per
     * pixel), and the size is width × height × 4 × 2. For example, a 100×50 animation reports
     * 100·50·4·2 = 40000 bytes.
     */
    @Override
    public int getSize() {
      // Bytes per pixel of the ARGB_8888 config
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      int bytesPerPixel;
      switch (config) {
        case ALPHA_8:
          bytesPerPixel = 1;
          break;
        case RGB_565:
        case ARGB_4444:
          bytesPerPixel = 2;
          break;
        case RGBA_F16:
          bytesPerPixel = 8;
          break;
        default:
          bytesPerPixel = 4;
          break;
      }
      return drawable.getIntrinsicWidth()
          * drawable.getIntrinsicHeight()
          * bytesPerPixel
          * 2;
    }

    @Override
    public void recycle() {
      // Recycling stops playback and drops the registered animation callbacks; the drawable itself
      // is still held by this resource.
      drawable.stop();
      drawable.clearAnimationCallbacks();
    }
  }
}
