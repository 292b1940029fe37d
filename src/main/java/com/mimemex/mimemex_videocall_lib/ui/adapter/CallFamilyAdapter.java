/*
 * Lists families, each row holding a four-column grid of that family's devices, built by a fresh
 * CallDeviceAdapter on every bind. The family's showType picks which row sections show: empty
 * notice, device grid, gather button and call button. The adapter is itself the nested adapters'
 * listener. It relays their events, plus its own gather and call buttons, to the host's
 * gatherClickListener, and every relay does nothing while that listener is null. A call click
 * checks online and selected devices, forwards the selected dids, then writes two click
 * statistics.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.StatisticsParamHelper;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyDeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallFamilyAdapter extends BaseRecyclerViewAdapter<CallFamilyAdapter.Holder> implements IFamilyDeviceClickListener {
    /**
     * An owned list made in the constructor. setDeviceList clears and refills it, so the caller's
     * list object is not kept, though its entities are shared with the nested adapters.
     */
    private List<FamilyDeviceEntity> mList = null;
    private Context mContext;
    private IFamilyDeviceClickListener gatherClickListener;

    public void setDeviceList(List<FamilyDeviceEntity> list) {
        mList.clear();
        mList.addAll(list);
        // A full rebind: each row then builds a new nested adapter over the new entities.
        this.notifyDataSetChanged();
    }

    public void setGatherClickListener(IFamilyDeviceClickListener gatherClickListener) {
        this.gatherClickListener = gatherClickListener;
    }

    public CallFamilyAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Tallies written from the lookup callbacks in writeStatistics. They are fields because an
     * anonymous class cannot reassign captured locals, and they are reset at the start of each
     * call.
     */
    private int fridgeNum = 0;
    private int tvNum = 0;
    private static final String TAG = CallFamilyAdapter.class.getName();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.family_device_item_fridge_layout, parent, false);
        } else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.device_item_homepad_layout, parent, false);
            view.getLayoutParams().width = SizeUtils.dp2px(140);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.device_item_hook_layout, parent, false);
            view.getLayoutParams().width = SizeUtils.dp2px(222);
        } else {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.family_device_item_phone_layout, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        LogUtils.i(TAG, "familyName: " + mList.get(position).getFamilyName() + "  familyid: " + mList.get(position).getFamilyId());


        FamilyDeviceEntity familyDeviceEntity = mList.get(position);
        String familyName = familyDeviceEntity.getFamilyName();
        String familyId = familyDeviceEntity.getFamilyId();
        // 0 shows only the empty notice; 1 and 2 show the grid and the call button; 3 adds the
        // gather button. Any other value changes no visibility, leaving whatever the recycled
        // holder last had.
        int showType = familyDeviceEntity.getShowType();
        List<DeviceEntity> deviceEntities = familyDeviceEntity.getDeviceEntities();

        holder.tvFamily.setText(familyName);
        Vlog.d(TAG, "onBindViewHolder====" + showType);
        // Rebuilt on every bind, so no adapter state outlives a bind; selection survives because
        // it is stored on the DeviceEntity objects. With showType 2, its constructor rewrites the
        // fourth entity in deviceEntities.
        CallDeviceAdapter callDeviceAdapter = new CallDeviceAdapter(deviceEntities, showType, familyId);
        callDeviceAdapter.setGatherClickListener(this);
        // Four spans, matching the four cells a showType 2 grid reports.
        holder.rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.rvDevice.setAdapter(callDeviceAdapter);
        if (showType == 0) {
            holder.llEmptyDevice.setVisibility(View.VISIBLE);
            holder.rvDevice.setVisibility(View.GONE);
            holder.llGather.setVisibility(View.GONE);
            holder.rlCall.setVisibility(View.GONE);

        } else if (showType == 1) {
            holder.llEmptyDevice.setVisibility(View.GONE);
            holder.rvDevice.setVisibility(View.VISIBLE);
            holder.llGather.setVisibility(View.GONE);
            holder.rlCall.setVisibility(View.VISIBLE);
        } else if (showType == 2) {
            holder.llEmptyDevice.setVisibility(View.GONE);
            holder.rvDevice.setVisibility(View.VISIBLE);
            holder.llGather.setVisibility(View.GONE);
            holder.rlCall.setVisibility(View.VISIBLE);
        } else if (showType == 3) { //没有归集
            holder.llEmptyDevice.setVisibility(View.GONE);
            holder.rvDevice.setVisibility(View.VISIBLE);
            holder.llGather.setVisibility(View.VISIBLE);
            holder.rlCall.setVisibility(View.VISIBLE);
        }

        // familyId is captured from this bind. Both row listeners are set again on every bind, so
        // recycled rows never keep another family's id.
        holder.llGather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //归集

                if (gatherClickListener != null) {
                    gatherClickListener.onGatherClick(familyId);
                }

            }

        });

        holder.rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //呼叫
                // Checks run in order: no online device shows one toast, otherwise no selection
                // shows another, otherwise the call goes out. For example, three online and none
                // selected gives the second toast.
                if (callDeviceAdapter.getOnLineDevices() == 0) { //没有在线设备
                    if (gatherClickListener != null) {
                        gatherClickListener.OnShowCustomToast("该家庭下没有设备在线");
                    }
                } else if (callDeviceAdapter.getSelectedDeviceDids().size() == 0) {
                    if (gatherClickListener != null) {
                        gatherClickListener.OnShowCustomToast("请选择要进行视频通话的设备");
                    }
                } else {

                    // The call is relayed before statistics are written. Each
                    // getSelectedDeviceDids call builds a new list from the current flags.
                    callSomeOne(callDeviceAdapter.getSelectedDeviceDids());

                    // The dids feed the model lookups, and deviceEntities feeds the online count.
                    writeStatistics(callDeviceAdapter.getSelectedDeviceDids(), deviceEntities);
                }

            }

        });
    }

    //device_type: 0 冰箱 1 电视 2 其他
    private void writeStatistics(ArrayList<String> deviceDids, List<DeviceEntity> deviceEntities) {
        // Seeded with zero so the comparisons below always have values to unbox, even when no
        // lookup matches.
        final Map<String, Integer> callDeviceMap = new HashMap<>();

        fridgeNum = 0;
        tvNum = 0;
        callDeviceMap.put("fridge", fridgeNum);
        callDeviceMap.put("tv", tvNum);

        for (String did : deviceDids) {
            // Counts each selected did by model substring. The branches below read the map right
            // after this loop, so only callbacks delivered by then are counted.
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(did, new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(DeviceEntity selectedDevice) {
                    super.onNext(selectedDevice);
                    if (selectedDevice.getModel().contains("fridge")) { //冰箱
                        callDeviceMap.put("fridge", ++fridgeNum);
                    } else if (selectedDevice.getModel().contains("television")) { //电视
                        callDeviceMap.put("tv", ++tvNum);
                    }
                }
            });
        }

        // device_type: only fridges gives 0, only televisions gives 1, and anything else, mixed or
        // neither, gives 2. For example, one fridge and one TV gives 2.
        if (callDeviceMap.get("fridge") > 0 && callDeviceMap.get("tv") <= 0) {

            // Phone writes through MimemexAppStaticsUtil with JSON params, and fridge through
            // StatisticsManager with a map; other app types write no event. The same split repeats
            // for every event below.
            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext,
                        "click_videocall_videopage_call", null,
                        new StatisticsParamHelper().add("device_type", 0).getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics(
                        "click_videocall_videopage_call","videocall",
                        new StatisticsParamHelper().add("device_type", 0).getMap());
            }

        } else if (callDeviceMap.get("fridge") <= 0 && callDeviceMap.get("tv") > 0) {

            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext,
                        "click_videocall_videopage_call", null,
                        new StatisticsParamHelper().add("device_type", 1).getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics(
                        "click_videocall_videopage_call","videocall",
                        new StatisticsParamHelper().add("device_type", 1).getMap());
            }

        } else {

            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext,
                        "click_videocall_videopage_call", null,
                        new StatisticsParamHelper().add("device_type", 2).getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics(
                        "click_videocall_videopage_call","videocall",
                        new StatisticsParamHelper().add("device_type", 2).getMap());
            }
        }

        int onLineDeviceNum = 0;
        // Counts every entity flagged online, including hidden entries and the showType 2 expand
        // entry, unlike getOnLineDevices, which skips the expand entry by name.
        for (DeviceEntity entity : deviceEntities) { //计算在线设备数
            if (entity.isOnline()) {
                onLineDeviceNum++;
            }
        }
        // select_number: one did gives 2, a selection as large as the online count gives 0, and
        // any other multi-selection gives 1. For example, four online and two selected gives 1.
        if (deviceDids.size() == 1) { //单设备呼叫
            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext,
                        "click_videocall_videopage_call", null,
                        new StatisticsParamHelper().add("select_number", 2).getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics(
                        "click_videocall_videopage_call","videocall",
                        new StatisticsParamHelper().add("select_number", 2).getMap());
            }
        } else {

            if (onLineDeviceNum == deviceDids.size()) { //全选
                if (VVideoCallManager.getAppType() == AppType.PHONE) {
                    MimemexAppStaticsUtil.writeClickStatistics(mContext,
                            "click_videocall_videopage_call", null,
                            new StatisticsParamHelper().add("select_number", 0).getJson());
                } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                    StatisticsManager.getInstance().writeClickStatistics(
                            "click_videocall_videopage_call","videocall",
                            new StatisticsParamHelper().add("select_number", 0).getMap());
                }

            } else { //多设备呼叫
                if (VVideoCallManager.getAppType() == AppType.PHONE) {
                    MimemexAppStaticsUtil.writeClickStatistics(mContext,
                            "click_videocall_videopage_call", null,
                            new StatisticsParamHelper().add("select_number", 1).getJson());
                } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                    StatisticsManager.getInstance().writeClickStatistics(
                            "click_videocall_videopage_call","videocall",
                            new StatisticsParamHelper().add("select_number", 1).getMap());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvFamily;
        LinearLayout llGather;
        RelativeLayout rlCall;
        RecyclerView rvDevice;
        LinearLayout llEmptyDevice;

        public Holder(View v) {
            super(v);
            tvFamily = v.findViewById(R.id.tvFamily);
            rvDevice = v.findViewById(R.id.rvDevice);
            llGather = v.findViewById(R.id.llGather);
            rlCall = v.findViewById(R.id.rlCall);
            llEmptyDevice = v.findViewById(R.id.llEmptyDevice);
        }
    }

    @Override
    public void onGatherClick(String familyId) {
        if (gatherClickListener != null) {
            gatherClickListener.onGatherClick(familyId);
        }
    }

    @Override
    public void onOpenClick(String familyId) {
        if (gatherClickListener != null) {
            gatherClickListener.onOpenClick(familyId);
        }
    }

    @Override
    public void callSomeOne(ArrayList<String> dids) {
        if (gatherClickListener != null) {
            gatherClickListener.callSomeOne(dids);
        }
    }

    @Override
    public void OnShowCustomToast(String content) {
        if (gatherClickListener != null) {
            gatherClickListener.OnShowCustomToast(content);
        }
    }
}
