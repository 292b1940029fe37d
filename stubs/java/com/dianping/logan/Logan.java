// Stand-in for the Dianping Logan SDK: a plain (unencrypted) per-day log store.
// Entries are appended as text lines to <path>/<start of day millis>; send copies a day's file
// and hands the copy to a SendLogRunnable on a worker thread.
package com.dianping.logan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {

    private static final Object LOCK = new Object();
    private static LoganConfig sConfig;
    private static boolean sDebug;
    private static OnLoganProtocolStatus sStatus;
    private static ExecutorService sSender;

    public static void init(LoganConfig config) {
        synchronized (LOCK) {
            sConfig = config;
            if (config != null && config.mPathPath != null) {
                new File(config.mPathPath).mkdirs();
            }
            if (sSender == null) {
                sSender = Executors.newSingleThreadExecutor();
            }
            trimOldFiles();
        }
        status("clogan_init", sConfig != null ? 0 : -1);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus status) {
        sStatus = status;
    }

    /**
     * Appends one entry to today's file.
     */
    public static void w(String log, int type) {
        LoganConfig config = sConfig;
        // Before init this stub silently drops the entry, where the SDK throws a RuntimeException
        // asking to initialise Logan first.
        if (config == null || config.mPathPath == null || log == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String line = now + "\t" + type + "\t" + Thread.currentThread().getName() + "\t" + log + "\n";
        synchronized (LOCK) {
            File dir = new File(config.mPathPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, String.valueOf(Util.getCurrentTime(now)));
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                status("clogan_write", -1);
            }
        }
    }

    /**
     * Entries are written at once, so a flush has nothing left to do.
     */
    public static void f() {
        status("clogan_flush", 0);
    }

    /**
     * Sends the files of the given days ("yyyy-MM-dd"), one after another.
     */
    public static void s(String[] dates, final SendLogRunnable runnable) {
        final LoganConfig config = sConfig;
        // Here too the stub returns quietly before init, where the SDK throws.
        if (config == null || dates == null || runnable == null) {
            return;
        }
        for (String date : dates) {
            long day = Util.parseDate(date);
            if (day < 0) {
                continue;
            }
            final File source = new File(config.mPathPath, String.valueOf(day));
            if (!source.exists()) {
                continue;
            }
            sSender.execute(new Runnable() {
                @Override
                public void run() {
                    File copy = new File(config.mCachePath != null ? config.mCachePath : config.mPathPath,
                            source.getName() + ".copy");
                    synchronized (LOCK) {
                        if (!copyFile(source, copy)) {
                            status("clogan_send", -1);
                            return;
                        }
                    }
                    runnable.setFile(copy);
                    runnable.run();
                }
            });
        }
    }

    /**
     * Day ("yyyy-MM-dd") to file, for every log file present.
     */
    public static Map<String, LocalFiles> getAllFilesInfo() {
        LoganConfig config = sConfig;
        if (config == null || config.mPathPath == null) {
            return null;
        }
        File[] files = new File(config.mPathPath).listFiles();
        if (files == null) {
            return null;
        }
        Map<String, LocalFiles> map = new HashMap<>();
        for (File file : files) {
            try {
                long day = Long.parseLong(file.getName());
                String date = Util.getDateStr(day);
                map.put(date, new LocalFiles(date, file.getAbsolutePath(), file.length()));
            } catch (NumberFormatException ignored) {
                // not a day file
            }
        }
        return map;
    }

    private static void trimOldFiles() {
        if (sConfig == null || sConfig.mPathPath == null || sConfig.mMaxFile <= 0) {
            return;
        }
        File[] files = new File(sConfig.mPathPath).listFiles();
        if (files == null || files.length <= sConfig.mMaxFile) {
            return;
        }
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        // This keeps only the newest mMaxFile day files by name, whereas the SDK limits total size
        // and deletes files older than its day setting.
        for (int i = 0; i < files.length - sConfig.mMaxFile; i++) {
            files[i].delete();
        }
    }

    private static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void status(String cmd, int code) {
        OnLoganProtocolStatus status = sStatus;
        if (status != null && sDebug) {
            status.loganProtocolStatus(cmd, code);
        }
    }
}
