/*
 * Holds a home pad style in a static field, kept only in memory, and an own-devices flag persisted
 * through SharedPreferencesHelper.
 */
package com.mimemex.devicelib.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.mimemex.iot.utils.SharedPreferencesHelper;

public class SharedPreferencesUtils {
    private static final String OWN_DEVICES = "own_devices";
    static int HOMEPAD_STYLE ;
    public static void setHomePadStyle(int type){
        HOMEPAD_STYLE = type;
    }
    public static int getHomePadStyle(){
        return HOMEPAD_STYLE;
    }


    /**
     * Returns null when the flag was never written, so callers can tell "unset" apart from false.
     */
    public static Boolean isOwnDevices(){
        Application app = Utils.getApp();
        if (SharedPreferencesHelper.getInstance(app).containKey(OWN_DEVICES)){
            return SharedPreferencesHelper.getInstance(app).getBooleanValue(OWN_DEVICES);
        }else{
            return null;
        }
    }

    public static void setOwnDeices(boolean isChanged){
        SharedPreferencesHelper.getInstance(Utils.getApp()).putBooleanValue(OWN_DEVICES, isChanged);
    }


}
