/*
 * Routes each BusLogger level to a Log call, so bus output ends up in the common log with tag and
 * message unchanged.
 */
package com.quavador.engine2;

import com.quavador.common.Log;
import com.quavador.bus3.BusLogger;

/**
 * 将BusLogger的输出转发到Log
 */
public class LogAdapter implements BusLogger.LogSink {

    public final Logger logger;

    public LogAdapter(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void error(String tag, String message) {
        // The error level is written through Log.f, while failure below goes through Log.e.
        Log.f(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void failure(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
