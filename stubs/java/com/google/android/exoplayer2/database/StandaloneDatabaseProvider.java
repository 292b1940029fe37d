// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): the cache index store of an app; the stand-in cache keeps no index.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class StandaloneDatabaseProvider implements DatabaseProvider {

    public StandaloneDatabaseProvider(Context context) {
    }
}
