/*
 * Turns a room's device list into RecyclerView cells for a room drawing, plus the line segments
 * that join the devices. Each room getter lists placeholder device names in priority order.
 * fillBuyDevice tops the list up to six with placeholders not already present.
 * parseOneRoomDeviceItem then groups devices into one- or two-slot cells by position type and
 * calls parsePoints for pixel line coordinates. Wall-end cells are added at both ends. Pixel
 * values come from the fixed SCALE factor in dip2px, not from the display density.
 */
package com.mimemex.devicelib.utils;

import android.graphics.PointF;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.bean.RoomDeviceItem;
import com.mimemex.devicelib.bean.RoomDeviceLocation;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceTypeData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class RoomUtils {

    private static final String TAG = "RoomUtils";

    /**
     * Fixed dp-to-pixel factor used by dip2px; fridge builds scale it further.
     */
    private static float SCALE = 2f;

    /**
     * 解析代表房间的 RoomDeviceItem
     */
    private static List<RoomDeviceItem> parseOneRoomDeviceItem(List<AbstractDevice> devices) {
        // Cells are built in device order. Type 0 devices get their own single-slot cell. Types 1
        // and 2 share two-slot cells, type 1 in the first slot and any other type in the second,
        // with DEFAULTDOWN or DEFAULTUP filling an empty slot.
        List<RoomDeviceItem> roomDeviceItems = new ArrayList<>();
        // A null list returns an empty list, without the wall-end cells added below.
        if (devices == null) {
            return roomDeviceItems;
        }

        int size = devices.size();
        for (int i = 0; i < size; i++) {
            AbstractDevice abstractDevice = devices.get(i);
            // The location is parsed before a placeholder's device reference is cleared, so
            // placeholders still get an icon and position.
            RoomDeviceLocation roomDeviceLocation = RoomDeviceLocation.parseLocation(abstractDevice);


            // Placeholders keep their location but carry a null device in their cell.
            if ("buy".equals(abstractDevice.getDevice().getManufacturer())) {
                abstractDevice = null;
            }



            if (roomDeviceLocation.getDeviceType() == 0) {//放在屏幕上部
                // A type 1 device left alone in the previous cell is closed with a DEFAULTDOWN
                // filler before this single-slot cell is added.
                if (roomDeviceItems.size() > 0) {
                    RoomDeviceItem roomDeviceItem = roomDeviceItems.get(roomDeviceItems.size() - 1);
                    if (roomDeviceItem.getRoomDevices().size() == 1) {
                        if (roomDeviceItem.getRoomDevices().get(0).getRoomDeviceLocation().getDeviceType() == 1) {//上一个设备放在墙下，这个设备放在墙上，调整图标高度到下部
                            roomDeviceItem.addRoomDevices(new RoomDeviceItem.RoomDevice(RoomDeviceLocation.DEFAULTDOWN));
                        }
                    }
                }
                int layoutId = R.layout.item_room_device_1_111;
                // These drawables use the _222 layout instead of _111.
                if (roomDeviceLocation.getResId() == R.drawable.img_tv || roomDeviceLocation.getResId() == R.drawable.img_tv_gm ||
                        roomDeviceLocation.getResId() == R.drawable.img_tv_ty || roomDeviceLocation.getResId() == R.drawable.img_dryingrack ||
                        roomDeviceLocation.getResId() == R.drawable.img_dryingrack_gm || roomDeviceLocation.getResId() == R.drawable.img_king ||
                        roomDeviceLocation.getResId() == R.drawable.img_king_gm) {
                    layoutId = R.layout.item_room_device_1_222;
                }
                roomDeviceItems.add(new RoomDeviceItem(layoutId, 1, new RoomDeviceItem.RoomDevice(abstractDevice, roomDeviceLocation)));
            } else if (roomDeviceLocation.getDeviceType() == 1) {//放在墙下
                if (roomDeviceItems.size() > 0) {
                    RoomDeviceItem roomDeviceItem = roomDeviceItems.get(roomDeviceItems.size() - 1);
                    if (roomDeviceItem.getRoomDevices().size() == 1) {
                        // An open two-slot cell from an earlier type 1 device gets a DEFAULTDOWN
                        // filler, because this new type 1 device starts its own cell.
                        if (roomDeviceItem.getType() == 2) {
                            roomDeviceItem.addRoomDevices(new RoomDeviceItem.RoomDevice(RoomDeviceLocation.DEFAULTDOWN));
                        }
                    }
                }

                // No later device can fill the second slot, so the filler is added now.
                if (i == devices.size() - 1) {//最后一个，补上墙上
                    roomDeviceItems.add(new RoomDeviceItem(R.layout.item_room_device_2_111, 2, new RoomDeviceItem.RoomDevice(abstractDevice, roomDeviceLocation), new RoomDeviceItem.RoomDevice(RoomDeviceLocation.DEFAULTDOWN)));
                } else {
                    roomDeviceItems.add(new RoomDeviceItem(R.layout.item_room_device_2_111, 2, new RoomDeviceItem.RoomDevice(abstractDevice, roomDeviceLocation)));
                }
            } else {//墙上
                if (roomDeviceItems.size() > 0) {
                    RoomDeviceItem roomDeviceItem = roomDeviceItems.get(roomDeviceItems.size() - 1);
                    // Example: types [1, 2, 0] give cell [dev1, dev2] from the first two devices,
                    // then a single cell for dev3 with no filler because the previous cell is
                    // already full.
                    if (roomDeviceItem.getRoomDevices().size() == 1 && roomDeviceItem.getType() == 2) {//上一个item有一个设备且为墙下，本个设备放到同一个item中
                        roomDeviceItem.addRoomDevices(new RoomDeviceItem.RoomDevice(abstractDevice, roomDeviceLocation));
                    } else {//否则，补上一个空余的
                        roomDeviceItems.add(new RoomDeviceItem(R.layout.item_room_device_2_111, 2, new RoomDeviceItem.RoomDevice(RoomDeviceLocation.DEFAULTUP), new RoomDeviceItem.RoomDevice(abstractDevice, roomDeviceLocation)));
                    }
                } else {//没有item，补上一个空余的
                    roomDeviceItems.add(new RoomDeviceItem(R.layout.item_room_device_2_111, 2, new RoomDeviceItem.RoomDevice(RoomDeviceLocation.DEFAULTUP), new RoomDeviceItem.RoomDevice(abstractDevice, roomDeviceLocation)));
                }
            }
        }

        // Points are computed before the wall-end cells exist, so lines join device cells only.
        parsePoints(roomDeviceItems);

        roomDeviceItems.add(0, new RoomDeviceItem(R.layout.item_room_device_empty, 0, new RoomDeviceItem.RoomDevice(RoomDeviceLocation.WALLLEFT)));
        roomDeviceItems.add(new RoomDeviceItem(R.layout.item_room_device_empty, 0, new RoomDeviceItem.RoomDevice(RoomDeviceLocation.WALLRIGHT)));
        return roomDeviceItems;
    }

    private static void parseRoomPoints(List<RoomDeviceItem> roomDeviceItems) {

    }

    /**
     * 解析连接线坐标
     *
     * @param roomDeviceItems 显示的所有房间图标信息
     */
    private static void parsePoints(List<RoomDeviceItem> roomDeviceItems) {
        // Two-device cells get a segment between their devices. Each cell followed by a non-empty
        // cell also gets a segment from its last device to its right edge, and the next cell gets
        // one from its left edge to its first device, both meeting at the same y.
        int size = roomDeviceItems.size();
        for (int i = 0; i < size; i++) {
            RoomDeviceItem roomDeviceItem = roomDeviceItems.get(i);
            int deviceItemSize = roomDeviceItem.size();
            if (deviceItemSize == 2) {
                roomDeviceItem.addPointFS(new PointF[]{
                        new PointF(dip2px(roomDeviceItem.getRoomDevices().get(0).getRoomDeviceLocation().getX()), dip2px(roomDeviceItem.getRoomDevices().get(0).getRoomDeviceLocation().getY())),
                        new PointF(dip2px(roomDeviceItem.getRoomDevices().get(1).getRoomDeviceLocation().getX()), dip2px(roomDeviceItem.getRoomDevices().get(1).getRoomDeviceLocation().getY()))});

                if (i + 1 < size) {
                    RoomDeviceItem nextItem = roomDeviceItems.get(i + 1);
                    if (nextItem.size() == 0) {
                        // An empty next cell ends the whole pass, not just this iteration.
                        break;
                    }
                    RoomDeviceLocation currentRoomDeviceLocation = roomDeviceItem.getRoomDevices().get(1).getRoomDeviceLocation();
                    RoomDeviceLocation nextRoomDeviceLocation = nextItem.getFirstDevice().getRoomDeviceLocation();
                    // The ratio is the full horizontal run across the boundary over the run to
                    // this cell's edge, so y = cy + (ny - cy) / ratio is the straight-line height
                    // at the edge. Example: maxWidth 100, current x 80, next x 20 gives ratio
                    // 40/20 = 2. With cy 40 and ny 60 that gives y 50 dp before scaling.
                    float ratio = (roomDeviceItem.getMaxWidth() - currentRoomDeviceLocation.getX() + nextRoomDeviceLocation.getX()) * 1f / (roomDeviceItem.getMaxWidth() - currentRoomDeviceLocation.getX());
                    int y = dip2px(((currentRoomDeviceLocation.getY() * ratio + (nextRoomDeviceLocation.getY() - currentRoomDeviceLocation.getY())) / ratio));

                    roomDeviceItem.addPointFS(new PointF[]{new PointF(dip2px(currentRoomDeviceLocation.getX()), dip2px(currentRoomDeviceLocation.getY())), new PointF(dip2px(roomDeviceItem.getMaxWidth()), y)});
                    // The next cell's segment starts at x 0 with the same y, so the line looks
                    // continuous across the two views.
                    nextItem.addPointFS(new PointF[]{new PointF(0, y), new PointF(dip2px(nextRoomDeviceLocation.getX()), dip2px(nextRoomDeviceLocation.getY()))});
                }
            } else if (deviceItemSize == 1) {
                // A single-device cell joins from its only device, since there is no second slot.
                if (i + 1 < size) {
                    RoomDeviceItem nextItem = roomDeviceItems.get(i + 1);
                    if (nextItem.size() == 0) {
                        break;
                    }
                    RoomDeviceLocation currentRoomDeviceLocation = roomDeviceItem.getFirstDevice().getRoomDeviceLocation();
                    RoomDeviceLocation nextRoomDeviceLocation = nextItem.getFirstDevice().getRoomDeviceLocation();
                    float ratio = (roomDeviceItem.getMaxWidth() - currentRoomDeviceLocation.getX() + nextRoomDeviceLocation.getX()) * 1f / (roomDeviceItem.getMaxWidth() - currentRoomDeviceLocation.getX());
                    int y = dip2px(((currentRoomDeviceLocation.getY() * ratio + (nextRoomDeviceLocation.getY() - currentRoomDeviceLocation.getY())) / ratio));

                    roomDeviceItem.addPointFS(new PointF[]{new PointF(dip2px(currentRoomDeviceLocation.getX()), dip2px(currentRoomDeviceLocation.getY())), new PointF(dip2px(roomDeviceItem.getMaxWidth()), y)});
                    nextItem.addPointFS(new PointF[]{new PointF(0, y), new PointF(dip2px(nextRoomDeviceLocation.getX()), dip2px(nextRoomDeviceLocation.getY()))});
                }
            } else {
                // A cell with neither one nor two devices ends the pass.
                break;
            }
        }
    }

    /**
     * 默认房间
     */
    private static List<RoomDeviceItem> getDefaultRoom(List<AbstractDevice> devices) {
        // Queue order is fill priority. Names are compared with IoT model subtypes in
        // fillBuyDevice, so they must match those subtype strings exactly.
        Queue<AbstractDevice> buy = getBuyDevice("冰箱", "烟机", "灶具", "电饭锅", "净水器", "洗衣机");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 客厅
     */
    private static List<RoomDeviceItem> getLivingRoom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("立式空调", "电视", "窗帘", "扫地机");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 阳台
     */
    private static List<RoomDeviceItem> getBalcony(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("摄像头", "洗衣机", "晾衣架", "扫地机");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 厨房
     */
    private static List<RoomDeviceItem> getKitchen(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("烟机", "灶具", "蒸烤箱", "洗碗机", "净水器");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 餐厅
     */
    private static List<RoomDeviceItem> getDiningRoom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("冰箱", "破壁机", "水壶", "电饭锅");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 门口
     */
    private static List<RoomDeviceItem> getDoorRoom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("摄像头", "门窗传感器", "门锁", "网关");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 过道
     */
    private static List<RoomDeviceItem> getCorridorRoom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("摄像头", "人体传感器", "开关", "网关");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 走廊
     */
    private static List<RoomDeviceItem> getHallwayRoom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("摄像头", "温湿度传感器", "开关", "网关");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 浴室
     */
    private static List<RoomDeviceItem> getBathroom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("浴霸", "燃气热水器", "洗衣机", "窗帘");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 卫生间
     */
    private static List<RoomDeviceItem> getToiletsroom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("电热水器", "洗衣机", "全屋净水", "窗帘");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 卧室
     */
    private static List<RoomDeviceItem> getBedroom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("窗帘", "踢脚线", "挂式空调", "风扇");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * 次卧
     */
    private static List<RoomDeviceItem> getSubBedroom(List<AbstractDevice> devices) {
        Queue<AbstractDevice> buy = getBuyDevice("窗帘", "踢脚线", "挂式空调", "饮水吧");
        return parseOneRoomDeviceItem(fillBuyDevice(devices, buy));
    }

    /**
     * The 0.5 rounds non-negative values to the nearest pixel. With SCALE 2, 10 dp gives 20 px. On
     * a fridge the scale is 2 × 0.74 = 1.48, so 10 dp gives 15 px.
     */
    public static int dip2px(float dpValue) {
        float scale = SCALE;
        if(Constants.mDeviceType == DeviceType.FRIDGE) {
            scale = SCALE * (SCALE == 1 ? 1.48f : 0.74f);
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each name becomes a placeholder device marked by the manufacturer "buy", which
     * parseOneRoomDeviceItem uses to recognise it.
     */
    private static Queue<AbstractDevice> getBuyDevice(String... deviceName) {
        Queue<AbstractDevice> queue = new ArrayDeque<>();
        for (String s : deviceName) {
            AbstractDevice abstractDevice = new AbstractDevice();
            Device device = new Device();
            device.setName(s);
            device.setManufacturer("buy");
            abstractDevice.setDevice(device);
            queue.add(abstractDevice);
        }
        return queue;
    }

    /**
     * Adds to and returns the caller's list; in virtual mode it is returned unchanged.
     */
    private static List<AbstractDevice> fillBuyDevice(List<AbstractDevice> List, Queue<AbstractDevice> queue) {
        //demo模式不填充buy
        if (Constants.isVirtual) {
            return List;
        }
        // Stops at six entries or when the queue is empty. A placeholder is skipped when any
        // listed device's IoT model subtype equals its name; devices whose model is not found
        // never block one. Example: four devices including a fridge, with the default room queue:
        // the fridge placeholder is skipped and the next two are added, giving six.
        while (List.size() < 6 && queue.size() > 0) {
            AbstractDevice device = queue.poll();
            boolean onHas = false;
            for (AbstractDevice item : List) {
                IotModel iotModel = DeviceTypeData.getIotModel(item.getDeviceModel());
                if (iotModel != null) {
                    if (device.getName().equals(iotModel.getDeviceSubtype())) {
                        onHas = true;
                        break;
                    }
                }
            }
            if (!onHas) {
                List.add(device);
            }
        }
        return List;
    }

}
