/*
 * String key constants for url, pcm, upload device, module, type and AEC-enable entries; nothing
 * in this class reads them.
 */
package com.quavador.player;

public class TtsConstants {
    public static final String URL_KEY = "url";

    public static final String PCM_KEY = "pcm";

    public static final String UPLOAD_DEVICE_KEY = "upload.device";

    public static final String MODULE_KEY = "module";

    public static final String TYPE_KEY = "type";

    public static final String AEC_ENABLE_KEY = "aecenable";
}
