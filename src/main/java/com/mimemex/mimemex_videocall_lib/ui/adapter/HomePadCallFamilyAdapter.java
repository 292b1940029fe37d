/*
 * Lists families, where each row holds its own nested device list, built from a new
 * HomepadCallDeviceAdapter, plus a call button. A family with show type 0 shows an empty state.
 * Otherwise the row shows the device list and a call button that stays dimmed until devices are
 * selected. A call-button click checks for online and selected devices, then asks the outside
 * listener to call the selected dids and writes click statistics. The adapter implements
 * IFamilyDeviceClickListener itself, is handed to each nested device adapter, and forwards
 * callbacks to gatherClickListener when one is set.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePadCallFamilyAdapter extends BaseRecyclerViewAdapter<HomePadCallFamilyAdapter.Holder> implements IFamilyDeviceClickListener {

    private static final String TAG = HomePadCallFamilyAdapter.class.getName();
    private List<FamilyDeviceEntity> mList = null;
    private Context mContext;
    /**
     * Outside receiver for call, toast, gather and open events. It may stay null, in which case
     * every forwarding method and toast request does nothing.
     */
    private IFamilyDeviceClickListener gatherClickListener;

    public HomePadCallFamilyAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Copies the given families into mList and rebinds every row, which also rebuilds each row's
     * nested device adapter.
     */
    public void setDeviceList(List<FamilyDeviceEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();

    }


    public void setGatherClickListener(IFamilyDeviceClickListener gatherClickListener) {
        this.gatherClickListener = gatherClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every app type uses the same homepad row layout here, unlike the per-type layouts of the
        // device adapter.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.family_device_item_homepad_layout, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LogUtils.i(TAG, "familyName: " + mList.get(position).getFamilyName() + "  familyid: " + mList.get(position).getFamilyId());
        FamilyDeviceEntity familyDeviceEntity = mList.get(position);
        String familyName = familyDeviceEntity.getFamilyName();
        int showType = familyDeviceEntity.getShowType();
        List<DeviceEntity> deviceEntities = familyDeviceEntity.getDeviceEntities();
        //设置家庭名称
        holder.tvFamily.setText(familyName);

        //设置展示设备列表
        final HomepadCallDeviceAdapter homepadCallDeviceAdapter = new HomepadCallDeviceAdapter(deviceEntities);
        // A fresh nested adapter is built on every bind from the family's device list. This
        // adapter is passed to it as its IFamilyDeviceClickListener.
        homepadCallDeviceAdapter.setCallFamilyDeviceHomePadAdapter(this);
        holder.rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvDevice.setAdapter(homepadCallDeviceAdapter);

        //如果homepadCallDeviceAdapter 中被选中的有数量>0展示通话按钮
        int selectedSum = homepadCallDeviceAdapter.getSelectedDeviceDids().size();

        // selectedSum is read once, from the freshly built nested adapter. Both the call button's
        // look and the click check below use this bind-time value, which changes only when the row
        // is bound again. Show type 0 hides the device list and call button and shows the empty
        // image and text instead.
        if (showType == 0) {//空物联网展示
            holder.ivEmpty.setVisibility(View.VISIBLE);
            holder.tvEmpty.setVisibility(View.VISIBLE);
            holder.rvDevice.setVisibility(View.GONE);
            holder.rlCall.setVisibility(View.GONE);
        } else {
            holder.ivEmpty.setVisibility(View.GONE);
            holder.tvEmpty.setVisibility(View.GONE);
            holder.rvDevice.setVisibility(View.VISIBLE);
            holder.rlCall.setVisibility(View.VISIBLE);
            if (selectedSum > 0) {
                // mutate() gives this row's background its own drawable state, so the alpha change
                // does not spread to other views sharing the same drawable resource. In the dimmed
                // branch, 50 of 255 is about 20 percent, matching the 0.2 text alpha.
                holder.rlCall.getBackground().mutate().setAlpha(255);
                holder.iconStartCall.setImageAlpha(255);
                holder.tvStartCall.setAlpha(1f);
            } else {
                holder.rlCall.getBackground().mutate().setAlpha(50);
                holder.iconStartCall.setImageAlpha(50);
                holder.tvStartCall.setAlpha(0.2f);
            }
        }

        holder.rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The online check runs first, so a family with no online device gets that toast
                // even when selectedSum is also zero. The call and the statistics run only when
                // both checks pass.
                if (homepadCallDeviceAdapter.getOnLineDevices() == 0) {
                    if (gatherClickListener!=null){
                        gatherClickListener.OnShowCustomToast("该家庭下没有设备在线");
                    }
                    return;
                }
                if (selectedSum == 0) {
                    if (gatherClickListener!=null){
                        gatherClickListener.OnShowCustomToast("请选择要进行视频通话的设备");
                    }
                    return;
                }
                // The selected dids are fetched from the nested adapter again for each of the two
                // calls.
                callSomeOne(homepadCallDeviceAdapter.getSelectedDeviceDids());
                writeStatistics(homepadCallDeviceAdapter.getSelectedDeviceDids(), deviceEntities);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the family row's views. rvDevice hosts the nested device list and rlCall is the call
     * button container whose background is dimmed.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tvFamily, tvStartCall, tvEmpty;
        RecyclerView rvDevice;
        RelativeLayout rlCall;
        ImageView iconStartCall, ivEmpty;

        public Holder(View itemView) {
            super(itemView);
            tvFamily = itemView.findViewById(R.id.tvFamily);
            rvDevice = itemView.findViewById(R.id.rvDevice);
            rlCall = itemView.findViewById(R.id.rlCall);
            iconStartCall = itemView.findViewById(R.id.iconStartCall);
            tvStartCall = itemView.findViewById(R.id.tvStartCall);
            ivEmpty = itemView.findViewById(R.id.ivEmpty);
            tvEmpty = itemView.findViewById(R.id.tvEmpty);
        }
    }


    /**
     * Each of these four methods passes the nested adapter's callback on to gatherClickListener
     * unchanged, or does nothing when none is set.
     */
    @Override
    public void onGatherClick(String deviceName) {
        if (gatherClickListener != null) {
            gatherClickListener.onGatherClick(deviceName);
        }
    }

    @Override
    public void onOpenClick(String deviceDid) {
        if (gatherClickListener != null) {
            gatherClickListener.onOpenClick(deviceDid);
        }
    }

    @Override
    public void callSomeOne(ArrayList<String> did) {
        if (gatherClickListener != null) {
            gatherClickListener.callSomeOne(did);
        }
    }

    @Override
    public void OnShowCustomToast(String message) {
        if (gatherClickListener != null) {
            gatherClickListener.OnShowCustomToast(message);
        }
    }


    /**
     * 拨打设备类型计数统计
     */
    private int fridgeNum = 0;
    /**
     * The two counters are fields rather than locals so the anonymous lookup callbacks in
     * writeStatistics can increment them. They are reset at the start of each call.
     */
    private int tvNum = 0;

    /**
     * Writes two click events for one call. One carries device_type, taken from the selected
     * devices' models. The other carries select_number, from how many devices were selected
     * compared with how many of the family's devices are online. Only PHONE and FRIDGE write
     * anything.
     */
    private void writeStatistics(ArrayList<String> selectedDeviceDids, List<DeviceEntity> deviceEntities) {
        // The counters restart at zero for each call and seed the map, and each lookup callback
        // raises the matching counter and map entry. The device_type checks below read whatever the
        // map holds once the loop returns.
        fridgeNum = 0;
        tvNum = 0;
        // Raw map holding Integer counts, which the checks below unbox with int casts.
        final HashMap callDeviceMap = new HashMap<>();
        callDeviceMap.put("fridge", fridgeNum);
        callDeviceMap.put("tv", tvNum);
        for (String did : selectedDeviceDids) {
            VVideoCallDeviceManager.getInstance().getDeviceEntityByDid(did, new ObserverWapper<DeviceEntity>() {
                @Override
                public void onNext(DeviceEntity entity) {
                    super.onNext(entity);
                    // "fridge" is checked before "television", the same order as the icon rules.
                    // Other models raise neither counter.
                    if (entity.getModel().contains("fridge")) {
                        callDeviceMap.put("fridge", ++fridgeNum);
                    } else if (entity.getModel().contains("television")) {
                        callDeviceMap.put("tv", ++tvNum);
                    }
                }
            });
        }

        // device_type is 0 when only fridges were counted, 1 when only TVs were, and 2 otherwise,
        // including when neither was. The event goes through MimemexAppStaticsUtil on PHONE and
        // StatisticsManager on FRIDGE, and no other app type writes it.
        if ((int) callDeviceMap.get("fridge") > 0 && (int) callDeviceMap.get("tv") <= 0) { //只有fridge拨打
            // PHONE passes the parameters as JSON together with the context. FRIDGE passes them as
            // a map along with the "videocall" argument.
            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_call", null,
                        new StatisticsParamHelper()
                                .add("device_type", 0)
                                .getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                        new StatisticsParamHelper()
                                .add("device_type", 0)
                                .getMap());
            }
        } else if ((int) callDeviceMap.get("fridge") <= 0 && (int) callDeviceMap.get("tv") > 0) { //只有tv 拨打

            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_call", null,
                        new StatisticsParamHelper()
                                .add("device_type", 1)
                                .getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                        new StatisticsParamHelper()
                                .add("device_type", 1)
                                .getMap());
            }
        } else { // 其他情况

            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_call", null,
                        new StatisticsParamHelper()
                                .add("device_type", 2)
                                .getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                        new StatisticsParamHelper()
                                .add("device_type", 2)
                                .getMap());
            }

        }

        // Counts online devices across the whole family list, not only the selected ones, for the
        // select_number comparison.
        int onLineDevice = 0;
        for (DeviceEntity deviceEntity : deviceEntities) {
            if (deviceEntity.isOnline())
                onLineDevice++;
        }

        // select_number is 2 for exactly one selected device, 0 when the selected count equals the
        // online count, and 1 otherwise. The single-device check comes first, so selecting the
        // only online device of a family gives 2, not 0. With three online devices, selecting
        // three gives 0 and selecting two gives 1.
        if (selectedDeviceDids.size() == 1) {

            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_call", null,
                        new StatisticsParamHelper()
                                .add("select_number", 2)
                                .getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                        new StatisticsParamHelper()
                                .add("select_number", 2)
                                .getMap());
            }

        } else if (onLineDevice == selectedDeviceDids.size()) {
            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_call", null,
                        new StatisticsParamHelper()
                                .add("select_number", 0)
                                .getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                        new StatisticsParamHelper()
                                .add("select_number", 0)
                                .getMap());
            }

        } else {

            if (VVideoCallManager.getAppType() == AppType.PHONE) {
                MimemexAppStaticsUtil.writeClickStatistics(mContext, "click_videocall_videopage_call", null,
                        new StatisticsParamHelper()
                                .add("select_number", 1)
                                .getJson());
            } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                StatisticsManager.getInstance().writeClickStatistics("click_videocall_videopage_call", "videocall",
                        new StatisticsParamHelper()
                                .add("select_number", 1)
                                .getMap());
            }
        }

    }
}
