package ai.dui.sdk.log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day strings ("yyyyMMdd") as used in the log file names, and the distance between two of them.
 */
public class TimeUtil {

    private static final String PATTERN = "yyyyMMdd";

    public static String getDateString(long time) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(time));
    }

    /**
     * Whole days from begin to end; -1 when either is not a day string.
     */
    public static int getDayDiffer(String begin, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
            format.setLenient(false);
            long b = format.parse(begin).getTime();
            long e = format.parse(end).getTime();
            return (int) Math.round((e - b) / (24d * 60 * 60 * 1000));
        } catch (ParseException | NullPointerException ex) {
            return -1;
        }
    }
}
