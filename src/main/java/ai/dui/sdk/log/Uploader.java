package ai.dui.sdk.log;

import android.content.Context;

/**
 * Log upload implementation, found by Log.init through ServiceLoader.
 */
public interface Uploader {

    void initialize(Context context, String deviceId, String apiKey, String apiSecret);

    /**
     * @return whether the upload succeeded
     */
    boolean upload(SalvageTask task) throws Exception;
}
