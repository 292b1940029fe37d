// Stand-in for the sound-wave network setup library (com.aw): turns a short text (Wi-Fi name,
// password, account) into audio samples that a listening gateway decodes. The vendor encoder is a
// native library; this one writes plain tones, one per 4-bit symbol, with the same parameters.
package com.aw;

import java.nio.charset.StandardCharsets;

public class SoundAuthentication {
    private static final double BASE_FREQ_LOW = 1500.0;
    private static final double BASE_FREQ_HIGH = 15000.0;
    private static final double FREQ_STEP = 150.0;
    private static final double SYMBOL_SECONDS = 0.04;

    private int maxStrLen = 128;
    private int sampleRate = 16000;
    private int freqType;
    private int errorCorrect;
    private int errorCorrectNum;
    private int groupSymbolNum = 10;

    /**
     * Encoder settings: longest text accepted, sample rate of the output, frequency band (0 low,
     * otherwise high), whether to add check symbols, how many per group, and symbols per group.
     */
    public void setEnDecoderParameters(int maxStrLen, int sampleRate, int freqType, int errorCorrect,
                                       int errorCorrectNum, int groupSymbolNum) {
        this.maxStrLen = maxStrLen;
        this.sampleRate = sampleRate;
        this.freqType = freqType;
        this.errorCorrect = errorCorrect;
        this.errorCorrectNum = errorCorrectNum;
        this.groupSymbolNum = groupSymbolNum > 0 ? groupSymbolNum : 10;
    }

    /** 16-bit mono samples for the text, or null when the text is empty or too long. */
    public short[] nativeEncodeStrToPcm(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxStrLen) {
            return null;
        }
        // Symbols: a length byte, then each byte as two 4-bit symbols.
        int[] data = new int[(bytes.length + 1) * 2];
        data[0] = (bytes.length >> 4) & 0xF;
        data[1] = bytes.length & 0xF;
        for (int i = 0; i < bytes.length; i++) {
            data[2 + i * 2] = (bytes[i] >> 4) & 0xF;
            data[3 + i * 2] = bytes[i] & 0xF;
        }
        // After each group, optional check symbols: the group's sum, repeated.
        int checks = errorCorrect != 0 ? Math.max(0, errorCorrectNum) : 0;
        int groups = (data.length + groupSymbolNum - 1) / groupSymbolNum;
        int[] symbols = new int[data.length + groups * checks];
        int n = 0;
        for (int g = 0; g < groups; g++) {
            int sum = 0;
            for (int i = g * groupSymbolNum; i < Math.min(data.length, (g + 1) * groupSymbolNum); i++) {
                symbols[n++] = data[i];
                sum += data[i];
            }
            for (int c = 0; c < checks; c++) {
                symbols[n++] = (sum + c) & 0xF;
            }
        }
        int perSymbol = Math.max(1, (int) (sampleRate * SYMBOL_SECONDS));
        double base = freqType == 0 ? BASE_FREQ_LOW : BASE_FREQ_HIGH;
        short[] pcm = new short[symbols.length * perSymbol];
        for (int s = 0; s < symbols.length; s++) {
            double freq = base + symbols[s] * FREQ_STEP;
            for (int i = 0; i < perSymbol; i++) {
                double v = Math.sin(2 * Math.PI * freq * i / sampleRate);
                pcm[s * perSymbol + i] = (short) (v * Short.MAX_VALUE * 0.8);
            }
        }
        return pcm;
    }
}
