/*
 * Implements LogImp by formatting each entry at or above the current level into one text line and
 * collecting the lines in a shared buffer guarded by one lock. A flush appends the buffer to a
 * per-day file in the log directory. appenderOpen must run first to set that directory; before it,
 * and after appenderClose, write drops the text. A flush runs either on the calling thread or on a
 * single daemon writer thread, whose queue keeps asynchronous writes in order. The
 * instance-pointer argument is never read by any method here.
 */
package com.quavador.kernel.ailog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Log appender writing plain text day files "<prefix>_<yyyyMMdd>.xlog" in the log directory.
 * Entries are buffered and written on flush, when the buffer grows past BUFFER_LIMIT, or at once
 * in synchronous mode.
 */
public class Xlog implements LogImp {

    public static final int MODE_ASYNC = 0;
    public static final int MODE_SYNC = 1;

    /**
     * Once the buffer holds 16384 chars, append flushes it even in asynchronous mode.
     */
    private static final int BUFFER_LIMIT = 16 * 1024;
    /**
     * Indexed by the level numbers the logX methods pass: 0 for V up to 5 for F. The order is V,
     * D, I, W, E, F.
     */
    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private final Object lock = new Object();
    private final StringBuilder buffer = new StringBuilder();
    /**
     * With a single thread, queued writes run one at a time in the order they were submitted. The
     * thread is a daemon, so it does not keep the JVM alive.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xlog-writer");
        t.setDaemon(true);
        return t;
    });

    /**
     * The default of 6 is above the highest entry level, 5, so nothing is buffered until
     * appenderOpen or setLogLevel lowers it.
     */
    private int level = 6;
    private int mode = MODE_ASYNC;
    private String logDir;
    private String namePrefix = "main";
    private boolean consoleOpen = false;

    @Override
    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        synchronized (lock) {
            this.level = level;
            this.mode = mode;
            // Falls back to the cache directory when no log directory is given. If both are null,
            // later writes return without writing.
            this.logDir = logDir != null ? logDir : cacheDir;
            if (nameprefix != null) {
                this.namePrefix = nameprefix;
            }
            if (this.logDir != null) {
                new File(this.logDir).mkdirs();
            }
        }
    }

    @Override
    public void appenderClose() {
        try {
            // An empty task is queued and awaited, so every write already queued finishes before
            // the final synchronous flush appends after it.
            writer.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.w("Xlog", "close wait failed: " + e);
        }
        appenderFlush(0L, true);
        synchronized (lock) {
            // With the directory cleared, later writes, including any still queued, return without
            // touching a file.
            logDir = null;
        }
    }

    @Override
    public void appenderFlush(long logInstancePtr, boolean isSync) {
        final String text;
        synchronized (lock) {
            // An empty buffer returns at once, so no empty write is queued.
            if (buffer.length() == 0) {
                return;
            }
            text = buffer.toString();
            // The buffer is copied and cleared under the lock, so entries appended while the file
            // is being written go into the next flush.
            buffer.setLength(0);
        }
        if (isSync) {
            write(text);
        } else {
            writer.execute(() -> write(text));
        }
    }

    @Override
    public void setConsoleLogOpen(long logInstancePtr, boolean isOpen) {
        consoleOpen = isOpen;
    }

    @Override
    public int getLogLevel(long logInstancePtr) {
        return level;
    }

    public void setLogLevel(int level) {
        this.level = level;
    }

    @Override
    public void logV(long p, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append(0, tag, pid, tid, maintid, log);
    }

    @Override
    public void logD(long p, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append(1, tag, pid, tid, maintid, log);
    }

    @Override
    public void logI(long p, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append(2, tag, pid, tid, maintid, log);
    }

    @Override
    public void logW(long p, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append(3, tag, pid, tid, maintid, log);
    }

    @Override
    public void logE(long p, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append(4, tag, pid, tid, maintid, log);
    }

    @Override
    public void logF(long p, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append(5, tag, pid, tid, maintid, log);
    }

    private void append(int logLevel, String tag, int pid, long tid, long maintid, String log) {
        // For example, level 2 keeps I, W, E and F (2 to 5) and drops V and D.
        if (logLevel < level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String entry = "[" + LEVEL_NAMES[logLevel] + "][" + time + "][" + pid + ", " + tid
                + (tid == maintid ? "*" : "") + "][" + tag + "] " + log + "\n";
        if (consoleOpen) {
            // Log.VERBOSE is 2, so levels 0 to 5 map to Android priorities 2 to 7, that is VERBOSE
            // to ASSERT. The min keeps the result at ASSERT or below.
            Log.println(Math.min(Log.ASSERT, logLevel + Log.VERBOSE), tag, log);
        }
        boolean flush;
        synchronized (lock) {
            buffer.append(entry);
            flush = mode == MODE_SYNC || buffer.length() >= BUFFER_LIMIT;
        }
        if (flush) {
            // In synchronous mode the flush writes on this thread. A full buffer in asynchronous
            // mode is handed to the writer thread.
            appenderFlush(0L, mode == MODE_SYNC);
        }
    }

    private void write(String text) {
        String dir;
        String prefix;
        synchronized (lock) {
            dir = logDir;
            prefix = namePrefix;
        }
        if (dir == null) {
            return;
        }
        // The day is taken at write time, so a buffer flushed after midnight goes into the new
        // day's file even if its entries are older.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(dir, prefix + "_" + day + ".xlog");
        // Synchronous flushes write on caller threads and asynchronous ones on the writer thread.
        // Locking on the writer object keeps their appends from interleaving.
        synchronized (writer) {
            // Opened in append mode, so each flush adds to the day file instead of replacing it.
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // On an IOException the flushed text is dropped and only a warning is logged.
                Log.w("Xlog", "write failed: " + e);
            }
        }
    }
}
