package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The user's "personalised recommendation" switch: the values sent to the server for it and the
 * last setting the server accepted, kept in the app's preferences.
 */
public class IndividualizationSetUtil {

    /** Value of the server's "setting" parameter when personalisation is on. */
    public static final int INDIVIDUALIZATION_SET_IS_OPEN = 1;
    /** Value of the server's "setting" parameter when personalisation is off. */
    public static final int INDIVIDUALIZATION_SET_NOT_OPEN = 0;

    private static final String SP_NAME = "individualization_set";
    private static final String KEY_OPEN = "open_individualization_set";

    private static volatile IndividualizationSetUtil sInstance;

    private IndividualizationSetUtil() {
    }

    public static IndividualizationSetUtil getInstance() {
        if (sInstance == null) {
            synchronized (IndividualizationSetUtil.class) {
                if (sInstance == null) {
                    sInstance = new IndividualizationSetUtil();
                }
            }
        }
        return sInstance;
    }

    public void setOpenIndividualizationSet(boolean open) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_OPEN, open).apply();
    }
}
