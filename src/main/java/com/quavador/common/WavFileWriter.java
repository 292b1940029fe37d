/*
 * Streams 16-bit PCM into a WAV file: the constructor empties the file and writes a 44-byte header
 * with zero sizes, write appends samples and counts their bytes, and close seeks back to rewrite
 * the header with the final sizes. I/O failures are only logged.
 */
package com.quavador.common;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes 16-bit PCM into a WAV file: a header is written first and its sizes are filled in on
 * close.
 */
public class WavFileWriter {
    private final RandomAccessFile file;
    private final int sampleRate;
    private final int channels;
    private long dataSize;

    public WavFileWriter(File out, int sampleRate, int channels) throws IOException {
        this.sampleRate = sampleRate;
        this.channels = channels;
        file = new RandomAccessFile(out, "rw");
        // Drops any earlier contents so no stale bytes remain past the new data.
        file.setLength(0);
        writeHeader();
    }

    public synchronized void write(byte[] pcm) {
        try {
            file.write(pcm);
            dataSize += pcm.length;
        } catch (IOException e) {
            Log.e("WavFileWriter", "write failed: " + e);
        }
    }

    public synchronized void close() {
        try {
            file.seek(0);
            writeHeader();
        } catch (IOException e) {
            Log.e("WavFileWriter", "close failed: " + e);
        } finally {
            try {
                file.close();
            } catch (IOException e) {
                Log.e("WavFileWriter", "close failed: " + e);
            }
        }
    }

    private void writeHeader() throws IOException {
        // Two bytes per sample, e.g. 16000 Hz mono gives 32000 bytes per second.
        int byteRate = sampleRate * channels * 2;
        file.writeBytes("RIFF");
        // RIFF size is the file length minus 8: the 36 header bytes that follow plus the data.
        writeIntLE((int) (36 + dataSize));
        file.writeBytes("WAVEfmt ");
        writeIntLE(16);
        writeShortLE(1);
        writeShortLE(channels);
        writeIntLE(sampleRate);
        writeIntLE(byteRate);
        writeShortLE(channels * 2);
        writeShortLE(16);
        file.writeBytes("data");
        writeIntLE((int) dataSize);
    }

    private void writeIntLE(int v) throws IOException {
        // Low byte first, e.g. 16 is written as 10 00 00 00.
        file.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private void writeShortLE(int v) throws IOException {
        file.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }
}
