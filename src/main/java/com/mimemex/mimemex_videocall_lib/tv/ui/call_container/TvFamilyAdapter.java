/*
 * Shows one row per family on the TV call screen, each row holding a five-column grid of that
 * family's devices run by a new TvFamilyDeviceAdapter. Events from the inner grid come back to
 * this adapter, which implements the same listener interface and passes each one on to the
 * listener given through setGatherClickListener. With no listener set, the event is dropped. Each
 * row's call button asks the inner adapter for online and selected devices before the selected
 * dids go out through callSomeOne. The list given to the constructor is kept and refilled in place
 * by refreshFamilyDeviceList.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyDeviceEntity;
import com.mimemex.mimemex_videocall_lib.ui.adapter.BaseRecyclerViewAdapter;
import com.mimemex.mimemex_videocall_lib.ui.fragment.phone.IFamilyDeviceClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：电视
 */
public class TvFamilyAdapter extends BaseRecyclerViewAdapter<TvFamilyAdapter.Holder> implements IFamilyDeviceClickListener {

    private Context context;

    /**
     * The constructor's list is stored by reference, so refreshFamilyDeviceList clears and refills
     * the caller's own list object; getItemCount treats a null list as zero rows.
     */
    private List<FamilyDeviceEntity> familyDeviceEntities;

    public TvFamilyAdapter(Context context, List<FamilyDeviceEntity> list) {
        this.context = context;
        this.familyDeviceEntities = list;
    }

    /**
     * Replaces the contents and rebinds every row, which builds a new inner adapter per row;
     * device selection lives on the DeviceEntity objects, so it carries over only if the same
     * entities are passed back in.
     */
    public void refreshFamilyDeviceList(List<FamilyDeviceEntity> familyDeviceEntities){
        this.familyDeviceEntities.clear();
        this.familyDeviceEntities.addAll(familyDeviceEntities);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_call_family, parent, false);
        return new Holder(view);
    }

    /**
     * Receives both the events passed up from the inner device grids and the toasts raised by this
     * adapter's call buttons.
     */
    private IFamilyDeviceClickListener gatherClickListener;

    public void setGatherClickListener(IFamilyDeviceClickListener listener) {
        gatherClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FamilyDeviceEntity item = familyDeviceEntities.get(position);
        String familyName = item.getFamilyName();
        String familyId = item.getFamilyId();
        int showType = item.getShowType();
        List<DeviceEntity> deviceEntities = item.getDeviceEntities();
        holder.tvFamily.setText(familyName);

        // A new inner adapter is built on every bind, with this adapter as its listener, so
        // expand, collapse and toast events from the grid pass through the methods below before
        // reaching the outer listener; the click handler further down captures this instance, so
        // it always reads the grid currently shown in the row.
        TvFamilyDeviceAdapter tvFamilyDeviceAdapter = new TvFamilyDeviceAdapter(deviceEntities, showType, familyId);
        tvFamilyDeviceAdapter.setGatherClickListener(TvFamilyAdapter.this);

        // Five columns fit the collapsed mode of the inner adapter, which shows exactly five cells
        // (four devices plus the expand cell); the item animator is off so selection toggles
        // redraw without a change animation.
        holder.rvFamilyDevice.setLayoutManager(new GridLayoutManager(context, 5));
        holder.rvFamilyDevice.setItemAnimator(null);
        holder.rvFamilyDevice.setAdapter(tvFamilyDeviceAdapter);

        // A family with no devices has no cells to take D-pad focus, so the row itself becomes
        // focusable; with devices, focus is left to the cells.
        if (null == deviceEntities || deviceEntities.size() == 0) { //当前家庭下无设备时，条目自身可获取焦点
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
        } else {
            holder.itemView.setFocusable(false);
            holder.itemView.setFocusableInTouchMode(false);
        }

        // Only showType 0 shows the empty group; any other value, such as the 2 and 3 the inner
        // adapter uses for expand and collapse, shows the device group.
        if (showType == 0) { //空布局
            holder.groupEmpty.setVisibility(View.VISIBLE);
            holder.groupDevices.setVisibility(View.GONE);
        } else {
            holder.groupEmpty.setVisibility(View.GONE);
            holder.groupDevices.setVisibility(View.VISIBLE);
        }

        holder.viewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getOnLineDevices leaves out the expand cell, so a collapsed family whose only
                // online entry is that cell still gets the no-device-online toast.
                if (tvFamilyDeviceAdapter.getOnLineDevices() == 0) {
                    if (gatherClickListener != null) {
                        gatherClickListener.OnShowCustomToast("该家庭下没有设备在线");
                    }
                    return;
                }
                // Reached only when at least one device is online; the call goes out only if
                // something is ticked, e.g. two ticked devices give a two-element did list.
                ArrayList<String> deviceDids = tvFamilyDeviceAdapter.getSelectedDeviceDids();
                if (deviceDids.size() == 0) {
                    if (gatherClickListener != null) {
                        gatherClickListener.OnShowCustomToast("请选择要进行视频通话的设备");
                    }
                    return;
                }
                callSomeOne(deviceDids);
            }
        });
        // The call icon switches to its white variant while the button has focus and back when
        // focus leaves.
        holder.viewCall.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.ivCall.setImageResource(R.mipmap.icon_tv_call_white);
                } else {
                    holder.ivCall.setImageResource(R.mipmap.icon_tv_call);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return familyDeviceEntities == null ? 0 : familyDeviceEntities.size();
    }

    /**
     * 聚合点击(收起、展开按钮使用)
     * @param familyId
     */
    @Override
    public void onGatherClick(String familyId) {
        if (gatherClickListener != null) {
            gatherClickListener.onGatherClick(familyId);
        }
    }

    /**
     * 展开所有设备
     * @param familyId
     */
    @Override
    public void onOpenClick(String familyId) {
        if (gatherClickListener != null) {
            gatherClickListener.onOpenClick(familyId);
        }
    }

    /**
     * 呼叫选中的设备
     * @param familyDeviceDidList
     */
    @Override
    public void callSomeOne(ArrayList<String> familyDeviceDidList) {
        // Like the other forwarding methods here, this does nothing when no outer listener has
        // been set.
        if (gatherClickListener != null) {
            gatherClickListener.callSomeOne(familyDeviceDidList);
        }
    }

    @Override
    public void OnShowCustomToast(String msg) {
        if (gatherClickListener != null) {
            gatherClickListener.OnShowCustomToast(msg);
        }
    }

    /**
     * Looks up the row's views once per inflated row so rebinding does not repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvFamily;
        RecyclerView rvFamilyDevice;
        View viewCall;
        ImageView ivCall;
        Group groupDevices;
        Group groupEmpty;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvFamily = itemView.findViewById(R.id.tvFamily);
            rvFamilyDevice = itemView.findViewById(R.id.rvFamilyDevice);
            viewCall = itemView.findViewById(R.id.viewCall);
            ivCall = itemView.findViewById(R.id.ivCall);
            groupDevices = itemView.findViewById(R.id.groupDevices);
            groupEmpty = itemView.findViewById(R.id.groupEmpty);

        }
    }
}
