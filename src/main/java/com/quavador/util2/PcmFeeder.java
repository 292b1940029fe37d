/*
 * Streams raw audio to a ChunkConsumer in chunks of up to 3200 bytes, pausing 100 ms after each,
 * and ends with an empty array. It reads from an absolute file path, or from an app asset for
 * other paths, which needs AppContext.init first. A path ending in wav or WAV skips the 44-byte
 * header first.
 */
package com.quavador.util2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class PcmFeeder implements Runnable {
    public final String path;
    public final ByteChunks.ChunkConsumer consumer;

    public PcmFeeder(String path, ByteChunks.ChunkConsumer consumer) {
        this.path = path;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        InputStream is = null;
        try {
            if(path.startsWith("/")) {
                is = new FileInputStream(path);
            }else {
                is = AppContext.getContext().getAssets().open(path);
            }

            int size = 1600 * 2;
            byte[] bytes = new byte[size];
            //WAV文件跳过前44个byte的文件头
            if(path.endsWith("wav") || path.endsWith("WAV")){
                is.skip(44);
            }
            // Loops while available() reports data. The buffer shrinks for the final read, so the
            // last chunk carries only real bytes.
            while (is.available()!=0){
                if (is.available()< size){
                    bytes = new byte[is.available()];
                }
                //读取文件的数据，写入bytes数组中
                int n = is.read(bytes);
                if (n < 0) {
                    break;
                }
                // A short read is copied to exactly n bytes. Otherwise the same buffer is passed
                // on every call, so a consumer that keeps a chunk must copy it.
                consumer.onChunk(n == bytes.length ? bytes : Arrays.copyOf(bytes, n));

                Thread.sleep(100);
            }
            is.close();
            bytes = new byte[0];
            // The empty end marker is sent only after a normal finish; an exception skips it and
            // is only printed.
            consumer.onChunk(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
