/*
 * Models one entry in a room layout as a list of RoomDevice slots, plus a layout resource id, a
 * type and a list of PointF arrays. Each slot pairs an AbstractDevice, which may be null, with a
 * RoomDeviceLocation. size() and getFirstDevice() both skip slots whose device is null, so an
 * entry can hold empty positions that are not counted. getMaxWidth() returns 222 for the
 * item_room_device_1_222 layout and 111 for any other. Only the varargs constructor or
 * setRoomDevices creates the slot list, and it must exist before addRoomDevices is called.
 */
package com.mimemex.devicelib.bean;

import android.graphics.PointF;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 真实的房间条目信息
 */

public class RoomDeviceItem {

    List<RoomDevice> roomDevices;

    int layoutResId;

    int type;

    /**
     * Starts as an empty list, so addPointFS and the varargs setPointFS work without prior setup.
     */
    List<PointF[]> pointFS = new ArrayList<>();

    int roomId;

    int roomDeviceNumber;

    boolean moreNew;

    //表示未分配设备号
    int noRoomDeviceNumber;


    public RoomDeviceItem(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public RoomDeviceItem(int layoutResId, int type) {
        this.layoutResId = layoutResId;
        this.type = type;
    }

    public RoomDeviceItem(int resId, int type, RoomDevice... roomDevices) {
        this.roomDevices = new ArrayList<>(Arrays.asList(roomDevices));
        this.layoutResId = resId;
        this.type = type;
    }

    /**
     * Counts only slots with a non-null device. For example, three slots where one has no device
     * give 2, and a null list gives 0.
     */
    public int size() {
        int size = 0;
        if (roomDevices != null) {
            for (RoomDevice roomDevice : roomDevices) {
                if (roomDevice.getDevice() != null) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Returns the first slot in list order that has a device, or null when the list is null or
     * every slot is empty.
     */
    public RoomDevice getFirstDevice() {
        if (roomDevices != null) {
            for (RoomDevice roomDevice : roomDevices) {
                if (roomDevice.getDevice() != null) {
                    return roomDevice;
                }
            }
        }
        return null;
    }

    public List<PointF[]> getPointFS() {
        return pointFS;
    }

    /**
     * Replaces the list object itself, so later addPointFS or varargs setPointFS calls modify the
     * caller's list.
     */
    public void setPointFS(List<PointF[]> pointFS) {
        this.pointFS = pointFS;
    }

    /**
     * Clears and refills the current list in place rather than swapping it, so any outside
     * reference to the list sees the new arrays.
     */
    public void setPointFS(PointF[]... pointS) {
        pointFS.clear();
        pointFS.addAll(Arrays.asList(pointS));
    }

    public void addPointFS(PointF[] pointFS) {
        this.pointFS.add(pointFS);
    }


    public List<RoomDevice> getRoomDevices() {
        return roomDevices;
    }


    /**
     * Throws NullPointerException while roomDevices is still null, as it is after the one- or
     * two-argument constructor.
     */
    public void addRoomDevices(RoomDevice roomDevice) {
        this.roomDevices.add(roomDevice);
    }

    public void setRoomDevices(List<RoomDevice> roomDevices) {
        this.roomDevices = roomDevices;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomDeviceNumber() {
        return roomDeviceNumber;
    }

    public void setRoomDeviceNumber(int roomDeviceNumber) {
        this.roomDeviceNumber = roomDeviceNumber;
    }

    public boolean isMoreNew() {
        return moreNew;
    }

    public void setMoreNew(boolean moreNew) {
        this.moreNew = moreNew;
    }

    public int getMaxWidth() {
        // The zero check skips the resource comparison when no layout was set, so zero falls
        // through to 111.
        if (layoutResId != 0 && layoutResId == R.layout.item_room_device_1_222) {
            return 222;
        }
        return 111;
    }

    public int getNoRoomDeviceNumber() {
        return noRoomDeviceNumber;
    }

    public void setNoRoomDeviceNumber(int noRoomDeviceNumber) {
        this.noRoomDeviceNumber = noRoomDeviceNumber;
    }

    @Override
    public String toString() {
        return "RoomDeviceItem{" +
                "roomDevices=" + roomDevices +
                ", layoutResId=" + layoutResId +
                ", type=" + type +
                ", pointFS=" + pointFS +
                '}';
    }

    /**
     * One position in an entry. Its device may be null, and the outer counting methods then treat
     * it as an empty slot.
     */
    public static class RoomDevice {
        AbstractDevice device;
        RoomDeviceLocation roomDeviceLocation;

        public RoomDevice(AbstractDevice device, RoomDeviceLocation roomDeviceLocation) {
            this.device = device;
            this.roomDeviceLocation = roomDeviceLocation;
        }

        /**
         * Leaves device null, creating a slot that size() and getFirstDevice() skip.
         */
        public RoomDevice(RoomDeviceLocation roomDeviceLocation) {
            this.roomDeviceLocation = roomDeviceLocation;
        }

        public AbstractDevice getDevice() {
            return device;
        }

        public void setDevice(AbstractDevice device) {
            this.device = device;
        }

        public RoomDeviceLocation getRoomDeviceLocation() {
            return roomDeviceLocation;
        }

        public void setRoomDeviceLocation(RoomDeviceLocation roomDeviceLocation) {
            this.roomDeviceLocation = roomDeviceLocation;
        }

        @Override
        public String toString() {
            return "RoomDevice{" +
                    "device=" + device +
                    ", roomDeviceLocation=" + roomDeviceLocation +
                    '}';
        }
    }

}
