/*
 * Encodes bytes as standard Base64 text using an alphabet table built once in the static
 * initializer. encodeBase64 turns each full 3-byte group into four characters, then pads one or
 * two leftover bytes. It finally decodes the ASCII result with the shared charset. A null input
 * returns null, and an empty input returns an empty string.
 */
package com.quavador.codec;

import com.quavador.text.Encodings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Base64Utils2 {
    /** Charset to use. */
    public static final Charset charset = Encodings.DEFAULT_CHARSET;
    /** Lookup table that translates 6-bit values into their Base64 alphabet characters. */
    public static final byte[] BASE64_ALPHABET;

    static {
        // Appends in alphabet order A-Z, a-z, 0-9, then '+' and '/'. This gives exactly 64
        // entries, so index 0 is 'A' and index 63 is '/', and any 6-bit value is a valid index.
        final StringBuilder builder = new StringBuilder();
        for (char c = 'A'; c <= 'Z'; ++c)
            builder.append(c);
        for (char c = 'a'; c <= 'z'; ++c)
            builder.append(c);
        for (char c = '0'; c <= '9'; ++c)
            builder.append(c);
        builder.append('+');
        builder.append('/');
        BASE64_ALPHABET = builder.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Mask that turns a signed byte into its unsigned value.
     */
    private static final int GARBAGE_BITS = 0xFF;

    /**
     * <p>将二进制数据编码为BASE64字符串</p>
     *
     * @param binaryData 二进制数据
     * @return 编码后的字符串
     */
    public static String encodeBase64(final byte[] binaryData) {
        final byte[] encode;
        if (binaryData == null) {
            encode = null;
        } else {
            final int binaryDataLength = binaryData.length;
            if (binaryDataLength == 0) {
                encode = new byte[0];
            } else {
                // Shift binds looser than addition, so this is ((n - 1) / 3 + 1) * 4, that is
                // ceil(n / 3) * 4. For n = 4: (3 / 3 + 1) << 2 = 8 output bytes.
                final int outputLength = (binaryDataLength - 1) / 3 + 1 << 2;
                final byte[] buffer = encode = new byte[outputLength];
                // Largest multiple of 3 not above the length, for example 4 gives 3. The loop
                // below handles only whole groups.
                final int tripletsCount = binaryDataLength / 3 * 3;
                int i = 0;
                int j = 0;
                while (j < tripletsCount) {
                    // Masking with 0xFF stops sign extension of negative bytes, so the three bytes
                    // fill exactly 24 bits.
                    int bits = (binaryData[j++] & GARBAGE_BITS) << 16;
                    bits |= (binaryData[j++] & GARBAGE_BITS) << 8;
                    bits |= binaryData[j++] & GARBAGE_BITS;
                    // Splits the 24 bits into four 6-bit groups, most significant first. Each
                    // group indexes the alphabet.
                    buffer[i++] = BASE64_ALPHABET[bits >>> 18 & 63];
                    buffer[i++] = BASE64_ALPHABET[bits >>> 12 & 63];
                    buffer[i++] = BASE64_ALPHABET[bits >>> 6 & 63];
                    buffer[i++] = BASE64_ALPHABET[bits & 63];
                }
                final int remainings = binaryDataLength - tripletsCount;
                if (remainings <= 0) {
                    // 3的倍数,能整除,无余数
                } else {
                    final int triplet = binaryData[tripletsCount] & GARBAGE_BITS;
                    // The first leftover byte sits in bits 10 to 17 and an optional second byte in
                    // bits 2 to 9. bits >> 12 then yields the first byte's top six bits, and the
                    // low six bits carry two zero padding bits. One leftover byte gives two
                    // characters plus two 61 pad bytes, and two leftover bytes give three
                    // characters plus one.
                    final int bits = triplet << 10
                            | (remainings == 2 ? (binaryData[binaryDataLength - 1] & GARBAGE_BITS) << 2 : 0);
                    buffer[i++] = BASE64_ALPHABET[bits >> 12];
                    buffer[i++] = BASE64_ALPHABET[bits >>> 6 & 63];
                    buffer[i++] = remainings == 2 ? BASE64_ALPHABET[bits & 63] : 61;
                    buffer[i] = 61;
                }
            }
        }
        if (encode == null) {
            return null;
        }
        // With no charset the platform default charset decodes the bytes.
        if (charset == null) {
            return new String(encode);
        }
        return new String(encode, charset);
    }
}
