/*
 * Saves, reads and removes the user's token under the key "miToken" in the app's shared
 * preferences, using static methods with no state of their own.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;

import com.mimemex.iot.utils.SharedPreferencesHelper;

public class MiPeopleManager {

    public static void saveMiToken(Context mContext, String miToken){
        SharedPreferencesHelper.getInstance(mContext).putStringValue("miToken", miToken);
    }

    public static void deleteMiToken(Context mContext) {
        SharedPreferencesHelper.getInstance(mContext).remove("miToken");
    }
    public static String getMiToken(Context mContext) {
        return SharedPreferencesHelper.getInstance(mContext).getStringValue("miToken");
    }
}
