/*
 * Lists candidate programs for a device replacement and lets the user check at most one. Selection
 * lives in two fields. mSelectedProgram is the chosen item and survives scrolling, while
 * lastChecked is the check icon currently drawn as selected, so a click can uncheck it directly.
 * Each change goes to the DeviceSelectedListener, which receives null on deselection.
 */
package com.mimemex.viomidevice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.module_device.data.entity.ProgramInfo;
import com.mimemex.viomidevice.R;

import java.util.List;

public class ReplaceDeviceAdapter extends BaseRecyclerViewAdapter<ProgramInfo> {

    /**
     * Null whenever no bound icon shows the selected program.
     */
    private ImageView lastChecked;

    /**
     * The program currently chosen, or null if none is.
     */
    private ProgramInfo mSelectedProgram;

    private final String TAG = "ReplaceDeviceAdapter";

    private DeviceSelectedListener mDeviceSelectedListener;

    private AbstractDevice mOldDevice;

    public ReplaceDeviceAdapter(List<ProgramInfo> mData) {
        super(mData);
    }

    public void setOldDevice(AbstractDevice oldDevice) {
        this.mOldDevice = oldDevice;
    }

    @Override
    protected int bindLayoutId(int position) {
        return R.layout.item_replace_device_v2;
    }

    @Override
    protected void initView(ProgramInfo data, BaseViewHolderImpl viewHolder) {

        ImageView devicePhoto = (ImageView) viewHolder.findViewById(R.id.devicePhoto);
        TextView deviceName = (TextView) viewHolder.findViewById(R.id.deviceName);
        TextView deviceInfo = (TextView) viewHolder.findViewById(R.id.deviceInfo);
        ImageView deviceChecked = (ImageView) viewHolder.findViewById(R.id.deviceChecked);

        if (mOldDevice != null) {
            // Every row shows the same icon, taken from the old device's model; setOldDevice must
            // run before binding for it to appear.
            VGlideUtils.loadImg(devicePhoto.getContext(), DeviceTypeData.getDeviceIcon(mOldDevice.getDeviceModel()), devicePhoto);
        }

        deviceName.setText(data.getDeviceName());
        // Room Kitchen with num 3 gives Kitchen | 3 followed by a fixed suffix.
        deviceInfo.setText(data.getRoom() + " | " + data.getNum() + "个场景");

        // Each bind shows the icon as selected only for the chosen program.
        if (data == mSelectedProgram) {
            // Matching uses ==, so the checkmark returns after scrolling only while the same
            // ProgramInfo instance stays in the list.
            deviceChecked.setImageResource(R.mipmap.common_select_selected);
            this.lastChecked = deviceChecked;
        } else {
            deviceChecked.setImageResource(R.mipmap.common_select_not);
            // A recycled icon that was the selected one now shows another program; clearing
            // lastChecked keeps a click on it from deselecting.
            if (deviceChecked == this.lastChecked) {
                this.lastChecked = null;
            }
        }

        deviceChecked.setOnClickListener(v -> {
            // Clicking the checked icon unchecks it and clears both fields; clicking another icon
            // checks it, unchecks the previous icon and makes this program the selection.
            if (deviceChecked == this.lastChecked) {
                deviceChecked.setImageResource(R.mipmap.common_select_not);
                if (mDeviceSelectedListener != null) {
                    mDeviceSelectedListener.onDeviceSelected(null);
                }
                this.lastChecked = null;
                mSelectedProgram = null;
            } else {
                deviceChecked.setImageResource(R.mipmap.common_select_selected);
                if (mDeviceSelectedListener != null) {
                    mDeviceSelectedListener.onDeviceSelected(data);
                }
                if (this.lastChecked != null) {
                    this.lastChecked.setImageResource(R.mipmap.common_select_not);
                }
                this.lastChecked = deviceChecked;
                mSelectedProgram = data;
            }
        });
    }

    public void setDeviceSelectedListener(DeviceSelectedListener mDeviceSelectedListener) {
        this.mDeviceSelectedListener = mDeviceSelectedListener;
    }

    public interface DeviceSelectedListener {
        void onDeviceSelected(ProgramInfo program);
    }

}
