/*
 * Listener for update events: found, download progress, finish, upgrade, and coded errors.
 */
package com.quavador.dui.dds.update;

public interface DDSUpdateListener {
    void onUpdateFound(String msg);

    void onUpdateFinish();

    void onDownloadProgress(float progress);

    void onError(int what, String msg);

    void onUpgrade(String msg);
}
