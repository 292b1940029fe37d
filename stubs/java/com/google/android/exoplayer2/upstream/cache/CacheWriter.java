// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): reads a range through a CacheDataSource so that it lands in the cache.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class CacheWriter {

    /** Progress of a write; unused by the stand-in. */
    public interface ProgressListener {
    }

    private final CacheDataSource dataSource;
    private final DataSpec dataSpec;
    private final byte[] buffer;
    private volatile boolean cancelled;

    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, byte[] temporaryBuffer, ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.buffer = temporaryBuffer != null ? temporaryBuffer : new byte[128 * 1024];
    }

    public void cache() throws IOException {
        try {
            dataSource.open(dataSpec);
            while (!cancelled && dataSource.read(buffer, 0, buffer.length) != -1) {
                // bytes go into the cache as they are read
            }
        } finally {
            dataSource.close();
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
