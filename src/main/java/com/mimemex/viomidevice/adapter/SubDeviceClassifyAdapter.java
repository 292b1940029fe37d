/*
 * Fills list rows of addable devices with each product's normal image, loaded by Glide, and its
 * product name.
 */
package com.mimemex.viomidevice.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.viomidevice.R;

import java.util.List;

public class SubDeviceClassifyAdapter extends BaseListViewAdapter<DeviceAddInfo> {

    public SubDeviceClassifyAdapter(List<DeviceAddInfo> mData) {
        super(mData);
    }

    @Override
    protected int bindLayoutId(int position) {
        return R.layout.item_device_classify_device;
    }

    @Override
    protected void initView(DeviceAddInfo data, BaseViewHolder viewHolder) {
        // The default device image serves as both placeholder and error image, so a slow, missing
        // or failed URL still leaves a picture in the row; context is the base adapter's field.
        Glide.with(context).load(data.getNormalImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.device_default)
                        .error(R.mipmap.device_default))
                .into((ImageView) viewHolder.findViewById(R.id.iv_device));

        viewHolder.setText(R.id.tv_device_name, data.getProductName());
    }
}
