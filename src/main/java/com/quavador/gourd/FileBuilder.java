/*
 * A builder is used as start, then any number of writes, then finish. out is non-null only between
 * start and finish, and write and finish do nothing outside that window. The callback is handed
 * this builder at each step.
 */
package com.quavador.gourd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds one audio file: the pcm fed in is encoded by the callback and appended; on finish the
 * encoder's tail is appended and the file closed.
 */
public class FileBuilder {
    private final String path;
    private final EncodeCallback callback;
    private FileOutputStream out;

    public FileBuilder(String path, EncodeCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    public String getPath() {
        return path;
    }

    public void start() throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent directories are created so the stream can open the path; an existing file
        // there is truncated.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        out = new FileOutputStream(file);
        // onStart runs only after the file has opened, so if opening throws the callback is never
        // started.
        callback.onStart(this);
    }

    public void write(byte[] pcm) throws IOException {
        if (out == null) {
            return;
        }
        byte[] encoded = callback.onEncode(pcm, this);
        // A null or empty chunk from the encoder writes nothing, which suits an encoder that
        // buffers its input.
        if (encoded != null && encoded.length > 0) {
            out.write(encoded);
        }
    }

    public void finish() throws IOException {
        if (out == null) {
            return;
        }
        try {
            List<byte[]> tail = callback.onStop(this);
            if (tail != null) {
                for (byte[] b : tail) {
                    out.write(b);
                }
            }
        } finally {
            // out is nulled before close, so a second finish returns early even if onStop or close
            // threw.
            FileOutputStream s = out;
            out = null;
            s.close();
        }
    }
}
