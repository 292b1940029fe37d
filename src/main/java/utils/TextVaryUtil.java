package utils;

/**
 * Shortening of user-given text for titles.
 */
public class TextVaryUtil {

    /**
     * Keeps text within maxLength display units, where a Chinese (or other non-ASCII) character
     * counts as two and an ASCII character as one; longer text is cut and ends with "...".
     * Null gives "".
     */
    public static String formatString(int maxLength, String text) {
        if (text == null) {
            return "";
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) < 128 ? 1 : 2;
            if (count > maxLength) {
                return text.substring(0, i) + "...";
            }
        }
        return text;
    }
}
