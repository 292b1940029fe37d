// Stand-in for the RxGalleryFinal library: the image loader that preview pages draw with.
package cn.finalteam.rxgalleryfinal.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface AbsImageLoader {

    void displayImage(Context context, String path, ImageView imageView, Drawable defaultDrawable,
                      Bitmap.Config config, boolean resize, boolean isGif, int width, int height, int rotate);
}
