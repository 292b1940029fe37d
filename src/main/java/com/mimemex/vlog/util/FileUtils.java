/*
 * Copies the full contents of one file into another through NIO file channels.
 */
package com.mimemex.vlog.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 */
public class FileUtils {

    public static void copy(File from, File to) throws IOException {
        FileChannel inc = null;
        FileChannel outc = null;
        try {
            inc = new FileInputStream(from).getChannel();
            outc = new FileOutputStream(to).getChannel();
            // Asks for inc.size() bytes written from position 0 of the output, which opening
            // FileOutputStream has already truncated; both channels are closed in finally whether
            // or not the copy throws.
            outc.transferFrom(inc, 0, inc.size());
        } finally {
            if (inc != null) {
                inc.close();
            }
            if (outc != null) {
                outc.close();
            }
        }
    }


}
