/*
 * Static helpers that start Glide loads into an ImageView, each built from the context, the model
 * and the RequestOptions made by options. The plain and circle loaders share options, so a zero id
 * leaves that slot unset. loadGif asks Glide for a GIF and applies a fixed size only when both
 * sides are positive. A null context or view makes every loader return without starting a request.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载 (Glide): a model is a URL, a resource id or anything Glide loads. A resource id of 0
 * means no placeholder/error image; a width or height of -1 keeps the image's own size.
 */
public class VImageLoader {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        // Both ids are zero, so neither a placeholder nor an error drawable is applied.
        loadImage(context, model, imageView, 0, 0);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder) {
        // One resource serves as both the placeholder and the error image.
        loadImage(context, model, imageView, placeholder, placeholder);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int placeholder, int error) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(model).apply(options(placeholder, error)).into(imageView);
    }

    public static void loadCircleImage(Context context, Object model, ImageView imageView, int placeholder, int error) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(model).apply(options(placeholder, error).circleCrop()).into(imageView);
    }

    public static void loadGif(Context context, Object model, ImageView imageView, int width, int height) {
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<?> builder = Glide.with(context).asGif().load(model);
        // Both sides must be positive. A -1, a 0 or any single non-positive side leaves the GIF at
        // its own size, so 200 by -1 is not overridden.
        if (width > 0 && height > 0) {
            builder = builder.override(width, height);
        }
        builder.into(imageView);
    }

    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // Zero counts as no resource, so Glide keeps its default for that slot.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }
}
