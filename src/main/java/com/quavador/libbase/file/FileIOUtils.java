/*
 * Reads a file as UTF-8 lines and rejoins them with "\n", or writes a UTF-8 string or raw bytes
 * over a file. Before writing, FileUtils.createOrExistsFile makes sure the file and its parent
 * folders exist. Null arguments and I/O errors give null or false instead of exceptions. The
 * overloads taking a String path only wrap it in a File and delegate.
 */
package com.quavador.libbase.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Whole-file reads and writes in UTF-8. Reads give null when the file can't be read; writes
 * create missing parent folders and answer whether they succeeded.
 */
public class FileIOUtils {

    public static String readFile2String(String path) {
        return path == null ? null : readFile2String(new File(path));
    }

    public static String readFile2String(File file) {
        List<String> lines = readFile2List(file);
        if (lines == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Lines are joined by '\n' with nothing after the last one, so readLine's handling drops
        // "\r\n" endings and a final newline: "a\r\nb\n" reads back as "a\nb".
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    public static List<String> readFile2List(String path) {
        return path == null ? null : readFile2List(new File(path));
    }

    public static List<String> readFile2List(File file) {
        // A missing path or a folder gives null, while an existing empty file gives an empty list.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(String path, String content) {
        return path != null && writeFileFromString(new File(path), content);
    }

    public static boolean writeFileFromString(File file, String content) {
        // Null content returns false without creating or touching the file.
        return content != null && writeFileFromBytesByStream(file, content.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeFileFromBytesByStream(String path, byte[] data) {
        return path != null && writeFileFromBytesByStream(new File(path), data);
    }

    public static boolean writeFileFromBytesByStream(File file, byte[] data) {
        // A path that exists as a folder fails here, because createOrExistsFile answers false for
        // it.
        if (file == null || data == null || !FileUtils.createOrExistsFile(file)) {
            return false;
        }
        // The stream is opened without append, so the file's old content is dropped before the new
        // bytes are written.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
