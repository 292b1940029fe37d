package com.quavador.resource;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;

import java.io.File;

/**
 * Whether an engine resource is present: the path itself, or the name under the custom or
 * duicore res directory.
 */
public class ResourceChecker {
    public static boolean hasResource(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (new File(path).isFile()) {
            return true;
        }
        PlayerConfig config = PlayerConfig.getInstance();
        String custom = config.getCustomResPath(path);
        String duicore = config.getDuicoreResPath(path);
        return (!TextUtils.isEmpty(custom) && new File(custom).isFile())
                || (!TextUtils.isEmpty(duicore) && new File(duicore).isFile());
    }
}
