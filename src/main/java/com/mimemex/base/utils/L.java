/*
 * Logging shortcuts over Vlog that append the seconds since a start time to each message; d and e
 * forward to i, so all output is at info level, with T as the default tag.
 */
package com.mimemex.base.utils;

import android.annotation.SuppressLint;

import com.mimemex.vlog.Vlog;

public class L {
    public static final String  T = "Mimemex_Log";
    public static       long    sStartTime;

    public static void init(){
        sStartTime = System.currentTimeMillis();
    }

    @SuppressLint("DefaultLocale")
    private static String timeString(){
        if(sStartTime == 0){
            init();
        }
        long time = System.currentTimeMillis()-sStartTime;
        // The start time is set lazily or by init(); for example, 1234 ms later this gives "1.23",
        // formatted in the default locale.
        return String.format("%.2f",time/1000.0);
    }

    public static void i(String tag,String msg){
        Vlog.i(tag, msg+"  Time="+timeString());
    }

    public static void i(String msg){
        i(T,msg);
    }

    public static void d(String tag,String msg){
        i(tag,msg);
    }

    public static void d(String msg){
        d(T,msg);
    }

    public static void e(String tag,String msg){
        i(tag,msg);
    }
    public static void e(String msg){
        e(T,msg);
    }
}
