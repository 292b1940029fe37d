package utils;

import java.math.BigDecimal;

/**
 * Number formatting for points shown to the user.
 */
public class FloatUtils {

    /** Rounds to two decimals, half up, and drops trailing zeros: 5.0 gives "5", 2.345 gives "2.35". */
    public static String round(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
