// Stand-in for the JLibrosa audio library (com.jlibrosa.audio, not served by Maven Central):
// the member the voice-print code calls.
package com.jlibrosa.audio;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads WAV audio into float samples.
 */
public class JLibrosa {

    /**
     * Reads the 16-bit PCM WAV file at path as mono samples in [-1, 1] (channels averaged),
     * resampled linearly to sampleRate when the file has another rate (sampleRate -1 keeps the
     * file's rate), and cut to the first readDurationInSeconds seconds (-1 reads all).
     */
    public float[] loadAndRead(String path, int sampleRate, int readDurationInSeconds) throws IOException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        }
        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || bb.getInt(0) != 0x46464952 || bb.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            throw new IOException("not a WAV file: " + path);
        }
        int channels = 1, fileRate = 16000, bits = 16, dataStart = -1, dataLen = 0;
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            int id = bb.getInt(pos);
            int size = bb.getInt(pos + 4);
            if (id == 0x20746d66) { // "fmt "
                channels = bb.getShort(pos + 10);
                fileRate = bb.getInt(pos + 12);
                bits = bb.getShort(pos + 22);
            } else if (id == 0x61746164) { // "data"
                dataStart = pos + 8;
                dataLen = Math.min(size < 0 ? Integer.MAX_VALUE : size, bytes.length - dataStart);
                break;
            }
            pos += 8 + size + (size & 1);
        }
        if (dataStart < 0 || bits != 16 || channels < 1) {
            throw new IOException("unsupported WAV file: " + path);
        }
        int frames = dataLen / (2 * channels);
        float[] mono = new float[frames];
        for (int f = 0; f < frames; f++) {
            float sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += bb.getShort(dataStart + (f * channels + c) * 2) / 32768f;
            }
            mono[f] = sum / channels;
        }
        float[] samples = mono;
        int rate = fileRate;
        if (sampleRate > 0 && sampleRate != fileRate && frames > 0) {
            int outLen = (int) ((long) frames * sampleRate / fileRate);
            samples = new float[outLen];
            for (int i = 0; i < outLen; i++) {
                double src = (double) i * fileRate / sampleRate;
                int i0 = (int) src;
                int i1 = Math.min(i0 + 1, frames - 1);
                double frac = src - i0;
                samples[i] = (float) (mono[i0] * (1 - frac) + mono[i1] * frac);
            }
            rate = sampleRate;
        }
        if (readDurationInSeconds > 0) {
            int max = readDurationInSeconds * rate;
            if (samples.length > max) {
                float[] cut = new float[max];
                System.arraycopy(samples, 0, cut, 0, max);
                samples = cut;
            }
        }
        return samples;
    }
}
