// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): common reading of the stand-in sources over an InputStream.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

abstract class StreamDataSource implements DataSource {

    private InputStream in;
    private Uri uri;
    private long remaining;

    /** Opens the stream for the spec, already skipped to its position; -1 length when unknown. */
    protected abstract InputStream openStream(DataSpec spec, long[] length) throws IOException;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        long[] length = {-1};
        in = openStream(dataSpec, length);
        long len = length[0];
        if (dataSpec.length >= 0) {
            len = len < 0 ? dataSpec.length : Math.min(len, dataSpec.length);
        }
        remaining = len;
        return len;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (in == null || remaining == 0) {
            return -1;
        }
        int n = (int) (remaining < 0 ? length : Math.min(length, remaining));
        int r = in.read(buffer, offset, n);
        if (r > 0 && remaining > 0) {
            remaining -= r;
        }
        return r;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }

    static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) throw new IOException("position past the end");
                s = 1;
            }
            n -= s;
        }
    }
}
