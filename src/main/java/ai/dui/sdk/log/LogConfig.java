/*
 * Holds the logging and upload settings that Log.init reads. Builder starts from defaults and lets
 * chained setters override them. build copies every field into an immutable LogConfig, so changing
 * the builder afterwards does not affect a config already built.
 */
package ai.dui.sdk.log;

import android.content.Context;

import java.io.File;

public class LogConfig {

    public final int consoleLogLevel;

    //文件日志配置
    public final int fileLogLevel;
    public final String fileLogDir;
    public final int cacheDays;

    public final String outputCacheDir; //日志上传输出缓存目录

    //上传配置
    public final String apiKey;
    public final String apiSecret;
    public final String deviceId;
    public final boolean salvageEnabled;
    public final int intervalTime;
    public final int delayTime;

    public static class Builder {

        /**
         * Defaults are console at VERBOSE, file at INFO, salvage off, and no key, secret or device
         * id; without a device id, Log.init looks one up itself.
         */
        public int consoleLogLevel = Log.LEVEL_VERBOSE;

        public int fileLogLevel = Log.LEVEL_INFO;

        public String fileLogDir;

        public String outputCacheDir;

        /**
         * Left at 0 unless set. Log.init hands it to DateChecker, which then deletes any file
         * whose day difference is 0 or more.
         */
        public int cacheDays;

        public String apiKey = null;

        public String apiSecret = null;

        public String deviceId = null;

        public boolean salvageEnabled = false;

        public int intervalTime = 600000;

        public int delayTime = 30000;

        public Builder(Context context) {
            // getExternalCacheDir may return null when external storage is unavailable; then, or
            // when the directory is not writable, the internal cache dir is used. Both default
            // dirs sit under the chosen base: alog for log files and alog-output-cache for upload
            // output.
            File externalCacheDir = context.getExternalCacheDir();

            if (externalCacheDir == null || !externalCacheDir.canWrite()) {
                externalCacheDir = context.getCacheDir();
            }
            fileLogDir = new File(externalCacheDir, "alog").getAbsolutePath();
            outputCacheDir = new File(externalCacheDir, "alog-output-cache").getAbsolutePath();
        }

        /**
         * build can be called more than once; each call yields an independent snapshot of the
         * current builder values.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }


        /**
         * Setters return the builder so calls can be chained. None of them validates its argument,
         * so a level outside LEVEL_VERBOSE to LEVEL_NONE, or a negative day count, is stored as
         * given.
         */
        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }

        public Builder setCacheDays(int cacheDays) {
            this.cacheDays = cacheDays;
            return this;
        }

        public Builder setConsoleLogLevel(int consoleLogLevel) {
            this.consoleLogLevel = consoleLogLevel;
            return this;
        }

        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setFileLogDir(String fileLogDir) {
            this.fileLogDir = fileLogDir;
            return this;
        }

        public Builder setFileLogLevel(int fileLogLevel) {
            this.fileLogLevel = fileLogLevel;
            return this;
        }

        public Builder setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
            return this;
        }

        public Builder setOutputCacheDir(String outputCacheDir) {
            this.outputCacheDir = outputCacheDir;
            return this;
        }

        public Builder setSalvageEnabled(boolean salvageEnabled) {
            this.salvageEnabled = salvageEnabled;
            return this;
        }
    }

    @Override
    public String toString() {
        // apiKey is printed under the label appId, and apiSecret and cacheDays are left out.
        // Log.init writes this string to the log.
        final StringBuilder sb = new StringBuilder("LogConfig{");
        sb.append("consoleLogLevel=").append(consoleLogLevel);
        sb.append(", fileLogLevel=").append(fileLogLevel);
        sb.append(", fileLogDir='").append(fileLogDir).append('\'');
        sb.append(", outputCacheDir='").append(outputCacheDir).append('\'');
        sb.append(", appId='").append(apiKey).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", salvageEnabled=").append(salvageEnabled);
        sb.append(", intervalTime=").append(intervalTime);
        sb.append(", delayTime=").append(delayTime);
        sb.append('}');
        return sb.toString();
    }

    public LogConfig(Builder builder) {
        consoleLogLevel = builder.consoleLogLevel;
        fileLogLevel = builder.fileLogLevel;
        fileLogDir = builder.fileLogDir;
        outputCacheDir = builder.outputCacheDir;
        apiKey = builder.apiKey;
        apiSecret = builder.apiSecret;
        deviceId = builder.deviceId;
        salvageEnabled = builder.salvageEnabled;
        intervalTime = builder.intervalTime;
        delayTime = builder.delayTime;
        cacheDays = builder.cacheDays;
    }

}
