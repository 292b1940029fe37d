/*
 * Supplies DiffUtil callbacks that work out how device-card lists and room lists change between
 * two snapshots, plus a helper that turns raw devices into card items. DeviceDiff matches cards by
 * device id. When a matched card differs only in its remaining time, DeviceDiff gives DiffUtil a
 * Bundle keyed by KEY_REMAIN_TIME, so the card can update that value in place. VpDiff matches
 * rooms by user, room and family ids. wrapDeviceList builds DeviceItemData entries, attaches
 * feature data from the FeatureManager and sets the margin flag that DeviceDiff later compares.
 */
package com.mimemex.devicelib.widget.phone.devicelist.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.FeatureData;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.FeatureManager;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DataDiff {
    private static final String TAG = "DataDiff";
    /**
     * Key under which the payload Bundle from DeviceDiff.getChangePayload stores the new remaining
     * time as a long.
     */
    public static final String KEY_REMAIN_TIME = "remain_time";

    /**
     * Compares two mixed lists that may hold UserDeviceAd, NewDeviceWrap and DeviceItemData
     * entries; a null list counts as empty.
     */
    public static class DeviceDiff extends DiffUtil.Callback {

        private final List<?> mOldData;
        private final List<?> mNewData;
        /**
         * areContentsTheSame sets this when a device pair differs only in remaining time, and
         * getChangePayload reads it right after rerunning that check for the same pair.
         * areItemsTheSame clears it so a value left from an earlier pair is not reused.
         */
        private boolean changePayload = false;

        public DeviceDiff(List<?> mOldData, List<?> mNewData) {
            this.mOldData = mOldData;
            this.mNewData = mNewData;
        }

        @Override
        public int getOldListSize() {
            return mOldData == null ? 0 : mOldData.size();
        }

        @Override
        public int getNewListSize() {
            return mNewData == null ? 0 : mNewData.size();
        }

        /**
         * Only two DeviceItemData entries with equal device ids count as the same item. Mixed
         * types, and any pair of ads or of new-device entries, return false, so DiffUtil removes
         * and inserts those rows instead of moving or updating them.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            this.changePayload = false;
            Object oldItem = mOldData.get(oldItemPosition);
            Object newItem = mNewData.get(newItemPosition);
            if (oldItem instanceof UserDeviceAd && (newItem instanceof DeviceItemData || newItem instanceof NewDeviceWrap)) {
                return false;
            }
            if (oldItem instanceof NewDeviceWrap && (newItem instanceof UserDeviceAd || newItem instanceof DeviceItemData)) {
                return false;
            }
            if (oldItem instanceof DeviceItemData && (newItem instanceof UserDeviceAd || newItem instanceof NewDeviceWrap)) {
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

        /**
         * Decides whether a matched card can stay as it is. Every listed field must match first:
         * edit, select and margin flags, model, address, name, online state, the feature object,
         * and the room, floor, skuId and user-token entries of the device extras. Only after that
         * is remaining time compared, so a remaining-time mismatch is the one difference that sets
         * changePayload.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // 比较内容是否相同
            Object oldItem = mOldData.get(oldItemPosition);
            Object newItem = mNewData.get(newItemPosition);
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
                Object oldFloor = oldData.getAbstractDevice().getDevice().getExtra().get("floorName");
                Object newFloor = newData.getAbstractDevice().getDevice().getExtra().get("floorName");
                // Two absent values count as equal; a value present on only one side does not.
                boolean roomNameSame = (oldRoom == null && newRoom == null) || (oldRoom != null && newRoom != null && Objects.equals(oldRoom, newRoom));
                boolean floorNameSame = (oldFloor == null && newFloor == null) || (oldFloor != null && newFloor != null && Objects.equals(oldFloor, newFloor));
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
                boolean b = inEditSame && selectSame && needMarginSame && deviceModelSame && deviceAddressSame && deviceNameSame && floorNameSame && roomNameSame && isOnlineSame && featureSame && skuIdSame && userTokenSame;
                // Returning here leaves changePayload false, so a change in any other field gets a
                // full rebind instead of a payload.
                if (!b) {
                    return false;
                }
                // 比较剩余时间
                boolean check = oldFeature == null || (oldFeature.getRemainTime() < 0 && newFeature.getRemainTime() < 0)
                        || (oldFeature.getRemainTime() >= 0 && newFeature.getRemainTime() >= 0 && oldFeature.getRemainTime() == newFeature.getRemainTime());
                // All negative remaining times count as equal, so old -1 and new -5 match. Old 30
                // and new 25 are both non-negative but differ, and old -1 with new 10 cross the
                // sign; both of those cases set the flag, and in the first one getChangePayload
                // then sends 25.
                if (!check) {
                    this.changePayload = true; // 只有该项单独变化才局部刷新
                }
                return check;
            }
            return false;
        }

        /**
         * DiffUtil asks for a payload only for pairs matched by id whose contents differ. The flag
         * is cleared and areContentsTheSame rerun so that the flag reflects exactly this pair.
         * With no remaining-time payload, the superclass default of null is returned.
         */
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            mOldData.get(oldItemPosition);
            this.changePayload = false;
            areContentsTheSame(oldItemPosition, newItemPosition);
            Object newItem = mNewData.get(newItemPosition);
            // A payload is only built when this pair's content check failed on remaining time alone.
            // The card can then update that value instead of rebinding.
            if (newItem instanceof DeviceItemData && ((DeviceItemData) newItem).getFeature() != null && changePayload) {
                Bundle diffPayload = new Bundle();
                diffPayload.putLong(KEY_REMAIN_TIME, ((DeviceItemData) newItem).getFeature().getRemainTime());
                return diffPayload;
            }
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }

    /**
     * Diffs room entries. The same room means equal current user id, room id and family id.
     * Unchanged content means equal type, name, no-assign value and number of devices, so
     * replacing devices without changing their number still reads as unchanged. No payload is
     * given, so a content change rebinds the whole item.
     */
    public static class VpDiff extends DiffUtil.Callback {

        private final List<RoomDeviceRank> mOldData;
        private final List<RoomDeviceRank> mNewData;

        public VpDiff(List<RoomDeviceRank> mOldData, List<RoomDeviceRank> mNewData) {
            this.mOldData = mOldData;
            this.mNewData = mNewData;
        }

        @Override
        public int getOldListSize() {
            return mOldData == null ? 0 : mOldData.size();
        }

        @Override
        public int getNewListSize() {
            return mNewData == null ? 0 : mNewData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RoomDeviceRank oldData = mOldData.get(oldItemPosition);
            RoomDeviceRank newData = mNewData.get(newItemPosition);
            return oldData.getCurrentUserId().equals(newData.getCurrentUserId()) &&
                    oldData.getRoomId() == newData.getRoomId() &&
                    oldData.getFamilyId().equals(newData.getFamilyId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RoomDeviceRank oldData = mOldData.get(oldItemPosition);
            RoomDeviceRank newData = mNewData.get(newItemPosition);
            return oldData.getType() == newData.getType() &&
                    oldData.getName().equals(newData.getName()) &&
                    oldData.getNoAssignDevice() == newData.getNoAssignDevice() &&
                    oldData.getDevices().size() == newData.getDevices().size();
        }
    }

    /**
     * Wraps each device in a DeviceItemData carrying the type and group name, in input order. The
     * feature the FeatureManager returns for that device id is attached; a null result leaves the
     * item without one. An empty input gives an empty list, and deviceList must not be null
     * because it is iterated directly.
     */
    public static List<DeviceItemData> wrapDeviceList(int type, String groupName, List<AbstractDevice> deviceList) {
        List<DeviceItemData> itemList = new ArrayList<>();
        FeatureManager featureManager = DeviceCentre.getInstance().getFeatureManager();
        for (AbstractDevice device : deviceList) {
            DeviceItemData d = new DeviceItemData(type, groupName, device);
            FeatureData.FeatureItem f = featureManager.getFeatureData(device.getDeviceId());
            if (f != null) {
                d.setFeature(f);
            }
            itemList.add(d);
        }
        // 1个时，是气泡才加margin；多于1个时，前2个中任一是气泡则两个都加margin
        if (itemList.size() == 1) {
            DeviceItemData item = itemList.get(0);
            if (item.getFeature() != null && item.getFeature().isShowBubble()) {
                item.setNeedMargin(true);
            }
        } else if (itemList.size() > 1) {
            // For example, with three items where only the second shows a bubble, items one and
            // two both get the margin and the third does not; items past the second are never
            // changed.
            DeviceItemData item1 = itemList.get(0);
            DeviceItemData item2 = itemList.get(1);
            if ((item1.getFeature() != null && item1.getFeature().isShowBubble()) ||
                    (item2.getFeature() != null && item2.getFeature().isShowBubble())) {
                item1.setNeedMargin(true);
                item2.setNeedMargin(true);
            }
        }
        return itemList;
    }

    /**
     * Same as the three-argument form, with a null group name.
     */
    public static List<DeviceItemData> wrapDeviceList(int type, List<AbstractDevice> deviceList) {
        return wrapDeviceList(type, null, deviceList);
    }
}
