/*
 * ResourceDecoder that accepts every model and wraps it in a FileFetcher, ignoring width, height
 * and options.
 */
package app.fileload;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import load.Options;
import load.ResourceDecoder;

import resource.Resource;

public final class FileModelLoaderFactory implements ResourceDecoder {
    public FileModelLoaderFactory() {
    }

    @Override
    public final Resource buildLoadData(@NonNull Object model, int width, int height,
            @NonNull Options options) throws IOException {
        // The cast throws ClassCastException for a model that is not a File; handles performs the
        // same cast before returning true.
        File file = (File) model;
        return new FileFetcher(file);
    }

    @Override
    public final boolean handles(@NonNull Object model, @NonNull Options options) throws IOException {
        File file = (File) model;
        return true;
    }
}
