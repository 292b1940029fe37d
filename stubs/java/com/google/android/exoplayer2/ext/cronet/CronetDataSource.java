// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): the Cronet HTTP source; on this host it reads through HttpURLConnection.
package com.google.android.exoplayer2.ext.cronet;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import org.chromium.net.CronetEngine;

import java.util.concurrent.Executor;

public class CronetDataSource extends DefaultHttpDataSource {

    public static final class Factory implements HttpDataSource.Factory {
        public Factory(CronetEngine engine, Executor executor) {
        }

        @Override
        public HttpDataSource createDataSource() {
            return new CronetDataSource();
        }
    }
}
