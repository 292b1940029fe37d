// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): where the cache keeps its index.
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
