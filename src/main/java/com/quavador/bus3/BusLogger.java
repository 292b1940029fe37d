/*
 * Logging front end for the bus. Each level method hands the message to the installed LogSink when
 * one is set; otherwise it writes through Vlog if the static level admits it. The *Objs variants
 * and logFailure first flatten their arguments with join. The level and the sink are global static
 * state shared by every caller.
 */
package com.quavador.bus3;

import android.util.Log;

import com.quavador.util.StringUtils2;
import com.mimemex.vlog.Vlog;

public class BusLogger {

    /**
     * Minimum Android Log priority written through Vlog. The default INFO (4) drops debug (3) and
     * verbose (2) unless setLevel lowers it. It is not consulted when a sink is set, though BusLog
     * checks it itself.
     */
    public static int level = Log.INFO;
    public static LogSink sink;
    public static final String STAMP_SUFFIX = "-STAMP";
    public static final String COST_SUFFIX = "-COST";

    public static void setSink(LogSink sink){
        BusLogger.sink = sink;
    }

    /**
     * With a sink installed, the message is always forwarded and any filtering is left to the
     * sink.
     */
    public static void debug(final String tag,final String msg) {
        if(sink != null){
            sink.debug(tag, msg);
        }else{
            if (level <= Log.DEBUG){
                Vlog.d(tag,msg);
            }
        }
    }

    /** Debug message without a tag of its own: logged under "BusLogger". */
    public static void debug(final String msg) {
        debug("BusLogger", msg);
    }

    public static void debugObjs(final String tag,final Object... objs) {
        debug(tag, join(objs));
    }

    /**
     * Appends the same text as COST_SUFFIX to the tag, so tag "x" logs under "x-COST".
     */
    public static void debugCost(final String tag,final String msg) {
        debug(tag + "-COST",msg);
    }

    /**
     * Errors go to the sink's failure method, not to its error method, which logError and
     * errorStamped use.
     */
    public static void error(final String tag,final String msg) {
        if(sink != null){
            sink.failure(tag, msg);
        }else{
            if (level <= Log.ERROR){
                Vlog.e(tag,msg);
            }
        }
    }

    public static void errorObjs(final String tag,final Object... objs) {
        error(tag, join(objs));
    }

    /**
     * Unlike error, this ignores the level and always writes through Vlog when no sink is set.
     */
    public static void logError(final String tag,final String msg) {
        if(sink != null){
            sink.error(tag, msg);
        }else{
            Vlog.e(tag,msg);
        }
    }

    public static void info(final String tag,final String msg) {
        if(sink != null){
            sink.info(tag, msg);
        }else{
            if (level <= Log.INFO){
                Vlog.i(tag,msg);
            }
        }
    }

    public static void infoObjs(final String tag,final Object... objs) {
        info(tag, join(objs));
    }


    /**
     * The tag is the stamp plus the STAMP_SUFFIX text, so stamp "s1" logs under "s1-STAMP"; with a
     * sink it goes to the sink's error method.
     */
    public static void errorStamped(final String stamp,final String msg) {
        final String tag = StringUtils2.concat(stamp,"-STAMP");

        if(sink != null){
            sink.error(tag, msg);

        }else{
            if (level <= Log.ERROR){
                Vlog.e(tag,msg);
            }
        }
    }

    public static void verbose(final String tag,final String message) {

        if(sink != null){
            sink.verbose(tag, message);

        }else{
            if (level <= Log.VERBOSE){
                Vlog.v(tag,message);
            }
        }
    }


    public static void verboseObjs(final String tag,final Object... objs) {
        verbose(tag, join(objs));
    }

    public static void warn(final String tag,final String msg) {
        if(sink != null){
            sink.warn(tag, msg);
        }else{
            if (level <= Log.WARN){
                Vlog.w(tag,msg);
            }
        }
    }

    public static void setLevel(int level) {
        BusLogger.level = level;
    }

    public static void warnObjs(final String tag, final Object... objs) {
        warn(tag, join(objs));
    }

    // 把非空对象用两个空格连接起来
    public static String join(Object[] objs) {
        String result = "";
        for (Object obj : objs) {
            if (obj != null) {
                result = StringUtils2.concatBuilder(result, "  ").append(obj.toString()).toString();
            }
        }
        return result;
    }

    /**
     * Receives every message once installed with setSink; implementations do their own filtering,
     * because BusLogger does not filter for them.
     */
    public interface LogSink {
        void error(String tag, String msg);
        void failure(String tag, String msg);
        void verbose(String tag, String msg);
        void debug(String tag, String msg);
        void info(String tag, String msg);
        void warn(String tag, String msg);
    }

    // Short names used across the SDK for the methods above.

    public static void d(final String tag, final String msg) {
        debug(tag, msg);
    }

    public static void v(final String tag, final String msg) {
        verbose(tag, msg);
    }

    public static void i(final String tag, final String msg) {
        info(tag, msg);
    }

    public static void w(final String tag, final String msg) {
        warn(tag, msg);
    }

    public static void e(final String tag, final String msg) {
        error(tag, msg);
    }

    /**
     * Logs a failure; the parts after the tag are joined as join() does.
     */
    public static void logFailure(final String tag, final Object... parts) {
        error(tag, join(parts));
    }
}
