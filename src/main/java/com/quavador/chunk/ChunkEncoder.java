/*
 * Splits a byte buffer into fixed-size slices, runs each through a pluggable Encoder, and either
 * returns the outputs of each slice or joins them into one array. encodeAll calls encodeChunks and
 * concatenates the results. Slices whose output is null or empty are dropped, so the result can
 * have fewer parts than there were slices.
 */
package com.quavador.chunk;

import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;

public class ChunkEncoder {

    public static final String TAG = "HandAudioUtil";
    /**
     * Slice length in bytes, 10240 unless a constructor sets it; it must be positive once the
     * input exceeds it, since encodeChunks divides by it.
     */
    public int chunkSize = 10 * 1024;

    public interface Encoder {
        byte[] encode(byte[] data);
    }

    public Encoder encoder;

    public ChunkEncoder(Encoder encoder) {
        this.encoder = encoder;
    }

    public ChunkEncoder(int chunkSize, Encoder encoder) {
        this.chunkSize = chunkSize;
        this.encoder = encoder;
    }

    public byte[] encodeAll(byte[] buffer) {
        Vlog.i(TAG, "syncFeedAndReturnByte size = " + buffer.length);
        List<byte[]> outList = encodeChunks(buffer);
        Vlog.d(TAG, "byte list size = " + outList.size());
        // A single output is returned as is, without copying; zero outputs fall to the else branch
        // and yield an empty array.
        if (outList.size() == 1) {
            byte[] mp3 = outList.get(0);
            Vlog.i(TAG, "syncFeedAndReturnByte return size = " + mp3.length);
            return mp3;
        } else {
            int len = 0;
            for (byte[] l : outList) {
                len += l.length;
            }
            byte[] mp3Buff = new byte[len];
            int pos = 0;
            for (byte[] buf : outList) {
                System.arraycopy(buf, 0, mp3Buff, pos, buf.length);
                pos += buf.length;
            }
            Vlog.i(TAG, "syncFeedAndReturnByte return size = " + mp3Buff.length);
            return mp3Buff;
        }
    }

    public List<byte[]> encodeChunks(byte[] buffer) {
        int buffCount = 1;
        if (buffer.length > chunkSize) {
            // Ceiling division: 25000 bytes gives 25000/10240 = 2, plus 1 for the 4520-byte
            // remainder, so 3 slices.
            buffCount = buffer.length / chunkSize + (buffer.length % chunkSize > 0 ? 1 : 0);
        }

        Vlog.d(TAG, "buffCount = " + buffCount);
        List<byte[]> mp3OutList = new ArrayList<byte[]>();
        // Input no longer than one slice, including an empty buffer, goes to the encoder whole in
        // a single call.
        if (buffCount == 1) {
            Vlog.d(TAG, "tempBuf = " + buffer.length);
            byte[] out = encoder.encode(buffer);
            if (out != null && out.length > 0) {
                mp3OutList.add(out);
            }
        } else {
            byte[] tmpOut;
            for (int i = 0; i < buffCount; ++i) {
                byte[] tmpBuf;
                if (i < buffCount - 1 && buffer.length != 0) {
                    tmpBuf = new byte[chunkSize];
                } else {
                    if (i < buffCount - 1 && buffer.length == 0) {
                        tmpBuf = new byte[0];
                    } else {
                        // last chunk takes whatever remains, a full chunk when the length divides evenly
                        tmpBuf = new byte[buffer.length - i * chunkSize];
                    }
                }
                // Slice i starts at i*chunkSize; in the 25000-byte example the last copy takes
                // 25000 - 2*10240 = 4520 bytes.
                System.arraycopy(buffer, i * chunkSize, tmpBuf, 0, tmpBuf.length);
                Vlog.d(TAG, "tempBuf = " + tmpBuf.length);
                tmpOut = encoder.encode(tmpBuf);
                if (tmpOut != null && tmpOut.length > 0) {
                    mp3OutList.add(tmpOut);
                }
            }

        }

        return mp3OutList;
    }
}
