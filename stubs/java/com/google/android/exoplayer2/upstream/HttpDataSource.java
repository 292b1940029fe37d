// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): an HTTP source.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
