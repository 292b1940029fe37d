/*
 * Feeds input to an MP3Decoder in 800-byte slices and turns each decoded sample block into bytes.
 * decodeChunks collects the blocks in a list, decode joins them into one array, and
 * decodeStreaming pushes each block to the registered DecodeCallback instead. The decoder is set
 * up in the constructor and kept across calls, so input can arrive over several calls. An empty
 * array acts as the end marker: it decodes one zero-filled slice and then releases the decoder.
 */
package com.quavador.decode2;

import com.quavador.lite.tts.MP3Decoder;

import java.util.ArrayList;
import java.util.List;

public class Mp3Transcoder {
    public final static String TAG = "Mp3DecoderUtil";
    public MP3Decoder mp3Decoder = null;
    public DecodeCallback callback;

    public Mp3Transcoder() {
        init();
    }

    /**
     * Creates the decoder only if none exists, but runs initDecoder on every call.
     */
    public void init() {
        if (mp3Decoder == null) {
            mp3Decoder = new MP3Decoder();
        }
        mp3Decoder.initDecoder();
    }

    public void release() {
        if (mp3Decoder != null) {
            mp3Decoder.release();
            mp3Decoder = null;
        }
    }

    public List<byte[]> decodeChunks(byte[] data) {
        int chunkSize = 800;
        short[] pcm = new short[24096];
        short[] iRetPCMBuffLen = new short[4096];
        int ret = 0;
        // Always one slice more than the full slices: 2000 bytes gives 800, 800 and a 400-byte
        // remainder, while 1600 bytes gives 800, 800 and an empty last slice.
        int buffCount = data.length / chunkSize + 1;
        List<byte[]> decodeOutList = new ArrayList<byte[]>();
        for (int i = 0; i < buffCount; ++i) {
            byte[] tmpBuf = null;
            if (i < buffCount - 1 && data.length != 0) {
                tmpBuf = new byte[chunkSize];
            } else {
                if (i < buffCount - 1 && data.length == 0) {
                    tmpBuf = new byte[0];
                } else {
                    tmpBuf = new byte[data.length % chunkSize];
                }
            }
            System.arraycopy(data, i * chunkSize, tmpBuf, 0, tmpBuf.length);
            if (mp3Decoder != null) {
                if (tmpBuf.length != 0) {
                    ret = mp3Decoder.processDecode(tmpBuf, tmpBuf.length, pcm, iRetPCMBuffLen);
                } else {
                    // An empty slice, which occurs when the length is a multiple of 800 or the
                    // input is empty, is replaced by 800 zero bytes before decoding.
                    ret = mp3Decoder.processDecode(new byte[chunkSize], chunkSize, pcm, iRetPCMBuffLen);
                }
            }
            // ret is used as the count of decoded samples in pcm; zero or negative adds nothing
            // for this slice.
            if (ret > 0) {
                short[] priBuff = new short[ret];
                // The copy is capped at pcm's length, so a ret above 24096 leaves the tail of
                // priBuff as zeros.
                System.arraycopy(pcm, 0, priBuff, 0, (ret > pcm.length ? pcm.length : ret));

                byte[] nowByte = ByteConverter.shortsToBytes(priBuff);

                decodeOutList.add(nowByte);

            }
        }
        // Empty input ends the stream, so the decoder is released after that final decode.
        if (data.length == 0) {
            if (mp3Decoder != null) {
                mp3Decoder.release();
            }
        }
        return decodeOutList;
    }

    public void setCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    public byte[] decode(byte[] data) {
        List<byte[]> pcmOutList = decodeChunks(data);

        int len = 0;
        for (byte[] l : pcmOutList) {
            len += l.length;
        }
        byte[] pcmBuff = new byte[len];
        int pos = 0;
        for (byte[] buf : pcmOutList) {
            System.arraycopy(buf, 0, pcmBuff, pos, buf.length);
            pos += buf.length;
        }
        return pcmBuff;
    }

    public void decodeStreaming(byte[] data) {
        int chunkSize = 800;
        short[] pcm = new short[24096];
        short[] iRetPCMBuffLen = new short[4096];
        int ret = 0;
        int buffCount = data.length / chunkSize + 1;

        for (int i = 0; i < buffCount; ++i) {
            byte[] tmpBuf = null;
            if (i < buffCount - 1 && data.length != 0) {
                tmpBuf = new byte[chunkSize];
            } else {
                if (i < buffCount - 1 && data.length == 0) {
                    tmpBuf = new byte[0];
                } else {
                    tmpBuf = new byte[data.length % chunkSize];
                }
            }
            System.arraycopy(data, i * chunkSize, tmpBuf, 0, tmpBuf.length);
            if (mp3Decoder != null) {
                if (tmpBuf.length != 0) {
                    ret = mp3Decoder.processDecode(tmpBuf, tmpBuf.length, pcm, iRetPCMBuffLen);
                } else {
                    ret = mp3Decoder.processDecode(new byte[chunkSize], chunkSize, pcm, iRetPCMBuffLen);
                }
            }
            if (ret > 0) {
                short[] priBuff = new short[ret];
                System.arraycopy(pcm, 0, priBuff, 0, (ret > pcm.length ? pcm.length : ret));

                byte[] nowByte = ByteConverter.shortsToBytes(priBuff);
                if (callback != null) {
                    // Each block is delivered as soon as it is decoded, tagged with index 1; with
                    // no callback set it is discarded.
                    callback.onData(1, nowByte);
                }
            }
        }
        if (data.length == 0) {
            if (mp3Decoder != null) {
                mp3Decoder.release();
            }
            if (callback != null) {
                // After release, index 0 with an empty array tells the callback the stream is
                // done.
                callback.onData(0, new byte[0]);
            }
        }
    }
}
