// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served here): Cronet helpers.
package com.google.android.exoplayer2.ext.cronet;

import android.content.Context;

import org.chromium.net.CronetEngine;

public final class CronetUtil {

    private CronetUtil() {
    }

    /** No Cronet provider exists on this host, so there is no engine. */
    public static CronetEngine buildCronetEngine(Context context) {
        return null;
    }
}
