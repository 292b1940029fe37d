/*
 * Wraps each response body so that reading it reports progress to one listener. intercept passes
 * the request on, then swaps in a ProgressBody unless the body or the listener is null.
 * ProgressBody forwards type and length to the real body and lazily builds a single buffered
 * source over a counting ForwardingSource. Each read adds the bytes it got to a running total and
 * passes that total, with the body's declared length, to onProgress.
 */
package com.quavador.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Network interceptor that reports the download progress of every response body to one listener
 * as it is read.
 */
public class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // With no body or no listener the response comes back unchanged, so nothing is counted.
        if (body == null || listener == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body, listener)).build();
    }

    static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one stream and one running
            // count.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source delegate) {
            return new ForwardingSource(delegate) {
                long read = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // End of stream (-1) is not added, but the listener is still called with the
                    // final count; e.g. a 1000-byte body read in 600 and 400 bytes reports 600,
                    // 1000, 1000.
                    if (n != -1) {
                        read += n;
                    }
                    listener.onProgress(read, body.contentLength());
                    return n;
                }
            };
        }
    }
}
