/*
 * Lazily created, process-wide holder for one Context. init stores it, and getContext returns
 * whatever was stored last, or null before the first init call.
 */
package com.mimemex.commondevice.common;

import android.content.Context;

public class GlobalContext {
    private Context mContext;
    private static GlobalContext INSTANCE;
    public static GlobalContext getInstance(){
        if (INSTANCE == null){
            synchronized (GlobalContext.class){
                if (INSTANCE == null){
                    INSTANCE = new GlobalContext();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context){
        mContext = context;
    }

    public Context getContext(){
        return mContext;
    }
}
