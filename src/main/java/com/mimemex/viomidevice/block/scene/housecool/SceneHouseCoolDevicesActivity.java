/*
 * Lists the other air conditioners in a room and hands their ids on to a room picker. initView
 * reads the roomId and did extras, looks up the room's devices and keeps those whose model
 * contains aircondition and whose id differs from did. Each row shows the device icon, name and
 * room name with a dimmed radio icon. The move button in the title bar collects every listed id
 * and opens SceneHouseCoolRoomsActivity with them and the room id.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.util.ImageUtils;
import com.mimemex.vmui.VItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 空调{设备列表}
 */
public class SceneHouseCoolDevicesActivity extends BaseTitleBarActivity{

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    //设备列表
    List<AbstractDevice> mDevices=new ArrayList<>();
    /**
     * Id of the device to leave out of the list.
     */
    String did;
    int roomId;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_list_tip;
    }

    @Override
    protected void initView() {
        // Read as an int, defaulting to 0; the same value is passed on to the rooms screen.
        roomId = getIntent().getIntExtra("roomId", 0);
        did = getIntent().getStringExtra("did");
        // The room entry supplies the title text, the tip text and the device list.
        RoomDeviceRank roomDeviceRank = DeviceCentre.getInstance().getRoomDeviceRanks(roomId);
        initBaseTitleBar(roomDeviceRank.getName() + "空调");
        tvBaseBarRight.setVisibility(View.VISIBLE);
        tvBaseBarRight.setText(R.string.devicelist_editbar_move);
        tvBaseBarRight.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        tvTip.setText(roomDeviceRank.getName() + "的其他空调");
        for (AbstractDevice device : roomDeviceRank.getDevices()) {
            // For example, with did set to the current device, only the room's other
            // air-conditioner models remain.
            if (device.getDeviceModel().contains("aircondition")&&!device.getDeviceId().equals(did)) {
                mDevices.add(device);
            }
        }
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(new BaseRecyclerViewAdapter<AbstractDevice>(mDevices) {
            @Override
            protected int bindLayoutId(int position) {
                return R.layout.item_vitemview_common;
            }

            @Override
            protected void initView(AbstractDevice data, BaseViewHolderImpl viewHolder) {
                VItemView straightVItemView = viewHolder.findViewById(R.id.v_item_view);
                ImageUtils.loadImage(SceneHouseCoolDevicesActivity.this, DeviceCentre.getInstance().getDeviceIcon(data), straightVItemView.ivLeft);
                straightVItemView.tvLeftTitle.setText(data.getName());
                straightVItemView.tvLeftSubtitle.setVisibility(View.VISIBLE);
                straightVItemView.tvLeftSubtitle.setText(roomDeviceRank.getName());
                // Every row shows the same radio icon at 40% opacity; no row state changes it.
                straightVItemView.ivArrow.setImageResource(R.mipmap.icon_radio_check);
                straightVItemView.ivArrow.setAlpha(0.4f);
            }
        });
        
    }

    @Override
    protected void rightTextClick(View view) {
        // Sends all listed ids rather than a selection; an empty list is passed as is.
        ArrayList<String> dids=new ArrayList<>();
        for (AbstractDevice abstractDevice : mDevices) {
            dids.add(abstractDevice.getDeviceId());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dids", dids);
        bundle.putInt("roomId", roomId);

        startActivity(SceneHouseCoolRoomsActivity.class, bundle, false);
    }
}
