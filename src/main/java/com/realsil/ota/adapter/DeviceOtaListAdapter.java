/*
 * Shows one row per Bluetooth firmware-update entry, with the device name, a location and status
 * line, signal strength, latest version, a collapsible description and an upgrade button or
 * progress view. The adapter reads the caller's list on every bind. It keeps expanded rows in a
 * set keyed by entry, so the expanded state survives view recycling. Tapping upgrade passes the
 * row position to the registered listener. Progress is drawn from the entry's UpdateInfo, which
 * overrides the default row state at the end of each bind, so callers update that object and then
 * notify the adapter.
 */
package com.realsil.ota.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.ota.lib.R;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.realsil.ota.http.bean.BleOtaNewInfo;
import com.realsil.sdk.dfu.support.view.ProgressView;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;
import com.xiaomi.smarthome.common.ui.adapter.BaseRecyclerViewAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceOtaListAdapter extends BaseRecyclerViewAdapter<DeviceOtaListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the list passed to the constructor by reference, so the caller's later changes appear
     * after a notify call.
     */
    private List<BleOtaNewInfo.ResultBean.BleInfo> mDevices;
    /**
     * Lookups go through HashSet, so they rely on BleInfo's equals and hashCode to match the same
     * entry across binds.
     */
    private final Set<BleOtaNewInfo.ResultBean.BleInfo> mExpanded = new HashSet<>();
    boolean processing = false;
    /**
     * Stores the flag and rebinds every visible row through notifyDataSetChanged.
     */
    public void setProcessing(boolean processing) {
        this.processing = processing;
        notifyDataSetChanged();
    }
    /**
     * The fields are filled by onCreateViewHolder rather than by this constructor, so they are
     * null until that method has run.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_device_name;
        public TextView tv_statue;
        public View ll_info;
        public View iv_more;
        public TextView tv_updateInfo;
        public TextView tv_moreInfo;
        public TextView tv_start;
        public ProgressView messageView;
        public LinearLayout layout_signal;
        public AppCompatImageView iv_signal;
        public TextView tv_signal;
        public TextView tv_failed;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    public DeviceOtaListAdapter(Context context, List<BleOtaNewInfo.ResultBean.BleInfo> bleInfos){
        mContext=context;
        mDevices=bleInfos;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View newView = LayoutInflater.from(mContext).inflate(R.layout.item_multi_device_ota, parent,false);
        ViewHolder holder = new ViewHolder(newView);
        holder.tv_device_name = newView.findViewById(R.id.tv_device_name);
        holder.tv_statue = newView.findViewById(R.id.tv_statue);
        // The device icon view is kept as a plain View; it is later cast to ImageView for image
        // loading and also receives alpha and the position tag.
        holder.ll_info = newView.findViewById(R.id.iv_device_icon);
        holder.messageView = newView.findViewById(R.id.mMessageView);
        holder.iv_more = newView.findViewById(R.id.iv_more);
        holder.tv_updateInfo = newView.findViewById(R.id.tv_update_info);
        holder.tv_moreInfo = newView.findViewById(R.id.tv_more_info);
        holder.tv_start = newView.findViewById(R.id.tv_start);
        holder.layout_signal = newView.findViewById(R.id.layout_signal);
        holder.iv_signal = newView.findViewById(R.id.iv_signal);
        holder.tv_signal = newView.findViewById(R.id.tv_signal);
        holder.tv_failed = newView.findViewById(R.id.tv_ota_failed);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never indexes a null list.
        return mDevices==null?0:mDevices.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BleOtaNewInfo.ResultBean.BleInfo mbleInfo = mDevices.get(position);
        String deviceName = mbleInfo.getDeviceName();
        holder.tv_device_name.setText(deviceName);
        String familyName = mbleInfo.getFamilyName() ;
        String roomName = mbleInfo.getRoomName()!=null?mbleInfo.getRoomName():mContext.getString(R.string.has_not_distribute);
        String floor="";
        // Builds the location prefix, for example family "Home" and room "Kitchen" give "Home |
        // Kitchen | ", and the status text is appended later.
        String familyNameTe = familyName + " | " + roomName +" | ";
            AbstractDevice mAbstractDevice = DeviceCentre.getInstance().getDevice(String.valueOf(mbleInfo.getDid()));
        // The floor comes from the "floorName" extra of the device found by its did as a string;
        // it is prepended only when the device is known and the floor is non-empty, e.g. "2F Home
        // | Kitchen | ".
        if (mAbstractDevice != null && !TextUtils.isEmpty(floor = (String)mAbstractDevice.getDevice().getExtra().get("floorName"))) {
            familyNameTe = floor +" "+ familyNameTe;
        }
        // Only status 2 selects the offline label; any other value counts as online.
        boolean isOnline = mbleInfo.getStatus()!=2;
        String statue;
        // Three cases: offline; online with no Bluetooth device, which gives the literal far-away
        // text; or online with a device, which gives the online string.
        if(!isOnline){
            statue =mContext.getString(R.string.offline);
        } else if(mbleInfo.getBlutoothDevice() ==null){
            statue = "距离过远";
        }else {
            statue =mContext.getString(R.string.online);
        }
        familyNameTe = familyNameTe + statue ;
        holder.tv_statue.setText(familyNameTe);
        // Styles are chosen by comparing the status text. The far-away case gets an orange status
        // and full opacity, offline gets grey text and 0.6 alpha, and both hide the signal row.
        if(statue.equals("距离过远")){
            holder.tv_statue.setTextColor(Color.parseColor("#F28F00"));
            holder.tv_device_name.setTextColor(Color.parseColor("#17181A"));
            holder.ll_info.setAlpha(1f);
            holder.layout_signal.setVisibility(View.GONE);
        }else {
            if(statue.equals(mContext.getString(R.string.offline))){
                holder.tv_device_name.setTextColor(Color.parseColor("#909192"));
                holder.tv_statue.setTextColor(Color.parseColor("#909192"));
                holder.ll_info.setAlpha(0.6f);
                holder.layout_signal.setVisibility(View.GONE);
            }else {
                holder.tv_statue.setTextColor(Color.parseColor("#909192"));
                //可用颜色为深色 #17181A
                holder.tv_device_name.setTextColor(Color.parseColor("#17181A"));
                holder.ll_info.setAlpha(1f);
                if(mbleInfo.getBlutoothDevice()!=null){
                    // With a threshold of -60, a reading of -55 shows the strong icon and text,
                    // while -70 shows the weak ones.
                    if(mbleInfo.getRssi() >=-60){
                        holder.iv_signal.setBackgroundResource(R.drawable.rssi_strong);
                        holder.tv_signal.setText("信号强");
                    }else {
                        holder.iv_signal.setBackgroundResource(R.drawable.rssi_weak);
                        holder.tv_signal.setText("信号弱");
                    }
                    holder.layout_signal.setVisibility(View.VISIBLE);
                }else {
                    holder.layout_signal.setVisibility(View.GONE);
                }
            }
        }

        holder.tv_updateInfo.setText("最新版本 "+mbleInfo.getLatestFwAddMcuVer());
        holder.tv_moreInfo.setText(mbleInfo.getDescription());
        // The button is enabled and teal only when the update status is ENABLE or FAILED; every
        // other status gives a disabled grey button.
        holder.tv_start.setEnabled(
                mbleInfo.getUpStatus()== BleOtaNewInfo.UpdateStatus.ENABLE
                    || mbleInfo.getUpStatus()== BleOtaNewInfo.UpdateStatus.FAILED);
        holder.tv_start.setTextColor(
                mbleInfo.getUpStatus()== BleOtaNewInfo.UpdateStatus.ENABLE
                    || mbleInfo.getUpStatus()== BleOtaNewInfo.UpdateStatus.FAILED?
                Color.parseColor("#00BBBF"):Color.parseColor("#909192"));
        // Each bind resets the button, progress view and failure text, because holders are reused;
        // otherwise a recycled row could keep another entry's hidden button or visible progress.
        holder.tv_start.setText("升级");
        holder.tv_start.setVisibility(View.VISIBLE);
        holder.messageView.setVisibility(View.GONE);
        holder.tv_failed.setVisibility(View.GONE);
        // Restores the arrow icon and description visibility from the set, so a recycled row shows
        // this entry's own expanded state.
        boolean expanded = mExpanded.contains(mbleInfo);
        holder.iv_more.setBackgroundResource(expanded?R.mipmap.icon_down_up:R.mipmap.icon_down_arrow);
        holder.tv_moreInfo.setVisibility(expanded?View.VISIBLE:View.GONE);
        holder.iv_more.setOnClickListener((v)->{
            // The toggle reads the current visibility to decide whether to add or remove the
            // entry, then flips the icon and visibility in place without a rebind.
            if(holder.tv_moreInfo.getVisibility()==View.VISIBLE) mExpanded.remove(mbleInfo); else mExpanded.add(mbleInfo);
            holder.iv_more.setBackgroundResource(holder.tv_moreInfo.getVisibility()==View.VISIBLE?R.mipmap.icon_down_arrow:R.mipmap.icon_down_up);
            holder.tv_moreInfo.setVisibility(holder.tv_moreInfo.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        });
        // Does nothing unless a listener is set. It logs a click event chosen by the button's
        // current text (the default upgrade text or the retry string), passes the position
        // captured at bind time, and swaps the button for the progress view at once.
        holder.tv_start.setOnClickListener((v)->{
            if (onItemClickListener!=null){
                if(TextUtils.equals(((TextView)v).getText(),"升级")){
                    StatisticsUtil2.writeClickStatistics("click_single_upgrade");
                }else if(TextUtils.equals(((TextView)v).getText(),mContext.getString(R.string.retry))){
                    StatisticsUtil2.writeClickStatistics("click_single_upgrade_retry");
                }
                onItemClickListener.onItemClick(position);
                v.setVisibility(View.GONE);
                holder.messageView.setVisibility(View.VISIBLE);
            }
        });

            // Loads the model's icon into the icon view, using the default device image both as
            // placeholder and on error.
            VImageLoader.loadImage(mContext, DeviceTypeData.getDeviceIcon(mbleInfo.getModel()), (ImageView) holder.ll_info, R.mipmap.device_default, R.mipmap.device_default);
            VAppLog.d("DeviceOtaListAdapter", "imageurl:" + ViotSDK.getInstance().getDeviceIcon(mbleInfo.getModel()).length());

        holder.ll_info.setTag(position);
        BleOtaNewInfo.ResultBean.UpdateInfo updateInfo = mbleInfo.getUpdateInfo();
        if(updateInfo != null){//正在升级,更新状态
            // A null message or button text and a value of -1 for progress or text colour keep the
            // defaults set above. The visibility and enabled flags are always applied.
            if(updateInfo.getMessage()!=null) holder.messageView.setMessage(updateInfo.getMessage());
            if(-1!=updateInfo.getProgress()) holder.messageView.setProgress(updateInfo.getProgress());
            holder.messageView.setVisibility(updateInfo.isMessageShow()?View.VISIBLE:View.GONE);
            holder.tv_failed.setVisibility(updateInfo.isFailed()?View.VISIBLE:View.GONE);
            if(updateInfo.getButtonText()!=null) holder.tv_start.setText(updateInfo.getButtonText());
            if(-1!=updateInfo.getButtonTextColor()) holder.tv_start.setTextColor(updateInfo.getButtonTextColor());
            holder.tv_start.setEnabled(updateInfo.isButtonEnabled());
            holder.tv_start.setVisibility(updateInfo.isButtonShow()?View.VISIBLE:View.GONE);
        }
    }
    private onItemClickListener onItemClickListener;
    public interface onItemClickListener{
        void onItemClick(int position);
    }
    /**
     * While no listener is set, taps on the start button have no effect.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
}
