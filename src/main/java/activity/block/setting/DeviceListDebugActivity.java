/*
 * Debug screen, opened from the about screen's logo, that lists the remote devices held by
 * DeviceCentre. Each row shows a device's name, and beneath it the id and model joined by a comma;
 * an id 123 with model abc reads 123,abc.
 */
package activity.block.setting;

import android.widget.ListView;

import butterknife.BindView;

import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.renmelio.water.R;

public class DeviceListDebugActivity extends BaseTitleBarActivity {

    @BindView(R.id.lv_devices)
    ListView lvDevices;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_list_debug;
    }

    @Override
    protected void initView() {
        initBaseTitleBar("设备列表");

        lvDevices.setAdapter(new BaseListViewAdapter<AbstractDevice>(DeviceCentre.getInstance().getRemoteDevices()) {
            @Override
            protected void initView(AbstractDevice data, BaseViewHolder viewHolder) {
                viewHolder.setText(com.mimemex.base.R.id.tv_device_name,data.getName())
                        .setText(com.mimemex.push.R.id.tv_device_tip,data.getDeviceId()+","+data.getDeviceModel());
            }

            @Override
            protected int bindLayoutId(int position) {
                // Every row uses the same layout whatever its position.
                return com.mimemex.push.R.layout.item_debug_device;
            }
        });

    }
}
