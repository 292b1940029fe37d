// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): the range of a resource to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;
    public final long position;
    /** Bytes to read, or C.LENGTH_UNSET (-1) for all. */
    public final long length;

    public DataSpec(Uri uri) {
        this(uri, 0, -1);
    }

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
