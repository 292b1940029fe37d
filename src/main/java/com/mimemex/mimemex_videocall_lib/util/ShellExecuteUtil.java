/*
 * Runs a command and gathers its standard output line by line, returning what was read even when
 * the run fails.
 */
package com.mimemex.mimemex_videocall_lib.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command and returns what it printed ("" when it cannot run).
 */
public class ShellExecuteUtil {

    public static String execByRuntime(String cmd) {
        Process process = null;
        StringBuilder result = new StringBuilder();
        try {
            // Handing the command to sh -c lets pipes, redirects and quoting inside cmd work as
            // they do in a shell.
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so each line gets a '\n' back, and any
                    // non-empty result ends with a newline.
                    result.append(line).append('\n');
                }
            }
            process.waitFor();
        } catch (Exception e) {
            // On a failure, the lines read before it are still returned.
            return result.toString();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }
}
