package utils;

import android.util.Base64;

/**
 * Base64 for the shop's request signing: keys are decoded from text, signatures encoded to text.
 */
public class Base64Utils {

    /** Encodes bytes to one line of Base64 text (no line breaks). */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Decodes Base64 text; line breaks and blanks in the text (as in PEM keys) are skipped. */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        return Base64.decode(str, Base64.DEFAULT);
    }
}
