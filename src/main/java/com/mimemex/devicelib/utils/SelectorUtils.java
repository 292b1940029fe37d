/*
 * Builds state-list drawables from mipmap resources looked up by name at run time, and loads card
 * images by name from a remote folder with Glide.
 */
package com.mimemex.devicelib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mimemex.devicelib.builder.DeviceType;

public class SelectorUtils {

    /**
     * StateListDrawable uses the first entry whose states match. The catch-all empty entry must
     * stay last, and the enabled entry excludes selected so a selected view reaches the selected entry.
     */
    public static StateListDrawable newSelector(Context context, String idNormal, String idPressed, String idFocused) {
        StateListDrawable bg = new StateListDrawable();
        // An empty name leaves out that state, so all three empty gives a drawable with no states.
        // The idPressed image is shown for the selected state, and idFocused is the fallback for
        // any state.
        if (!TextUtils.isEmpty(idNormal)) {
            Drawable normal = ContextCompat.getDrawable(context, getResource(context, idNormal));
            bg.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, normal);
        }

        if (!TextUtils.isEmpty(idPressed)) {
            Drawable pressed = ContextCompat.getDrawable(context, getResource(context, idPressed));
            bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        }

        if (!TextUtils.isEmpty(idFocused)) {
            Drawable focused = ContextCompat.getDrawable(context, getResource(context, idFocused));
            bg.addState(new int[]{}, focused);
        }
        return bg;
    }

    public static int getResource(Context context, String id) {
        // The lookup searches only the mipmap type in the app's own package; getIdentifier returns
        // 0 when no such name exists.
        return context.getResources().getIdentifier(id, "mipmap", context.getPackageName());
    }

    public static void loadImage(Context context, ImageView imageView, String imageName) {
        VLog.d("loadImage", "imageName:" + imageName);
        // HOMEPAD builds use the pad image folder. ".png" is appended, so imageName must not
        // include an extension.
        String url = (Constants.mDeviceType == DeviceType.HOMEPAD ? "https://images.example/app-assets/card_img_pad_new/" :
                "https://images.example/app-assets/card_img/") + imageName + ".png";
        Glide.with(context).load(url).into(imageView);
    }

}
