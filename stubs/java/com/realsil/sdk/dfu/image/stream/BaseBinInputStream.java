// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): one image inside a firmware file.
package com.realsil.sdk.dfu.image.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseBinInputStream {

    private final File file;

    public BaseBinInputStream(File file) {
        this.file = file;
    }

    public int getImageSize() {
        return (int) file.length();
    }

    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public String toString() {
        return "BinInputStream{" + file.getName() + ", size=" + file.length() + "}";
    }
}
