/*
 * Streams a file as an OkHttp request body and reports upload progress to a listener as a
 * whole-number percentage. OkHttp reads contentLength and contentType for the headers, then calls
 * writeTo, which copies the file to the sink in chunks and notifies the listener after each chunk.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileRequestBody extends RequestBody {
    public MediaType mediaType;
    public File file;
    public AICloudASRSentenceEngine.UploadProgressListener listener;

    public FileRequestBody(MediaType mediaType, File file, AICloudASRSentenceEngine.UploadProgressListener listener) {
        this.mediaType = mediaType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public final long contentLength() {
        return file.length();
    }

    @Override
    public final MediaType contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file); Buffer buf = new Buffer()) {
            // The length is read once before copying. Multiplying before dividing keeps whole
            // numbers: for example, 8192 of 16384 bytes gives 100*8192/16384 = 50. An empty file
            // never enters the loop, because the first read returns -1.
            long contentLength = contentLength();
            long totalRead = 0;
            // 每次最多写入4096字节，并按已写入的百分比回调进度
            for (long readCount; (readCount = source.read(buf, 4096)) != -1; ) {
                sink.write(buf, readCount);
                totalRead += readCount;
                listener.onProgress((int) (100 * totalRead / contentLength));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
