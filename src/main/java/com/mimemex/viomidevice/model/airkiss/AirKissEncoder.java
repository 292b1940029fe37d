package com.mimemex.viomidevice.model.airkiss;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Encodes a Wi-Fi name and password for the WeChat AirKiss protocol: every value of
 * getEncodedData() is the length of one broadcast UDP packet. The sequence is a guide code, the
 * magic code (total length and CRC8 of the SSID), the prefix code (password length and its CRC8)
 * and the data (password, one random byte, SSID) in 4-byte groups, each led by its CRC8 and index.
 */
public class AirKissEncoder {

    private int[] mEncodedData = new int[2 << 14];
    private int mLength = 0;
    private final byte mRandomChar;

    public AirKissEncoder(String ssid, String password) {
        byte[] ssidBytes = ssid == null ? new byte[0] : ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
        mRandomChar = (byte) (new Random().nextInt(0x7F - 0x21) + 0x21);

        byte[] data = new byte[pwdBytes.length + 1 + ssidBytes.length];
        System.arraycopy(pwdBytes, 0, data, 0, pwdBytes.length);
        data[pwdBytes.length] = mRandomChar;
        System.arraycopy(ssidBytes, 0, data, pwdBytes.length + 1, ssidBytes.length);

        for (int i = 0; i < 5; i++) {
            leadingPart();
            magicCode(ssidBytes, data.length);
            for (int j = 0; j < 4; j++) {
                prefixCode(pwdBytes.length);
            }
            int groups = (data.length + 3) / 4;
            for (int index = 0; index < groups; index++) {
                int start = index * 4;
                int len = Math.min(4, data.length - start);
                sequence(index, data, start, len);
            }
        }
    }

    /** Packet lengths to send, in order. */
    public int[] getEncodedData() {
        int[] out = new int[mLength];
        System.arraycopy(mEncodedData, 0, out, 0, mLength);
        return out;
    }

    /** The random byte the device sends back when it has joined the network. */
    public byte getRandomChar() {
        return mRandomChar;
    }

    private void append(int value) {
        if (mLength == mEncodedData.length) {
            int[] bigger = new int[mEncodedData.length * 2];
            System.arraycopy(mEncodedData, 0, bigger, 0, mLength);
            mEncodedData = bigger;
        }
        mEncodedData[mLength++] = value;
    }

    private void leadingPart() {
        for (int i = 0; i < 50; i++) {
            for (int j = 1; j <= 4; j++) {
                append(j);
            }
        }
    }

    private void magicCode(byte[] ssid, int length) {
        int crc = crc8(ssid, 0, ssid.length);
        int[] code = new int[4];
        code[0] = (length >> 4) & 0xF;
        if (code[0] == 0) {
            code[0] = 0x08;
        }
        code[1] = 0x10 | (length & 0xF);
        code[2] = 0x20 | ((crc >> 4) & 0xF);
        code[3] = 0x30 | (crc & 0xF);
        for (int i = 0; i < 20; i++) {
            for (int c : code) {
                append(c);
            }
        }
    }

    private void prefixCode(int pwdLength) {
        int crc = crc8(new byte[]{(byte) pwdLength}, 0, 1);
        append(0x40 | ((pwdLength >> 4) & 0xF));
        append(0x50 | (pwdLength & 0xF));
        append(0x60 | ((crc >> 4) & 0xF));
        append(0x70 | (crc & 0xF));
    }

    private void sequence(int index, byte[] data, int start, int len) {
        byte[] content = new byte[len + 1];
        content[0] = (byte) (index & 0xFF);
        System.arraycopy(data, start, content, 1, len);
        int crc = crc8(content, 0, content.length);
        append(0x80 | (crc & 0x7F));
        append(0x80 | index);
        for (int i = 0; i < len; i++) {
            append(0x100 | (data[start + i] & 0xFF));
        }
    }

    /** CRC-8/MAXIM (reflected polynomial 0x8C, initial value 0). */
    private static int crc8(byte[] bytes, int offset, int len) {
        int crc = 0;
        for (int i = offset; i < offset + len; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int b = 0; b < 8; b++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >>> 1) ^ 0x8C;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return crc & 0xFF;
    }
}
