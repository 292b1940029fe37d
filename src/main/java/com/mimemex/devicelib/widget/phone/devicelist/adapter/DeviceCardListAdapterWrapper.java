/*
 * Wraps a DeviceCardListAdapter with a VAsyncListDiffer so whole device-card lists can be
 * submitted and turned into per-item adapter notifications. The constructor builds an item
 * callback that matches cards by device id and, when only remaining time changed, supplies a
 * Bundle payload under KEY_REMAIN_TIME. AdapterListUpdateCallback passes the differ's insert,
 * remove, move and change events to the adapter. Lists go in through submitList or commitList, and
 * getItem, getItemCount and getCurrentList read the differ's current list.
 */
package com.mimemex.devicelib.widget.phone.devicelist.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.FeatureData;
import com.mimemex.devicelib.utils.VAsyncListDiffer;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.devicelib.widget.phone.devicelist.interfaces.DeviceCardClickListener;
import com.mimemex.devicelib.widget.phone.devicelist.view.RvTouchHelper;

import java.util.List;
import java.util.Objects;

public class DeviceCardListAdapterWrapper {
    private static final String TAG = "DeviceCardListAdapterWrapper";
    /**
     * Same key value as DataDiff.KEY_REMAIN_TIME, so payloads from either callback are read under
     * one key.
     */
    public static final String KEY_REMAIN_TIME = "remain_time";

    private final DeviceCardListAdapter adapter;

    /**
     * Holds the current list; getItem, getItemCount and getCurrentList read from it, not from the
     * adapter's own items.
     */
    private final VAsyncListDiffer<Object> mDiffer;
    /**
     * Registered on the differ in the constructor; it hands each list change to
     * onCurrentListChanged.
     */
    private final AsyncListDiffer.ListListener<Object> mListener =
            new AsyncListDiffer.ListListener<Object>() {
                @Override
                public void onCurrentListChanged(@NonNull List<Object> previousList, @NonNull List<Object> currentList) {
                    DeviceCardListAdapterWrapper.this.onCurrentListChanged(previousList, currentList);
                }
            };

    public DeviceCardListAdapterWrapper(RvTouchHelper dragger, DeviceCardClickListener deviceCardClickListener) {
        adapter = new DeviceCardListAdapter(dragger, deviceCardClickListener);
        DiffUtil.ItemCallback<Object> mCallBack = new DiffUtil.ItemCallback<Object>() {
            // Shared by the three overrides below. areItemsTheSame clears it, and
            // areContentsTheSame sets it when only remaining time differs. getChangePayload clears
            // it and reruns the content check for the same pair before reading it.
            private boolean changePayload = false;

            // Only two DeviceItemData entries with the same device id match. NewDeviceWrap never
            // matches anything, not even another NewDeviceWrap, so one present in both lists is
            // treated as removed and reinserted.
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                this.changePayload = false;

                if (oldItem instanceof NewDeviceWrap && newItem instanceof DeviceItemData) {
                    return false;
                }
                if (oldItem instanceof DeviceItemData && newItem instanceof NewDeviceWrap) {
                    return false;
                }
                if (oldItem instanceof NewDeviceWrap && newItem instanceof NewDeviceWrap) {
                    return false;
                }
                // 比较deviceId是否相同
                if (oldItem instanceof DeviceItemData && (newItem instanceof DeviceItemData)) {
                    DeviceItemData oldDevice = ((DeviceItemData) oldItem);
                    DeviceItemData newDevice = ((DeviceItemData) newItem);
                    return oldDevice.getAbstractDevice().getDeviceId().equals(newDevice.getAbstractDevice().getDeviceId());
                }
                return false;
            }

            // Same field-by-field test as DataDiff.DeviceDiff, except that floor name is not
            // compared. A change in any compared field other than remaining time returns false
            // with the flag left clear, which gives a full rebind.
            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                // 比较内容是否相同
                if (oldItem instanceof DeviceItemData && newItem instanceof DeviceItemData) {
                    DeviceItemData oldData = (DeviceItemData) oldItem;
                    DeviceItemData newData = (DeviceItemData) newItem;
                    boolean inEditSame = oldData.isInEdit() == newData.isInEdit();
                    boolean selectSame = oldData.isSelect() == newData.isSelect();
                    boolean needMarginSame = oldData.isNeedMargin() == newData.isNeedMargin();
                    boolean deviceModelSame = oldData.getAbstractDevice().getDeviceModel().equals(newData.getAbstractDevice().getDeviceModel());
                    boolean deviceAddressSame = oldData.getAbstractDevice().getAddress().equals(newData.getAbstractDevice().getAddress());
                    boolean deviceNameSame = oldData.getAbstractDevice().getName().equals(newData.getAbstractDevice().getName());
                    Object oldRoom = oldData.getAbstractDevice().getDevice().getExtra().get("room");
                    Object newRoom = newData.getAbstractDevice().getDevice().getExtra().get("room");
                    // Without parentheses this still reads as both absent, or both present and
                    // equal, because && binds tighter than ||.
                    boolean roomNameSame = oldRoom == null && newRoom == null || oldRoom != null && newRoom != null && Objects.equals(oldRoom, newRoom);
                    boolean isOnlineSame = oldData.getAbstractDevice().isOnline() == newData.getAbstractDevice().isOnline();
                    FeatureData.FeatureItem oldFeature = oldData.getFeature();
                    FeatureData.FeatureItem newFeature = newData.getFeature();
                    boolean featureSame = (oldFeature == null && newFeature == null) || (oldFeature != null && oldFeature.equals(newFeature));
                    Object oldSkuId = oldData.getAbstractDevice().getDevice().getExtra().get("skuId");
                    Object newSkuId = newData.getAbstractDevice().getDevice().getExtra().get("skuId");
                    boolean skuIdSame = (oldSkuId == null && newSkuId == null) || (oldSkuId != null && newSkuId != null && Objects.equals(oldSkuId, newSkuId));
                    Object oldUserToken = oldData.getAbstractDevice().getDevice().getExtra().get("key_user_token");
                    Object newUserToken = newData.getAbstractDevice().getDevice().getExtra().get("key_user_token");
                    boolean userTokenSame = (oldUserToken == null && newUserToken == null) || (oldUserToken != null && newUserToken != null && Objects.equals(oldUserToken, newUserToken));
                    boolean b = inEditSame && selectSame && needMarginSame && deviceModelSame && deviceAddressSame && deviceNameSame && roomNameSame && isOnlineSame && featureSame && skuIdSame && userTokenSame;
                    if (!b) {
                        return false;
                    }
                    // 比较剩余时间
                    boolean check = oldFeature == null || (oldFeature.getRemainTime() < 0 && newFeature.getRemainTime() < 0)
                            || (oldFeature.getRemainTime() >= 0 && newFeature.getRemainTime() >= 0 && oldFeature.getRemainTime() == newFeature.getRemainTime());
                    // Example: remaining times 12 and 12 match, and -3 and -8 match because all
                    // negatives count as equal. 12 and 9 set the flag, and getChangePayload then
                    // sends 9.
                    if (!check) {
                        this.changePayload = true; // 只有该项单独变化才局部刷新
                    }
                    return check;
                }
                return false;
            }

            // Called by the differ for id-matched pairs whose contents differ. It returns a Bundle
            // holding the new remaining time when only that value changed; otherwise it returns
            // the superclass default, which is null.
            @Override
            public Object getChangePayload(@NonNull Object oldItem, @NonNull Object newItem) {
                this.changePayload = false;
                areContentsTheSame(oldItem, newItem);
                if (newItem instanceof DeviceItemData && ((DeviceItemData) newItem).getFeature() != null && changePayload) {
                    Bundle diffPayload = new Bundle();
                    diffPayload.putLong(KEY_REMAIN_TIME, ((DeviceItemData) newItem).getFeature().getRemainTime());
                    return diffPayload;
                }
                return super.getChangePayload(oldItem, newItem);
            }
        };

        // AdapterListUpdateCallback turns each computed diff into notifyItem calls on the adapter;
        // the item callback above reaches the differ through an AsyncDifferConfig.
        mDiffer = new VAsyncListDiffer<>(new AdapterListUpdateCallback(adapter), new AsyncDifferConfig.Builder(mCallBack).build());
        mDiffer.addListListener(mListener);
    }

    public DeviceCardListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs through mListener after the differ changes its current list and does nothing here; a
     * subclass can override it to react to the previous and current lists.
     */
    public void onCurrentListChanged(@NonNull List<Object> previousList, @NonNull List<Object> currentList) {

    }

    public void submitList(@Nullable List<Object> list) {
        mDiffer.submitList(list);
    }

    public void submitList(@Nullable List<Object> list, @Nullable Runnable commitCallback) {
        mDiffer.submitList(list, commitCallback);
    }

    public void commitList(@Nullable List<Object> list) {
        mDiffer.commitList(list);
    }

    /**
     * Indexes the differ's current list, so position must be below getItemCount().
     */
    protected Object getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    public List<Object> getCurrentList() {
        return mDiffer.getCurrentList();
    }
}
