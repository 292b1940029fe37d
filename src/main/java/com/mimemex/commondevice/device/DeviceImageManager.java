/*
 * Resolves a device icon URL from its model through DeviceTypeData. It can either return that
 * string or load it into an ImageView with Glide. When the lookup yields null or empty, the view
 * gets the bundled default image. Otherwise the default is shown as a placeholder until the load
 * finishes.
 */
package com.mimemex.commondevice.device;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.common.device.R;
import com.mimemex.commonviomi.util.log;
import com.mimemex.devicelib.data.DeviceTypeData;

public class DeviceImageManager {

    static final String TAG = "DeviceImageManager";

    public static void getIconByModel(ImageView imageView, String model) {
        String normalImg = DeviceTypeData.getDeviceIcon(model);
        log.d(TAG, "model--->" + model + "   normalImg-->" + normalImg);
        if (TextUtils.isEmpty(normalImg)) {
            imageView.setImageResource(R.mipmap.device_default);
        } else {
            Glide.with(imageView.getContext())
                    .load(normalImg)
                    .apply(new RequestOptions().placeholder(R.mipmap.device_default))
                    .into(imageView);
        }
    }


    public static String getIconByModel(String model) {
        String normalImg = DeviceTypeData.getDeviceIcon(model);
        log.d(TAG, "model--->" + model + "   normalImg-->" + normalImg);

        return normalImg;
    }

}
