/*
 * Wraps another request body and reports upload progress. writeTo sends the wrapped body's bytes
 * through a counting sink, which tells the listener the running byte total and the total size
 * after each chunk. Content type and length come from the wrapped body.
 */
package com.mimemex.mimemex_buried_point_log.http.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written to an UploadListener.
 */
public class CountingRequestBody extends RequestBody {

    protected final RequestBody delegate;
    protected final UploadListener listener;

    public CountingRequestBody(RequestBody delegate, UploadListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // A failure to read the length is reported as -1, the unknown value that UploadListener
        // expects.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The buffer sits on top of the counting sink, so every byte the wrapped body writes
        // passes through the counter.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would be neither sent nor counted.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The count is cumulative: chunks of 8192 and then 1000 bytes report 8192, then 9192.
            bytesWritten += byteCount;
            if (listener != null) {
                listener.onRequestProgress(bytesWritten, contentLength());
            }
        }
    }
}
