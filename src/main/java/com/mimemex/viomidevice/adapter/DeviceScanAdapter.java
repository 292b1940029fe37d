/*
 * Feeds a ListView with scanned devices, each row showing an icon picked from the device model and
 * the device name. getView inflates a row only when no recycled view is passed in. It then caches
 * the child views in an ItemHolder stored as the view's tag, and reads that holder back when the
 * list hands the view in again.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mimemex.commondevice.device.DeviceImageManager;
import com.mimemex.commonviomi.widget.MiTextView;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.NativeDeviceInfo;

import java.util.ArrayList;

public class DeviceScanAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<NativeDeviceInfo> mDevices;

    public DeviceScanAdapter(Context context, ArrayList<NativeDeviceInfo> devices) {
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
        // Positions double as ids, so an id is only stable while the list order does not change.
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
        DeviceImageManager.getIconByModel(holder.logoView,mDevices.get(position).model);
        // For type 1 with more than one unit the count is appended, e.g. name Lamp with count 3
        // shows Lamp(3); a count of 1 or any other type shows the bare name.
        if (mDevices.get(position).deviceType == 1 && mDevices.get(position).count > 1)
            holder.nameView.setText(mDevices.get(position).name + "(" + mDevices.get(position).count + ")");
        else
            holder.nameView.setText(mDevices.get(position).name);
        return convertView;

    }

    class ItemHolder {
        public ImageView logoView;
        public MiTextView nameView;
        public ImageView rightView;
    }

}
