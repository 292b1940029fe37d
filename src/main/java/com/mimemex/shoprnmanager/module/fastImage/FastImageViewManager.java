/*
 * Backs a React Native image view with an Android ImageView whose pixels Glide loads. React builds
 * the view through createViewInstance and then pushes props: source picks what Glide loads, adding
 * request headers only for http(s) uris, and resizeMode maps a JS mode to a ScaleType.
 */
package com.mimemex.shoprnmanager.module.fastImage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * JS component "FastImageView": props source {uri, headers} and resizeMode
 * (contain, cover, stretch, center).
 */
public class FastImageViewManager extends SimpleViewManager<ImageView> {

    private static final String REACT_CLASS = "FastImageView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        ImageView view = new ImageView(reactContext);
        // Matches the fallback in setResizeMode, so a view given no resizeMode prop looks the same
        // as one set to cover.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @ReactProp(name = "source")
    public void setSource(ImageView view, ReadableMap source) {
        // A null source, a missing uri key or a null uri each cancel any pending Glide load on
        // this view and blank it.
        if (source == null || !source.hasKey("uri") || source.isNull("uri")) {
            Glide.with(view.getContext()).clear(view);
            view.setImageDrawable(null);
            return;
        }
        String uri = source.getString("uri");
        Object model = uri;
        // Headers apply only to uris starting with "http", which also covers https; any other uri
        // loads as a plain string and its headers are dropped.
        if (uri != null && uri.startsWith("http") && source.hasKey("headers") && !source.isNull("headers")) {
            ReadableMap headers = source.getMap("headers");
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            ReadableMapKeySetIterator it = headers.keySetIterator();
            while (it.hasNextKey()) {
                String key = it.nextKey();
                builder.addHeader(key, headers.getString(key));
            }
            // The GlideUrl carries the headers with the request, e.g. headers {token: "a"} send a
            // token header with the image request.
            model = new GlideUrl(uri, builder.build());
        }
        Glide.with(view.getContext()).load(model).into(view);
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(ImageView view, String resizeMode) {
        ImageView.ScaleType scaleType;
        if ("contain".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if ("stretch".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else if ("center".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else {
            // cover, a null mode and any unrecognised mode all end here.
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        view.setScaleType(scaleType);
    }
}
