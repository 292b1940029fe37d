// Stand-in for the RxGalleryFinal library: its Glide image loader.
package cn.finalteam.rxgalleryfinal.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements AbsImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, Drawable defaultDrawable,
                             Bitmap.Config config, boolean resize, boolean isGif, int width, int height, int rotate) {
        if (context == null || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable);
        if (resize && width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (isGif) {
            Glide.with(context).asGif().load(path).apply(options).into(imageView);
        } else {
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }
}
