/*
 * Maps two known kettle models to localized names and falls back to the unknown-equipment string
 * for any other model.
 */
package com.mimemex.commondevice.device;

import android.content.Context;

import com.mimemex.common.device.R;

public class DeviceNameRepository {


    /**
     * model must be non-null, since equals is called on it directly.
     */
    public static String getNameByModel(Context context, String model) {
        String name = context.getString(R.string.skillcenter_unkown_equipment);
        if (model.equals("renmelio.kettle.v1")) {
            name = context.getString(R.string.text_device_kettle_v1_name);
        } else if (model.equals("renmelio.kettle.v6")) {
            name = context.getString(R.string.text_device_kettle_v6_name);
        }
        return name;
    }
}
