/*
 * Turns cloud device records (DeviceList beans inside a DeviceResultV3) into AbstractDevice
 * wrappers, then groups them into room rankings and floor rankings for display. The main path is
 * parseFloorRank: it caches user tokens, builds one room rank per room from the owned devices,
 * groups those rooms by floor, and adds a shared floor for shared devices. On the first pull it
 * also records the ids of all devices it was given. Three static fields are shared by every call:
 * isFirstPull, deviceIds and userTokenMap. getDevice reads them, and resetNewTagInfo returns them
 * to their starting state.
 */
package com.mimemex.devicelib.manager.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.ConnectionType;
import com.lanvirel.common.device.Device;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.devicev3.DeviceResultV3;
import com.mimemex.devicelib.bean.devicev3.UserToken;
import com.mimemex.devicelib.bean.newdevice.DeviceList;
import com.mimemex.devicelib.bean.newdevice.MiConnectingInfo;
import com.mimemex.devicelib.bean.newdevice.RoomList;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.DeviceUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.IMimemexUserManager;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.http.ViotApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceConvertUtil {

    private static final String TAG = "DeviceConvertUtil";

    public static final String KEY_USER_TOKEN = "key_user_token";

    /**
     * Stays true until parseFloorRank takes its first snapshot of device ids. resetNewTagInfo sets
     * it back to true.
     */
    private static boolean isFirstPull = true;

    /**
     * Holds the device ids seen on the first pull, plus any ids later passed to removeNewTag. It
     * is null until the first pull and after a reset, and while it is null no device is tagged as
     * new.
     */
    private static Set<String> deviceIds;
    /**
     * Maps a device id to its cached token. updateUserTokens fills it, resetNewTagInfo clears it,
     * and a later token for the same did replaces the earlier one.
     */
    private static Map<String, UserToken> userTokenMap = new HashMap<>();

    /**
     * Returns an empty string when there is no user manager or no signed-in user, so the ownership
     * checks further down treat every device as not owned.
     */
    private static String getCurrentUserId() {
        String userId = "";
        IMimemexUserManager mUserManager = DeviceCentre.getInstance().getUserManager();
        if (mUserManager != null && mUserManager.getMimemexUser() != null) {
            userId = mUserManager.getMimemexUser().getUserId();
        }
        return userId;
    }


    /**
     * A null room means all devices, sorted by getSort. A non-null room keeps only that room's
     * devices, sorted by getRoomSort. The sort reorders the caller's list in place, so each call
     * can leave it in a different order.
     */
    private static List<AbstractDevice> getRoomDevices(RoomList room, List<DeviceList> deviceList) {
        List<AbstractDevice> abstractDevices = new ArrayList<>();
        if (null == deviceList) {
            return abstractDevices;
        }
        Collections.sort(deviceList, (o1, o2) -> {
            if (room == null) {
                return o1.getSort() - o2.getSort();
            } else {
                return o1.getRoomSort() - o2.getRoomSort();
            }
        });
        String currentUserId = getCurrentUserId();
        for (DeviceList deviceItem : deviceList) {
            if (room != null && deviceItem.getRoomId() != room.getId()) {
                continue;
            }
            AbstractDevice abstractDevice = getDevice(currentUserId, deviceItem);
            abstractDevices.add(abstractDevice);
        }
        return abstractDevices;
    }

    /**
     * Converts the devices in the order given, with no sorting and no room filtering.
     */
    public static List<AbstractDevice> getDevices(List<DeviceList> deviceList) {
        List<AbstractDevice> abstractDevices = new ArrayList<>();
        if (null == deviceList) {
            return abstractDevices;
        }
        String currentUserId = getCurrentUserId();
        for (DeviceList deviceItem : deviceList) {
            AbstractDevice abstractDevice = getDevice(currentUserId, deviceItem);
            abstractDevices.add(abstractDevice);
        }
        return abstractDevices;
    }

    /**
     * Builds a Device from one cloud record. It also writes the online flag and the share flags
     * back onto deviceItem before serializing it into the "extra" key, so the stored raw JSON
     * includes those values.
     */
    private static AbstractDevice getDevice(String currentUserId, DeviceList deviceItem) {
        AbstractDevice abstractDevice;
        String userId = deviceItem.getUserId();
        abstractDevice = new AbstractDevice();
        Device device = new Device();
        device.setName(deviceItem.getName());
        device.setDeviceId(deviceItem.getDid());
        device.setDeviceModel(deviceItem.getModel());
        // For BLE models the cloud online flag is ignored and the device is always reported
        // online.
        if (DeviceUtils.isBledevice(device.getDeviceModel())) {
            device.setOnline(true);
        } else {
            device.setOnline(deviceItem.isOnLineFlag());
        }
        device.setProductId(String.valueOf(deviceItem.getProductId()));
        device.setAddress(deviceItem.getMac() == null ? "unknown" : deviceItem.getMac());
        device.setConnectionType(ConnectionType.MIOT_WAN);

        String channel = deviceItem.getChannel();
        device.setManufacturerUrl(deviceItem.getGwId());
        device.setModelDescription(deviceItem.getType());
        device.setManufacturer(channel);
        device.setDescription(channel);

        deviceItem.setOnline(deviceItem.isOnLineFlag());
        // A device counts as owned only when its own userId is non-empty and equals the current
        // user. For example, a device with userId "123" while no user is signed in (current id "")
        // is treated as shared.
        boolean isMine = !TextUtils.isEmpty(userId) && userId.equals(currentUserId);
        deviceItem.setSharedFlag(!isMine);
        deviceItem.setIsShare(isMine ? 0 : 1); //0本人设备,1共享设备

        device.setOwnership(isMine ? Device.Ownership.MINE : Device.Ownership.OTHERS);
        Device.OwnerInfo ownerInfo = new Device.OwnerInfo();
        // Starts with the current user as the owner id. The branches below may replace it.
        ownerInfo.setUserId(currentUserId); //设备拥有者id
        if (!isMine) {
            // For a miot channel device, the cached token's mid is used as the owner id if a token
            // exists. Otherwise the device's userId is used, and the current user only if that is
            // null.
            if (DeviceList.CHANNEL_MIOT.equalsIgnoreCase(channel)) { // miot设备共享或者访客, Des: be shared or visitor device should use owner's user token
                UserToken userToken = userTokenMap.get(device.getDeviceId());
                if (userToken != null) {
                    ownerInfo.setUserId(String.valueOf(userToken.getMid()));
                } else {
                    ownerInfo.setUserId( userId != null ? userId : currentUserId);
                }
            } else {
                ownerInfo.setUserId( userId != null ? userId : currentUserId);
            }
        } else {
            // For an owned miot device, the owner id changes only when a token is cached for its
            // did.
            if (DeviceList.CHANNEL_MIOT.equalsIgnoreCase(channel)) {         // miot设备, Des: "miot" device's owner's user id should use owner's user token
                UserToken userToken = userTokenMap.get(device.getDeviceId());
                if (userToken != null) {
                    // user token's for owner's miot device
                    ownerInfo.setUserId( String.valueOf(userToken.getMid()));
                }
            }
        }
        device.setOwnerInfo(ownerInfo);

        device.getExtra().put("extra", GsonUtils.toJson(deviceItem)); //原始数据

        // 默认type为-1, channel和connect type取自配置文件中的型号
        device.getExtra().put("type", -1);
        // When the model has no entry in the configuration, zeros and empty strings are stored so
        // that these keys are always present.
        IotModel iotModel = DeviceTypeData.getIotModel(deviceItem.getModel());
        if (iotModel != null) {
            device.getExtra().put("channel", iotModel.getChannelType());
            device.getExtra().put("connectType", iotModel.getConnectType());
            device.getExtra().put("support", iotModel.getSupport());
            device.getExtra().put("catalogName", iotModel.getCatalogName());
            device.getExtra().put("voiceRecognizeWord", iotModel.getVoiceRecognizeWord());
        } else {
            device.getExtra().put("channel", 0);
            device.getExtra().put("connectType", 0);
            device.getExtra().put("support", "");
            device.getExtra().put("catalogName", "");
            device.getExtra().put("voiceRecognizeWord", "");
        }

        if (deviceItem.getExtraInfoList() != null) {
            device.getExtra().put("extraInfoList", GsonUtils.toJson(deviceItem.getExtraInfoList()));
        }

        // Only the PHONE device type tags new devices. For example, with a snapshot {A, B}, device
        // C gets isNew true and device A gets false. Before the first snapshot exists, every
        // device gets false.
        if (Constants.mDeviceType == DeviceType.PHONE) {
            device.getExtra().put("isNew", false);
            if (deviceIds != null && !deviceIds.contains(device.getDeviceId())) {//旧设备deviceId里没有该设备 认为是新增
                device.getExtra().put("isNew", true);
            }
        }

        if (!TextUtils.isEmpty(deviceItem.getViotDid())) {
            device.getExtra().put("viotDid", deviceItem.getViotDid());
        }

        if (!TextUtils.isEmpty(deviceItem.getPartnerDid())) {
            device.getExtra().put("partnerId", deviceItem.getPartnerDid());
        }

        device.getExtra().put("channelCode", deviceItem.getChannelCode());
        device.getExtra().put("protocolCode", deviceItem.getProtocolCode());
        device.getExtra().put("productTypeComment", deviceItem.getProductTypeComment());
        device.getExtra().put("productTypeId", deviceItem.getProductTypeId());
        device.getExtra().put("productTypeName", deviceItem.getProductTypeName());
        device.getExtra().put("skuId", deviceItem.getSkuId());
        device.getExtra().put("familyId", deviceItem.getFamilyId());
        device.getExtra().put("familyName", deviceItem.getFamilyName());
        device.getExtra().put("floor", deviceItem.getFloor());
        device.getExtra().put("floorName", deviceItem.getFloorName());
        device.getExtra().put("room", deviceItem.getRoomName());
        device.getExtra().put("roomId", deviceItem.getRoomId());
        device.getExtra().put("type", deviceItem.getRoomType());
        device.getExtra().put("miConnectingOnMiotFlag", deviceItem.getConnectingOnMiotFlag());
        if (null!=deviceItem.getMiConnectingInfo()) {
            device.getExtra().put("miConnectingInfo", JSONObject.toJSONString(deviceItem.getMiConnectingInfo()));
        }
        // Picks the token in this order. First, a token cached for this device id. Otherwise, if
        // the device is connecting through miot and has connecting info, the token cached for that
        // info's did, and if none is cached the key is not written at all. Otherwise, an empty
        // UserToken serialized as JSON.
        if (userTokenMap.get(device.getDeviceId()) != null) {
            device.getExtra().put(KEY_USER_TOKEN, GsonUtils.toJson(userTokenMap.get(device.getDeviceId()), UserToken.class));
        } else if (deviceItem.getConnectingOnMiotFlag() && null != deviceItem.getMiConnectingInfo()) {
            MiConnectingInfo miConnectingInfo = deviceItem.getMiConnectingInfo();
            if (userTokenMap.get(miConnectingInfo.getDid()) != null) {
                device.getExtra().put(KEY_USER_TOKEN, GsonUtils.toJson(userTokenMap.get(miConnectingInfo.getDid()), UserToken.class));
            }
        } else {
            UserToken userToken = new UserToken();
            device.getExtra().put(KEY_USER_TOKEN,
                          GsonUtils.toJson(userToken, UserToken.class));
        }

        abstractDevice.setDevice(device);
        return abstractDevice;
    }

    /**
     * Marks each device as shared-only and sets its room label to the share string. The string is
     * read from the current top activity's resources.
     */
    public static void addShareExtra(List<AbstractDevice> devices) {
        if (devices != null && devices.size() > 0) {
            for (AbstractDevice device : devices) {
                Device cloudDevice = device.getDevice();
                if (cloudDevice != null) {
                    cloudDevice.getExtra().put("onlySharedDevice", true);
                    cloudDevice.getExtra().put("room", ActivityUtils.getTopActivity().getString(R.string.devicelist_editbar_share));
                }
            }
        }
    }

    //全部房间的设备
    public static List<AbstractDevice> getAllDevices(List<DeviceList> deviceList) {
        return getRoomDevices(null, deviceList);
    }

    //全部房间的设备
    public static RoomDeviceRank getAllRoomDeviceRank(String userId, String familyName, List<DeviceList> deviceList) {
        // Builds a pseudo room named "全部" with -1 as both its room id and its type. It holds every
        // given device, sorted by the global sort value.
        RoomDeviceRank roomDeviceRank = new RoomDeviceRank(userId, familyName, "全部", -1, -1);
        roomDeviceRank.setDevices(getRoomDevices(null, deviceList));
        return roomDeviceRank;
    }

    /**
     * Wraps the shared room rank in a floor of its own, with floor id -98.
     */
    private static FloorRoomRank getFloorShareRank(String userId, String familyName, RoomDeviceRank shareRank) {
        FloorRoomRank floorRoomRank = new FloorRoomRank(userId, familyName, -98, "共享楼层");
        List<RoomDeviceRank> rooms = new ArrayList<>();
        rooms.add(shareRank);
        floorRoomRank.setRooms(rooms);
        return floorRoomRank;
    }

    /**
     * The shared room uses -99 for both its room id and its type. Its devices are ordered by the
     * global sort value, not by room.
     */
    private static RoomDeviceRank getShareRoomDeviceRank(String userId, String familyName, List<DeviceList> shareDeviceList) {
        RoomDeviceRank roomDeviceRank = new RoomDeviceRank(userId,
                                                           familyName,
                                                           ActivityUtils.getTopActivity().getString(R.string.devicelist_editbar_share),
                                                           -99,
                                                           -99);
        roomDeviceRank.setDevices(getRoomDevices(null, shareDeviceList));
        return roomDeviceRank;
    }

    /**
     * Adds the id to the snapshot so the device is no longer tagged new on later conversions. It
     * does nothing before the first pull.
     */
    public static void removeNewTag(String deviceId) {
        if (deviceIds != null) {
            deviceIds.add(deviceId);
        }
    }

    /**
     * After this call, the next parseFloorRank takes a fresh snapshot and token lookups find
     * nothing until updateUserTokens runs again.
     */
    public static void resetNewTagInfo() {
        isFirstPull = true;
        deviceIds = null;
        userTokenMap.clear();
    }

    /**
     * Drops from the snapshot any id that no longer appears in the given devices. If such a device
     * returns later, it is tagged as new. It does nothing before the first pull or when the list
     * is null.
     */
    public static void resetDeviceIds(List<AbstractDevice> abstractDevices) {
        if (deviceIds == null || abstractDevices == null) {
            return;
        }
        // 遍历快照, 删除时不会跳过元素
        Object[] ids = deviceIds.toArray();
        for (int i = 0; i < ids.length; i++) {
            String deviceId = (String) ids[i];
            if (deviceId == null) {
                continue;
            }
            boolean hasDevice = false;
            for (int j = 0; j < abstractDevices.size(); j++) {
                AbstractDevice device = abstractDevices.get(j);
                if (deviceId.equals(device.getDeviceId())) {
                    hasDevice = true;
                    break;
                }
            }
            if (!hasDevice) {
                deviceIds.remove(deviceId);
            }
        }
    }


    /**
     * Returns an empty list for a null result. The roomRanks argument, if not null, is used as an
     * output: the non-shared room ranks are appended to it in floor order.
     */
    public static List<FloorRoomRank> parseFloorRank(String familyName, DeviceResultV3 deviceResult, List<RoomDeviceRank> roomRanks) {
        List<FloorRoomRank> floorRank = new ArrayList<>();
        if (null == deviceResult) {
            return floorRank;
        }
        List<RoomDeviceRank> roomDeviceRank = new ArrayList<>();
        IMimemexUserManager mUserManager = DeviceCentre.getInstance().getUserManager();
        String userId = "";
        if (mUserManager != null) {
            MimemexUser mimemexUser = mUserManager.getMimemexUser();
            if (mimemexUser != null) {
                userId = mimemexUser.getUserId();
            }
        }
        // Must run before any device is converted, because getDevice reads the token map for owner
        // ids and token extras.
        updateUserTokens(deviceResult.getUserTokens());
        roomDeviceRank.addAll(parseRoomDeviceRankV3(userId, familyName, deviceResult));
        // parseFloorRoomRank sorts roomDeviceRank in place by floor id, and that sorted order is
        // what gets appended to roomRanks at the end.
        floorRank.addAll(parseFloorRoomRank(userId, familyName, roomDeviceRank));
        // 分享楼层
        RoomDeviceRank shareRank = getShareRoomDeviceRank(userId,
                                                          familyName,
                                                          deviceResult.getShareDeviceList());
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // 当前家庭存在且非共享家庭, 或者不是手机设备时, 显示共享楼层
        boolean isShow = (family != null && !family.isShared()) || !Constants.isPhoneType();
        // The shared floor is added last, and only when it has at least one device and the
        // condition above allows it.
        if (shareRank.getDevices().size() > 0 && isShow) {
            //共享设备 房间=共享
            addShareExtra(shareRank.getDevices());
            floorRank.add(getFloorShareRank(userId, familyName, shareRank));
        }

        // The snapshot is taken after the conversions above. During the first pull deviceIds is
        // still null while getDevice runs, so no device from that pull is tagged new.
        if (isFirstPull) {
            //旧设备deviceIds
            deviceIds = new HashSet<>();
            // The snapshot covers both owned and shared devices, so a shared device first seen on
            // a later pull is also tagged new.
            List<DeviceList> deviceList = new ArrayList<>();
            deviceList.addAll(deviceResult.getOwnDeviceList());
            deviceList.addAll(deviceResult.getShareDeviceList());
            List<AbstractDevice> abstractDevices = getAllDevices(deviceList);
            if (abstractDevices != null && abstractDevices.size() > 0) {
                for (AbstractDevice abstractDevice : abstractDevices) {
                    deviceIds.add(abstractDevice.getDeviceId());
                }
            }
            VLog.d(TAG, "parseRoomDeviceRank first pull, update deviceIds size : " + deviceIds.size());
            isFirstPull = false;
        }

        if (roomRanks != null) {
            roomRanks.addAll(roomDeviceRank);
        }

        return floorRank;
    }

    /**
     * Sorts rooms by floor id in place, then starts a new floor whenever the id changes. Each
     * floor takes its name from its first room. For example, rooms on floors [2, 1, 2] are sorted
     * to [1, 2, 2] and produce two floors. The starting rank uses floor id -99 with an empty name,
     * so rooms whose floor id is -99 join that unnamed floor.
     */
    public static List<FloorRoomRank> parseFloorRoomRank(String userId, String familyName, List<RoomDeviceRank> rooms) {
        List<FloorRoomRank> floorRank = new ArrayList<>();
        if (rooms != null && rooms.size() > 0) {
            Collections.sort(rooms, (o1, o2) -> o1.getFloorId() - o2.getFloorId());
            FloorRoomRank currentFloorRank = new FloorRoomRank(userId, familyName, -99, "");
            List<RoomDeviceRank> currentFloorRooms = new ArrayList<>();

            for (RoomDeviceRank room : rooms) {
                if (currentFloorRank.getFloorId() == room.getFloorId()) {
                    currentFloorRooms.add(room);
                } else {
                    if (currentFloorRooms.size() > 0) {
                        currentFloorRank.setRooms(currentFloorRooms);
                        floorRank.add(currentFloorRank);
                    }
                    currentFloorRank = new FloorRoomRank(userId, familyName, room.getFloorId(), room.getFloorName());
                    currentFloorRooms = new ArrayList<>();
                    currentFloorRooms.add(room);
                }
            }
            if (currentFloorRooms.size() > 0) {
                currentFloorRank.setRooms(currentFloorRooms);
                floorRank.add(currentFloorRank);
            }
        }
        return floorRank;
    }

    /**
     * Makes one rank per room in the room list. Each room's devices come only from the owned list,
     * and each getRoomDevices call re-sorts that shared list by room sort.
     */
    public static List<RoomDeviceRank> parseRoomDeviceRankV3(String userId, String familyName, DeviceResultV3 deviceResult) {
        List<RoomDeviceRank> rooms = new ArrayList<>();
        if (deviceResult == null || deviceResult.getRoomList() == null || deviceResult.getRoomList().isEmpty()) {
            return rooms;
        }
        for (RoomList roomList : deviceResult.getRoomList()) {
            // Rooms with id 0 are skipped, so any owned device assigned to room 0 appears in no
            // room rank.
            if (0L == roomList.getId()) {
                continue;
            }
            RoomDeviceRank rdr = new RoomDeviceRank(userId,
                                                    familyName,
                                                    roomList.getName(),
                                                    (int) roomList.getId(), roomList.getType());
            // A room without a floor keeps whatever floor id the RoomDeviceRank constructor set.
            if (roomList.getFloor() != null) {
                rdr.setFloorId(roomList.getFloor());
                rdr.setFloorName(roomList.getFloorName());
            }
            rdr.setDevices(getRoomDevices(roomList, deviceResult.getOwnDeviceList()));
            rooms.add(rdr);
        }
        return rooms;
    }

    /**
     * Adds tokens to the map without removing old entries, so tokens for devices that have
     * disappeared stay until resetNewTagInfo runs.
     */
    public static void updateUserTokens(List<UserToken> userTokens) {
        if (userTokens == null || userTokens.size() == 0) {
            return;
        }

        for (UserToken userToken : userTokens) {
            String encryptToken = userToken.getEncryptToken();
            if (!TextUtils.isEmpty(encryptToken)) {
                // Stores the decoded value of the encrypted token as miToken, on the same object
                // that goes into the map.
                userToken.setMiToken(ViotApi.AESDecode(encryptToken));
            }
            userTokenMap.put(userToken.getDid(), userToken);
        }
    }

    /**
     * Pads each number to at least two digits.
     */
    private static final DecimalFormat sFormat = new DecimalFormat("00");

    /**
     * Values under 60 return seconds only, for example 5 gives "05" and 45 gives "45". Larger
     * values return minutes and seconds, for example 125 gives min 2 and "02:05", and 3600 gives
     * "60:00" because there is no hour field.
     */
    public static String secondToMinuteSecond(long second) {
        int min = (int) (second / 60);

        if (min <= 0) {
            //一分钟以内
            return sFormat.format(second);
        } else {
            return sFormat.format(min) + ":" + sFormat.format((int) (second - (min * 60)));
        }
    }
}
