/*
 * Static wrappers around xCrash: one initialises crash capture with a context, two deliberately
 * raise a test Java or native crash.
 */
package com.mimemex.vlog.util;

import android.content.Context;

import xcrash.XCrash;

public class CrashUtil {


    public static void init(Context context){
        XCrash.init(context);
    }

    public static void genJcrash(){
        XCrash.testJavaCrash(false);
    }

    public static void genNcrash(){
        XCrash.testNativeCrash(false);
    }
}
