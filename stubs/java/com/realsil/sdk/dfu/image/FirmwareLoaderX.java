// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): loads a firmware file: it must exist, be non-empty and carry the expected suffix; the whole
// file is then the one image to send.
package com.realsil.sdk.dfu.image;

import android.text.TextUtils;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.stream.BaseBinInputStream;
import com.realsil.sdk.dfu.model.BinInfo;

import java.io.File;
import java.util.Locale;

public final class FirmwareLoaderX {

    private FirmwareLoaderX() {
    }

    public static BinInfo loadImageBinInfo(LoadParams params) throws DfuException {
        if (params == null || TextUtils.isEmpty(params.filePath)) {
            throw new DfuException("no file path", DfuException.ERROR_FILE_NOT_FOUND);
        }
        File file = new File(params.filePath);
        if (!file.isFile() || !file.canRead()) {
            throw new DfuException("file not found: " + params.filePath, DfuException.ERROR_FILE_NOT_FOUND);
        }
        BinInfo info = new BinInfo();
        info.path = file.getPath();
        info.fileSize = file.length();
        String suffix = params.fileSuffix;
        boolean suffixOk = TextUtils.isEmpty(suffix)
                || file.getName().toLowerCase(Locale.US).endsWith("." + suffix.toLowerCase(Locale.US));
        if (suffixOk && file.length() > 0) {
            info.status = BinInfo.STATUS_OK;
            info.supportBinInputStreams.add(new BaseBinInputStream(file));
        } else {
            info.status = BinInfo.STATUS_INVALID;
        }
        return info;
    }
}
