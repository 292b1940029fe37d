// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): a cache in one folder, one file per resource (its first bytes).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;
import java.security.MessageDigest;

public final class SimpleCache implements Cache {

    private final File dir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.dir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    @Override
    public File getCacheFile(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return new File(dir, sb + ".exo");
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(key.hashCode()) + ".exo");
        }
    }

    @Override
    public void onWritten(String key) {
        if (evictor != null) evictor.onFileWritten(dir);
    }

    /**
     * Empty here; ExoPlayer's release stores the index and frees the folder so another SimpleCache
     * instance can use it.
     */
    public void release() {
    }
}
