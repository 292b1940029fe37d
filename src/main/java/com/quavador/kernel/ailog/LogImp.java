package com.quavador.kernel.ailog;

/**
 * File log appender used by ai.dui.sdk.log.Log. The first long of each call selects the log
 * instance; 0 is the default one.
 */
public interface LogImp {

    void logV(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logI(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logD(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logW(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logE(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logF(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    int getLogLevel(long logInstancePtr);

    /**
     * @param level     lowest level written (ai.dui.sdk.log.Log.LEVEL_*)
     * @param mode      0 asynchronous, 1 synchronous
     * @param cacheDir  where entries wait before they reach logDir
     * @param logDir    where the day files are kept
     * @param nameprefix file name prefix
     * @param cacheDays days the cache keeps entries
     */
    void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays);

    void appenderClose();

    void appenderFlush(long logInstancePtr, boolean isSync);

    void setConsoleLogOpen(long logInstancePtr, boolean isOpen);
}
