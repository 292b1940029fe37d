// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): reads from the cache where it holds the bytes, else from upstream while writing them into it.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.IOException;

public final class CacheDataSource implements DataSource {

    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    /** Listener of cache reads; unused by the stand-in. */
    public interface EventListener {
    }

    private final Cache cache;
    private final DataSource upstream;
    private final DataSource cacheReadSource;
    private final CacheDataSink sink;
    private final int flags;
    private DataSource current;
    private boolean writing;

    /**
     * eventListener is dropped and FLAG_BLOCK_ON_CACHE never checked here; ExoPlayer reports cache
     * events to the listener and, with that flag, waits on spans another writer locks.
     */
    public CacheDataSource(Cache cache, DataSource upstreamDataSource, DataSource cacheReadDataSource,
                           CacheDataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstreamDataSource;
        this.cacheReadSource = cacheReadDataSource;
        this.sink = cacheWriteDataSink;
        this.flags = flags;
    }

    public Cache getCache() {
        return cache;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String key = dataSpec.uri.toString();
        File cached = cache.getCacheFile(key);
        long end = dataSpec.length < 0 ? Long.MAX_VALUE : dataSpec.position + dataSpec.length;
        // Unlike ExoPlayer, which mixes cached and upstream spans, a partly cached range here is
        // read wholly from upstream.
        if (cached.exists() && cached.length() >= end) {
            try {
                current = cacheReadSource;
                writing = false;
                return current.open(new DataSpec(Uri.fromFile(cached), dataSpec.position, dataSpec.length));
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) throw e;
            }
        }
        current = upstream;
        long length = upstream.open(dataSpec);
        // only reads from the start are written, so the cached file is always a prefix
        writing = sink != null && dataSpec.position == 0;
        if (writing) sink.open(key);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (current == null) return -1;
        int r = current.read(buffer, offset, length);
        if (r > 0 && writing) sink.write(buffer, offset, r);
        return r;
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        if (current != null) {
            current.close();
            current = null;
        }
        if (writing) {
            writing = false;
            sink.close();
        }
    }
}
