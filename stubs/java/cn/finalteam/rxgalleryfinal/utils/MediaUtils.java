// Stand-in for the RxGalleryFinal library: the content Uri of a picked file.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class MediaUtils {

    /** type: 0 image, 1 video (as MediaBean.getType()). */
    public static Uri getMediaUriFromPath(Context context, String path, int type) {
        return Uri.fromFile(new File(path));
    }
}
