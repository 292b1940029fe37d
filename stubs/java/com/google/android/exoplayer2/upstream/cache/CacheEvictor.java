// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): decides which cached files go when the cache is full.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface CacheEvictor {
    /** Called after a file was written into dir. */
    void onFileWritten(File dir);
}
