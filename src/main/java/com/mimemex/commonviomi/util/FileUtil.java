/*
 * Static file helpers for app-private and plain-path storage. Serialized objects are saved with
 * saveObject and read back by getObject under the same name. Text files are read line by line with
 * readFileLine, which readFile joins, and are appended one line at a time with writeLine. Every
 * I/O failure is logged through log.myE and turned into false, null or a silent return, so callers
 * must check results because no exception reaches them.
 */
package com.mimemex.commonviomi.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写工具
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 把可序列化对象写到应用私有目录下名为 name 的文件
     */
    public static boolean saveObject(Context context, String name, Object object) {
        // MODE_PRIVATE replaces any earlier file of that name. A non-serializable object raises
        // NotSerializableException, an IOException, so it also yields false once the stream is
        // closed.
        try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            oos.writeObject(object);
            return true;
        } catch (IOException e) {
            log.myE(TAG, "saveObject " + name + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取 saveObject 写下的对象；文件不存在或读取失败时为 null
     */
    public static Object getObject(Context context, String name) {
        File file = context.getFileStreamPath(name);
        // A missing file gives null without a log entry, while a failed read is logged.
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(name))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            log.myE(TAG, "getObject " + name + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 按行读取文本文件；文件不存在或读取失败时为 null
     */
    public static List<String> readFileLine(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        // Bytes are decoded as UTF-8, and readLine strips both \n and \r\n endings.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            log.myE(TAG, "readFileLine " + path + " failed: " + e.getMessage());
            return null;
        }
        return lines;
    }

    /**
     * 读取整个文本文件；文件不存在或失败时为 null
     */
    public static String readFile(String path) {
        List<String> lines = readFileLine(path);
        if (lines == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Lines are joined with \n only between them, so "a\nb\n" comes back as "a\nb" and an
        // empty file as "".
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    /**
     * 追加一行文本
     */
    public static void writeLine(String path, String line) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The true argument opens the file in append mode. The parent directory is made first
        // because the open fails when it is missing.
        try (FileOutputStream fos = new FileOutputStream(file, true)) {
            fos.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.myE(TAG, "writeLine " + path + " failed: " + e.getMessage());
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed first because File.delete only removes an empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        }
        file.delete();
    }
}
