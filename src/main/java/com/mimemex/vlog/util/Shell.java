/*
 * Runs command lines by starting one sh process (su when isRoot is set) and writing each command,
 * then "exit", to its stdin. It then reads all of stdout, then all of stderr, and finally waits
 * for the exit code. Everything is returned in a CommandResult; exceptions are logged, not thrown.
 */
package com.mimemex.vlog.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs shell commands through sh (or su when root is asked for) and collects their output.
 */
public class Shell {

    private static final String TAG = "Vlog-Shell";

    /**
     * Holds the exit code and the collected output. Each output line keeps a trailing newline, so
     * the lines "a" and "b" become "a\nb\n".
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(new String[]{command}, isRoot);
    }

    /**
     * The result code is -1 when the shell could not be started.
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        // Stays -1 unless waitFor returns. So any exception before that, such as su being absent,
        // reports -1 with whatever output was read so far.
        int result = -1;
        if (commands == null || commands.length == 0) {
            // A null or empty command array gives -1 with both messages null, where the other
            // paths give strings.
            return new CommandResult(result, null, null);
        }
        Process process = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                // Bytes use the platform default charset. The newline after each command makes the
                // shell run it as its own line.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Sending exit and closing stdin let the shell terminate, so the reads below reach end
            // of stream.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            BufferedReader ok = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = ok.readLine()) != null) {
                successMsg.append(line).append('\n');
            }
            ok.close();
            BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = err.readLine()) != null) {
                errorMsg.append(line).append('\n');
            }
            err.close();
            // Waits only after both streams are drained.
            result = process.waitFor();
        } catch (Exception e) {
            Log.w(TAG, "execCmd failed: " + e);
        } finally {
            if (process != null) {
                // Runs on every path so the child process is always released.
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg.toString(), errorMsg.toString());
    }
}
