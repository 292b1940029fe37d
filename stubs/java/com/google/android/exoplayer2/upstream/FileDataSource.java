// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): reads a local file.
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDataSource extends StreamDataSource {

    @Override
    protected InputStream openStream(DataSpec spec, long[] length) throws IOException {
        File file = new File(spec.uri.getPath());
        InputStream in = new FileInputStream(file);
        skipFully(in, spec.position);
        // Ignores spec.length, unlike ExoPlayer, which reports the requested length when it is
        // set.
        length[0] = Math.max(0, file.length() - spec.position);
        return in;
    }
}
