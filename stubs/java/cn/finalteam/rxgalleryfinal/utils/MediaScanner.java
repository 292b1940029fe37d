// Stand-in for the RxGalleryFinal library: hands a new photo to the platform's media scanner.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

public class MediaScanner {

    public interface ScanCallback {
        void onScanCompleted(String[] paths);
    }

    private final Context context;
    private boolean stopped;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void scanFile(String path, String mimeType, ScanCallback callback) {
        stopped = false;
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onScanCompleted(new String[0]);
            }
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, (p, uri) -> {
            if (!stopped && callback != null) {
                callback.onScanCompleted(new String[]{p});
            }
        });
    }

    public void unScanFile() {
        stopped = true;
    }
}
