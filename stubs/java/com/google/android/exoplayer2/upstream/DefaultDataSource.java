// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): picks a file source for local uris and the HTTP source for the rest.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {

    private final DataSource.Factory httpFactory;
    private DataSource current;

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory baseFactory;

        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
            // without a base factory (no Cronet) HTTP goes through HttpURLConnection
            this.baseFactory = baseDataSourceFactory != null ? baseDataSourceFactory : new DefaultHttpDataSource.Factory();
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultDataSource(baseFactory);
        }
    }

    private DefaultDataSource(DataSource.Factory httpFactory) {
        this.httpFactory = httpFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        // Only a missing or file scheme is read locally, and every other scheme, asset and content
        // uris included, goes to the HTTP factory, unlike ExoPlayer, which picks a matching source
        // for each scheme.
        current = scheme == null || "file".equals(scheme) ? new FileDataSource() : httpFactory.createDataSource();
        return current.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return current == null ? -1 : current.read(buffer, offset, length);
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
    }
}
