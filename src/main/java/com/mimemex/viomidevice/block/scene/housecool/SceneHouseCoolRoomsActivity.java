/*
 * Shows a picker of the family's rooms, excluding the room given by the "roomId" intent extra, and
 * moves the devices listed in the "dids" extra into the chosen room. initView fills
 * roomDeviceRanks from DeviceCentre and preselects a room. The adapter's row clicks update
 * checkRoomId, the one piece of state that rendering and saving share. Tapping the right title-bar
 * "save" button sends a single move request with checkRoomId as the target. On success it closes
 * this screen and the device screen.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.retrofit.schedules.SchedulerProvider;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.vmui.VItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SceneHouseCoolRoomsActivity extends BaseTitleBarActivity {
    /**
     * -1 means no room chosen. initView replaces it with the first room that is not excluded, so a
     * room is preselected whenever another room exists. Example: rooms 3, 5 and 7 with roomId 5
     * give the list [3, 7] and checkRoomId 3.
     */
    int checkRoomId = -1;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.tv_tip)
    TextView tvTip;
    BaseRecyclerViewAdapter adapter;

    List<RoomDeviceRank> roomDeviceRanks = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_list_tip;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.move_device, getString(R.string.save));
        tvBaseBarRight.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A missing extra reads as 0, so no room is skipped unless one has id 0.
        int roomId = getIntent().getIntExtra("roomId", 0);
        for (RoomDeviceRank room : DeviceCentre.getInstance().getRoomDeviceRanks()) {
            if (room.getRoomId() != roomId) {
                roomDeviceRanks.add(room);
                if (checkRoomId == -1) {
                    checkRoomId = room.getRoomId();
                }
            }
        }
        adapter = new BaseRecyclerViewAdapter<RoomDeviceRank>(roomDeviceRanks) {
            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_vitemview_common;
            }

            @Override
            protected void initView(RoomDeviceRank data, BaseViewHolderImpl holder) {
                VItemView item = (VItemView) holder.findViewById(R.id.v_item_view);
                item.setStyle(1);
                item.ivLeft.setVisibility(View.GONE);
                item.tvLeftTitle.setText(data.getName());

                // Resource 0 clears the image, so only the row whose id equals checkRoomId shows
                // the check icon.
                item.ivArrow.setImageResource(checkRoomId == data.getRoomId() ? R.mipmap.icon_check : 0);
                item.setOnClickListener(v -> {
                    checkRoomId = data.getRoomId();
                    // A full refresh rebinds every row, which removes the icon from the previously
                    // checked room.
                    adapter.notifyDataSetChanged();
                });
            }
        };
        rvList.setAdapter(adapter);
    }

    @Override
    protected void rightTextClick(View v) {
        List<String> dids = getIntent().getStringArrayListExtra("dids");
        moveDevices(dids);
    }

    private void moveDevices(List<String> dids) {
        JSONArray array = new JSONArray();
        showProgressDialog(getString(R.string.text_save_progress), false);
        // Each did becomes an object {"deviceId": did}. The body sent is {"targetRoomId":
        // checkRoomId, "roomDeviceList": [...]}, so every device goes to the same room in one
        // call.
        for (String did : dids) {
            MParams p = new MParams();
            p.add("deviceId", did);
            array.put(p.getJson());
        }
        MParams mParams = new MParams();
        mParams.add("targetRoomId", checkRoomId).add("roomDeviceList", array);

        DeviceApi.getService()
                .moveRoomDevice(mParams.getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(s -> {
                    cancelProgressDialog();
                    showToast(R.string.save_success);
                    // Asks ActivityManager to finish SceneHouseCoolDevicesActivity as well, so the
                    // user does not come back to a device list that still shows the moved devices.
                    ActivityManager.finishActivity(SceneHouseCoolDevicesActivity.class);
                    finish();
                }, e -> {
                    cancelProgressDialog();
                    e.printStackTrace();
                    showToast(e.getMessage());

                });

    }
}
