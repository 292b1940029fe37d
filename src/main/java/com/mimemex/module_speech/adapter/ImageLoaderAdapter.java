/*
 * Static helpers that fill an ImageView: setSrc loads a URL through Glide, showing one default
 * device picture while loading and on failure, and setLocalSrc sets a resource id, with -1
 * selecting an arrow icon.
 */
package com.mimemex.module_speech.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.module_speech.R;

public class ImageLoaderAdapter {
    public static void setSrc(ImageView imageView, String url) {
        if (null != imageView) {
            Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().placeholder(R.mipmap.mimemex_device_default).error(R.mipmap.mimemex_device_default)).into(imageView);
        }
    }

    public static void setLocalSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId == -1 ? R.mipmap.icon_arrow_bk : resId);
    }

}
