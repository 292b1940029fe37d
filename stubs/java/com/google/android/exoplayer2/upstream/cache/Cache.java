// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): a cache of resources by key.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface Cache {
    /** The file that holds (the first bytes of) the resource with this key. */
    File getCacheFile(String key);

    void onWritten(String key);
}
