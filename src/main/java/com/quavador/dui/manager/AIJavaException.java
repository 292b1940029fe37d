/*
 * Logs exception stack traces through AILog. postException also passes the trace text to the one
 * static callback, if one has been registered. printException only logs.
 */
package com.quavador.dui.manager;

import android.util.Log;

import com.quavador.log.AILog;

public class AIJavaException {
    public static final String TAG =  "AIJavaException";

    public volatile static AIJavaException mInstance = new AIJavaException();
    public static ExceptionCallback mCallback;

    public static void printException(Exception e) {
        String throwable = Log.getStackTraceString(e);
        AILog.d(TAG,throwable);
    }

    public static void setExceptionCallback(ExceptionCallback callback) {
        mCallback = callback;
    }

    public static void postException(Exception e) {
        String throwable = Log.getStackTraceString(e);
        AILog.d(TAG,throwable);
        // The field is read once into a local, so the null check and the call use the same
        // reference even if setExceptionCallback runs in between.
        ExceptionCallback callback = mCallback;
        if (callback != null) {
            callback.onException(throwable);
        }
    }

    public interface ExceptionCallback {
        void onException(String throwable);
    }

}
