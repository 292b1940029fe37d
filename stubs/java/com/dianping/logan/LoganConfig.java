// Stand-in for the Dianping Logan SDK: configuration of the log store (paths, keys, file limit).
package com.dianping.logan;

public class LoganConfig {

    String mCachePath;
    String mPathPath;
    byte[] mEncryptKey16;
    byte[] mEncryptIv16;
    /**
     * Read here as a count of day files, whereas the SDK's setMaxFile is a size limit in
     * megabytes.
     */
    int mMaxFile = 10;

    LoganConfig() {
    }

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.mCachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.mPathPath = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            config.mEncryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            config.mEncryptIv16 = iv;
            return this;
        }

        public Builder setMaxFile(int maxFile) {
            config.mMaxFile = maxFile;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
