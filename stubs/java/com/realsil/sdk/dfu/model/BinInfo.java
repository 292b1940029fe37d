// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): a loaded firmware image file and its check result.
package com.realsil.sdk.dfu.model;

import com.realsil.sdk.dfu.image.stream.BaseBinInputStream;

import java.util.ArrayList;
import java.util.List;

public class BinInfo {

    /** The image passed its checks. */
    public static final int STATUS_OK = 4096;
    /** The image did not pass its checks. */
    public static final int STATUS_INVALID = 4097;

    public int status = STATUS_INVALID;
    public String path;
    public long fileSize;
    public List<BaseBinInputStream> supportBinInputStreams = new ArrayList<>();

    public int getStatus() { return status; }
    public String getPath() { return path; }
    public long getFileSize() { return fileSize; }
    public List<BaseBinInputStream> getSupportBinInputStreams() { return supportBinInputStreams; }
}
