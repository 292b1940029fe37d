// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): how a firmware file is to be loaded and checked.
package com.realsil.sdk.dfu.image;

import android.content.Context;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class LoadParams {

    Context context;
    int workMode;
    /** 0: a path on the file system; 1: a file downloaded by the app (also a path here). */
    int fileLocation;
    String filePath;
    String fileSuffix;
    OtaDeviceInfo otaDeviceInfo;
    boolean icCheckEnabled;
    boolean sectionSizeCheckEnabled;
    boolean versionCheckEnabled;
    int versionCheckMode;

    public static class Builder {
        private final LoadParams p = new LoadParams();

        public Builder with(Context context) { p.context = context; return this; }
        public Builder setWorkMode(int v) { p.workMode = v; return this; }
        public Builder fileLocation(int v) { p.fileLocation = v; return this; }
        public Builder setFilePath(String v) { p.filePath = v; return this; }
        public Builder setFileSuffix(String v) { p.fileSuffix = v; return this; }
        public Builder setOtaDeviceInfo(OtaDeviceInfo v) { p.otaDeviceInfo = v; return this; }
        public Builder setIcCheckEnabled(boolean v) { p.icCheckEnabled = v; return this; }
        public Builder setSectionSizeCheckEnabled(boolean v) { p.sectionSizeCheckEnabled = v; return this; }
        public Builder versionCheckEnabled(boolean enabled, int mode) { p.versionCheckEnabled = enabled; p.versionCheckMode = mode; return this; }
        public LoadParams build() { return p; }
    }
}
