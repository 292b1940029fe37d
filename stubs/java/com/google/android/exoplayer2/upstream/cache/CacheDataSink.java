// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): writes read bytes into the cache, at most maxFileSize per resource.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheDataSink {

    private final Cache cache;
    private final long maxFileSize;
    private FileOutputStream out;
    private File part;
    private File target;
    private String key;
    private long written;

    public CacheDataSink(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.maxFileSize = fragmentSize;
    }

    void open(String key) throws IOException {
        this.key = key;
        target = cache.getCacheFile(key);
        part = new File(target.getPath() + ".part");
        out = new FileOutputStream(part);
        written = 0;
    }

    void write(byte[] buffer, int offset, int length) throws IOException {
        if (out == null) return;
        // Bytes past fragmentSize are dropped in this stub, unlike ExoPlayer, which writes them
        // into further cache files of that size.
        int n = (int) Math.min(length, Math.max(0, maxFileSize - written));
        if (n > 0) {
            out.write(buffer, offset, n);
            written += n;
        }
    }

    void close() throws IOException {
        if (out == null) return;
        out.close();
        out = null;
        if (written > 0 && (!target.exists() || target.length() < written)) {
            target.delete();
            part.renameTo(target);
            cache.onWritten(key);
        } else {
            part.delete();
        }
    }
}
