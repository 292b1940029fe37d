// Stand-in for the libpag SDK (org.libpag.PAGFile): a .pag file by name; the native decoder does not run on a
// JVM host, so the file is not read (the app's .pag assets are not in the tree either).
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile extends PAGComposition {
    private PAGFile(String path) {
        super(path);
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        return new PAGFile("assets://" + fileName);
    }

    public static PAGFile Load(String path) {
        return new PAGFile(path);
    }
}
