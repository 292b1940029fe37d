/*
 * Feeds a ListView with devices under a gateway. Each row shows the device's model icon, its name,
 * and a state line made of a bracketed online or offline label followed by the device id. The
 * caller supplies one View.OnClickListener, which is attached to both the row's layout and its
 * unbind view. Each of those views carries the row position as its tag, so the listener can tell
 * from the clicked view which action was chosen and from its tag which device it applies to.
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

public class GatewayDeviceAdapter extends BaseAdapter {

    private Context mContext;

    private List<AbstractDevice> mDevices;
    private View.OnClickListener onClickListener;
    public GatewayDeviceAdapter(Context context, List<AbstractDevice> devices, View.OnClickListener onClick) {
        this.mContext = context;
        this.mDevices = devices;
        this.onClickListener = onClick;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gateway_device, null);
            holder = new ItemHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.id_logo);
            holder.nameView = (MiTextView) convertView.findViewById(R.id.id_name);
            holder.stateView = (MiTextView) convertView.findViewById(R.id.id_state);
            holder.layoutView =  convertView.findViewById(R.id.id_smart_layout);
            holder.unbindView =  convertView.findViewById(R.id.tv_unbind);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        DeviceImageManager.getIconByModel(holder.logoView, mDevices.get(position).getDeviceModel());
        holder.nameView.setText(mDevices.get(position).getName());
        // Online rows use the main color and the online label, offline rows the description color
        // and the offline label; both branches set text and color because a recycled row may come
        // from the other state.
        if (mDevices.get(position).isOnline()) {
            holder.stateView.setTextColor(convertView.getContext().getResources().getColor(R.color.main_color));
            holder.stateView.setText("[" +mContext.getResources().getString(R.string.online)+ "] "+mDevices.get(position).getDeviceId());
        }else{
            holder.stateView.setText("[" +mContext.getResources().getString(R.string.offline)+ "] "+mDevices.get(position).getDeviceId());
            holder.stateView.setTextColor(convertView.getContext().getResources().getColor(R.color.item_desc_color));
        }
        // Tags are rewritten on every bind, since a recycled row would otherwise still report its
        // old position.
        holder.layoutView.setTag(position);
        holder.unbindView.setTag(position);
        holder.layoutView.setOnClickListener(onClickListener);
        holder.unbindView.setOnClickListener(onClickListener);
        return convertView;

    }

    /**
     * Caches the five child views found when the row is inflated.
     */
    class ItemHolder {
        public ImageView logoView;
        public MiTextView nameView;
        public MiTextView stateView;
        public View layoutView;
        public View unbindView;
    }

}
