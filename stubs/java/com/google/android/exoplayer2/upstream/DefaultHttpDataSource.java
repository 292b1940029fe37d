// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): the plain HTTP source (HttpURLConnection).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource extends StreamDataSource implements HttpDataSource {

    private HttpURLConnection connection;

    public static final class Factory implements HttpDataSource.Factory {
        @Override
        public HttpDataSource createDataSource() {
            return new DefaultHttpDataSource();
        }
    }

    @Override
    protected InputStream openStream(DataSpec spec, long[] length) throws IOException {
        connection = (HttpURLConnection) new URL(spec.uri.toString()).openConnection();
        if (spec.position > 0 || spec.length >= 0) {
            String end = spec.length >= 0 ? String.valueOf(spec.position + spec.length - 1) : "";
            connection.setRequestProperty("Range", "bytes=" + spec.position + "-" + end);
        }
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            connection.disconnect();
            // This throws a plain IOException, whereas ExoPlayer throws its
            // InvalidResponseCodeException carrying the response code and headers.
            throw new IOException("HTTP " + code + " for " + spec.uri);
        }
        InputStream in = connection.getInputStream();
        if (code == 200 && spec.position > 0) {
            skipFully(in, spec.position);
        }
        length[0] = connection.getContentLengthLong();
        return in;
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
