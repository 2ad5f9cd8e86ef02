/*
 * Resource wrapper that hands back the File it was built with; the size is reported as 1 and
 * recycling does nothing.
 */
package app.fileload;

import util.Preconditions;

import java.io.File;

import resource.Resource;

public final class FileFetcher implements Resource {
    public final Object file;

    public FileFetcher(File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Class<File> getDataClass() {
        // Returns the runtime class of the stored object, which for a File built here is File or a
        // subclass.
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
