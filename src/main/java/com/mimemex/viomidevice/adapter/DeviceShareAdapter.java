/*
 * Feeds a ListView with shared devices, showing each one's model icon and name from the
 * AbstractDevice list. It uses the same row layout and the same tag-cached ItemHolder pattern as
 * the scan list. The first call for a row inflates it and caches its views, and later calls read
 * them back from the tag.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commondevice.device.DeviceImageManager;
import com.mimemex.commonviomi.widget.MiTextView;
import com.mimemex.viomidevice.R;

import java.util.List;

public class DeviceShareAdapter extends BaseAdapter {

    private Context mContext;

    private List<AbstractDevice> mDevices;

    public DeviceShareAdapter(Context context, List<AbstractDevice> devices) {
        this.mContext = context;
        this.mDevices = devices;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; they say nothing about which device is in a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_device_share, null);
            holder = new ItemHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.id_logo);
            holder.nameView = (MiTextView) convertView.findViewById(R.id.id_name);
            holder.rightView = (ImageView) convertView.findViewById(R.id.item_button);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Icon and name are set on every call, since a recycled row still shows the previous
        // device.
        DeviceImageManager.getIconByModel(holder.logoView, mDevices.get(position).getDeviceModel());

        holder.nameView.setText(mDevices.get(position).getName());


        return convertView;

    }

    /**
     * Holds the looked-up child views so findViewById runs only once per inflated row.
     */
    class ItemHolder {
        public ImageView logoView;
        public MiTextView nameView;
        public ImageView rightView;

    }

}
