// Stand-in for the libpag SDK (org.libpag.PAGComposition): a loaded animation, kept as its source path.
package org.libpag;

public class PAGComposition {
    private final String path;

    PAGComposition(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
