/*
 * Shows the voice skills of one device. initView takes the device from the "device" parcelable, or
 * builds one from did, model and name extras. It then matches the device against DeviceCentre's
 * remote devices to work out its online state and a location label, and dims the header when the
 * device is offline. initData passes the device to the presenter. onSkillList then shows either a
 * list, where a tap sends the skill's name as text to the device, or an empty state with a
 * feedback dialog.
 */
package com.mimemex.module_speech.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.lib_base_mimemex.router.path.SpeechRouterPath;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.mvp.BaseMvpActivity3;
import com.mimemex.commonviomi.util.VerticalItemDecoration;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.adapter.ImageLoaderAdapter;
import com.mimemex.module_speech.adapter.SpeechSkillDetailAdapter;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillDetailBinding;
import com.mimemex.module_speech.presenter.SpeechSkillDetailPresenter;
import com.mimemex.module_speech.presenter.contract.SpeechSkillDetailContract;
import com.mimemex.module_speech.ui.dialog.SkillEmptyFeedbackDialog;

import java.util.List;

/*
 *****************************************.
 * @Package: com.mimemex.module_speech.ui.activity
 * @Description: 技能详情
 ******************************************
 */
@Route(path = SpeechRouterPath.ActivityPath.SKILL_DETAIL)
public class SpeechSkillDetailActivity extends BaseMvpActivity3<SpeechSkillDetailPresenter> implements SpeechSkillDetailContract.IDetailView {

    /**
     * Filled in initView and then read by initData and the feedback dialog.
     */
    private DeviceData mDeviceData;
    private SpeechSkillDetailAdapter mAdapter;

    private SpeechActivitySpeechSkillDetailBinding mBinding;

    @Override
    protected View getDataBindingView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.speech_activity_speech_skill_detail);
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            mDeviceData = getIntent().getParcelableExtra("device");
            initBaseTitleBar(R.string.skillcenter_speech_skills);

            // Added once here; onSkillList reuses the same RecyclerView.
            mBinding.rvSkillDetail.addItemDecoration(new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_30), getResources().getDimensionPixelSize(R.dimen.dp_12)));
            if (mDeviceData == null) {
                //说明是外边的页面跳转过来的，需要构造它需要的数据
                String did = getIntent().getStringExtra("did");
                String model = getIntent().getStringExtra("model");
                String name = getIntent().getStringExtra("name");

                // For devices opened from other pages, the icon comes from the model and playing
                // is always allowed.
                String deviceIcon = DeviceTypeData.getDeviceIcon(model);
                mDeviceData = new DeviceData();
                mDeviceData.setModel(model);
                mDeviceData.setName(name);
                mDeviceData.setImgUrl(deviceIcon);
                mDeviceData.setCanPlay(true);
                mDeviceData.setDeviceId(did);
            }
            ImageLoaderAdapter.setSrc(mBinding.ivDevice, mDeviceData.getImgUrl());
            mBinding.tvName.setText(mDeviceData.getName() == null ? "" : mDeviceData.getName());
            // Defaults apply when no remote device matches: the device counts as online, stateStr
            // stays empty and the info line is hidden.
            boolean isOnLine = true;
            String stateStr = "";
            List<AbstractDevice> mList = DeviceCentre.getInstance().getRemoteDevices();
            for (AbstractDevice device : mList) {
                // Remote devices without an id are skipped so the equals call below cannot hit
                // null.
                if (device.getDevice().getDeviceId() == null) continue;
                if (device.getDevice().getDeviceId().equals(mDeviceData.getDeviceId())) {
                    // Floor and room come from the device's extra map and are cast to String.
                    String floorName = (String) device.getDevice().getExtra().get("floorName");
                    String roomName = (String) device.getDevice().getExtra().get("room");
                    //是否在线
                    isOnLine = device.getDevice().isOnline();
                    stateStr = isOnLine ? "在线" : "离线";
                    // Example: floor "F2" and room "Kitchen" give "F2 Kitchen". A floor with no
                    // room appends the unassigned-room label to the floor, and neither gives that
                    // label alone.
                    if (TextUtils.isEmpty(floorName)) {
                        if (TextUtils.isEmpty(roomName)) {
                            roomName = "未分配房间";
                        }
                    } else {
                        if (TextUtils.isEmpty(roomName)) {
                            roomName = floorName + " 未分配房间";
                        } else {
                            roomName = floorName + " " + roomName;
                        }
                    }
                    // Every branch above leaves roomName non-empty, so a matched device always
                    // gets the "room | state" form.
                    if (!TextUtils.isEmpty(roomName)) {
                        stateStr = roomName + " | " + stateStr;
                    }
                    // Only the first remote device with a matching id is used.
                    break;
                }
            }
            mDeviceData.setOnline(isOnLine);
            if (isOnLine) {
                // Alpha 255 draws the icon fully opaque; 102 of 255 is used when offline.
                mBinding.ivDevice.setImageAlpha(255);
                mBinding.tvName.setTextColor(Color.parseColor("#17181A"));
            } else {
                mBinding.ivDevice.setImageAlpha(102);
                mBinding.tvName.setTextColor(Color.parseColor("#B3B3B3"));
            }
            if (TextUtils.isEmpty(stateStr)) {
                mBinding.tvInfo.setVisibility(View.GONE);
            } else {
                mBinding.tvInfo.setVisibility(View.VISIBLE);
                mBinding.tvInfo.setText(stateStr);
            }

        }
    }

    @Override
    protected void initData() {
        mPresenter.initSkill(mDeviceData);

    }

    @Override
    public void onSkillList(final List<DeviceData> list) {
        if (list.size() == 0) {
            mBinding.rvSkillDetail.setVisibility(View.GONE);
            mBinding.clEmpty.setVisibility(View.VISIBLE);
            mBinding.tvFeedback.setOnClickListener(v -> {
                        SkillEmptyFeedbackDialog dialog = new SkillEmptyFeedbackDialog(SpeechSkillDetailActivity.this);
                        // The feedback carries the device model and the text typed into the
                        // dialog.
                        dialog.setOnConfirmListener(content -> mPresenter.uploadVoiceSkillFeedback(mDeviceData.getModel(), content));
                        dialog.show();
                    }
            );
        } else {
            mBinding.rvSkillDetail.setVisibility(View.VISIBLE);
            mBinding.clEmpty.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new SpeechSkillDetailAdapter(list);
                mAdapter.setListener(position -> {
                            // Double quotes are stripped from the skill name before it is sent as
                            // text.
                            String name = list.get(position).getName().replace("\"", "");
                            ISpeechRouterService service = (ISpeechRouterService) RouterUtils.getService("/module_speech/service");
                            if (service != null) {
                                // The text is sent with the skill item's own device id.
                                service.sendText(this, name, list.get(position).getDeviceId());
                            }
                        }
                );
                mBinding.rvSkillDetail.setAdapter(mAdapter);
            } else {
                // Later lists only trigger a range refresh of the existing adapter.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
            }
        }
    }
}
