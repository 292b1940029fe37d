/*
 * Maps a device to its placement in a room picture: an image resource, x and y coordinates, a
 * placement band, and for purchase entries a link path. Preset instances are built as static
 * fields. A static block then files them in a map under subtype names: plain names for real
 * devices, names ending in "体验" for experience devices, and names ending in "购买" for purchase
 * entries. parseLocation builds the key from the device's manufacturer, model and the global
 * Constants.mDeviceType, and falls back to DEFAULT in most cases where the lookup fails. Static
 * initializers run in textual order, so every preset must be declared above the static block; a
 * preset declared below it would be stored as null.
 */
package com.mimemex.devicelib.bean;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :获取设备摆放位置
 */

public class RoomDeviceLocation {
    /**
     * Log tag passed to VLog.d in parseLocation when it reports the model-to-subtype lookup.
     */
    private static final String TAG = "RoomDeviceLocation";
    /**
     * Lookup table filled only by the static block below and read only by parseLocation. The
     * presets it holds are shared instances, and the public static fields are not final.
     * Reassigning a field later does not change the map, which keeps the object it was given at
     * class load.
     */
    private static Map<String, RoomDeviceLocation> RoomDeviceLocationMap = new HashMap<String, RoomDeviceLocation>();
    /**
     * The two wall presets use -1 for both coordinates. They are never put into the map, so
     * parseLocation cannot return them; only code that names them directly uses them.
     */
    public static RoomDeviceLocation WALLLEFT = new RoomDeviceLocation(R.mipmap.img_wall_left, -1, -1, 0);
    public static RoomDeviceLocation WALLRIGHT = new RoomDeviceLocation(R.mipmap.img_wall_right, -1, -1, 0);
    /**
     * Fallback returned by parseLocation in the non-purchase branch when the model has no
     * IotModel, the subtype is null, or no map key matches. Its coordinates and band (55, 143,
     * middle) are the same as BINGXIANG's, with a generic image.
     */
    public static RoomDeviceLocation DEFAULT = new RoomDeviceLocation(R.drawable.img_default, 55, 143, 0);
    /**
     * DEFAULTUP and DEFAULTDOWN are not registered in the map. DEFAULTUP has -1 for both
     * coordinates, and DEFAULTDOWN has -1 only for x.
     */
    public static RoomDeviceLocation DEFAULTUP = new RoomDeviceLocation(R.mipmap.img_default_up, -1, -1, 1);
    public static RoomDeviceLocation DEFAULTDOWN = new RoomDeviceLocation(R.mipmap.img_default_down, -1, 124, 2);
    /**
     * Each preset is (image, x, y, band), with band 0 middle, 1 up and 2 down, as described at the
     * deviceType field. Several presets share coordinates; for example JINGSHUI1, YINSHUIBA and
     * JIREJINGSHUIQI all use (55, 149, 2) and differ only in image.
     */
    public static RoomDeviceLocation JINGSHUI1 = new RoomDeviceLocation(R.drawable.img_waterpuri_down, 55, 149, 2);
    public static RoomDeviceLocation JINGSHUI2 = new RoomDeviceLocation(R.drawable.img_waterpuri_down2, 74, 177, 2);
    public static RoomDeviceLocation YINSHUIBA = new RoomDeviceLocation(R.drawable.img_plmachine_down, 55, 149, 2);
    public static RoomDeviceLocation BINGXIANG = new RoomDeviceLocation(R.drawable.img_fridge_down, 55, 143, 0);
    public static RoomDeviceLocation XIYIJI = new RoomDeviceLocation(R.drawable.img_washer_down, 55, 186, 2);
    public static RoomDeviceLocation YANJI = new RoomDeviceLocation(R.drawable.img_hood_up, 55, 86, 1);
    public static RoomDeviceLocation KAOXIANG = new RoomDeviceLocation(R.drawable.img_oven_up, 55, 69, 1);
    public static RoomDeviceLocation DIANFANBAO = new RoomDeviceLocation(R.drawable.img_cooker_up, 74, 74, 1);
    public static RoomDeviceLocation RANQIZAO = new RoomDeviceLocation(R.drawable.img_stove_down, 55, 147, 2);
    public static RoomDeviceLocation XIWANJI = new RoomDeviceLocation(R.drawable.img_dishwasher_down, 55, 189, 2);
    /**
     * Registered only under its plain key. There is no experience or purchase variant, so a
     * virtual device with this subtype on a non-phone device type falls back to DEFAULT.
     */
    public static RoomDeviceLocation JICHENGZAO = new RoomDeviceLocation(R.drawable.img_stove_v1, 55, 150, 0);
    public static RoomDeviceLocation DIANRESHUIQI = new RoomDeviceLocation(R.drawable.img_waterheater_electric_up, 55, 63, 1);
    public static RoomDeviceLocation RANRESHUIQI = new RoomDeviceLocation(R.drawable.img_waterheater_gas_up, 55, 101, 1);
    public static RoomDeviceLocation YUBA = new RoomDeviceLocation(R.drawable.img_light, 55, 35, 0);
    public static RoomDeviceLocation WANGGUAN = new RoomDeviceLocation(R.drawable.img_gateway_up, 74, 104, 1);
    public static RoomDeviceLocation SHEXIANGTOU = new RoomDeviceLocation(R.drawable.img_camera_up, 55, 86, 1);
    public static RoomDeviceLocation CHUANLIAN = new RoomDeviceLocation(R.drawable.img_curtain_up, 92, 40, 1);
    public static RoomDeviceLocation CHAZUO = new RoomDeviceLocation(R.drawable.img_socket_up, 34, 85, 1);
    public static RoomDeviceLocation WENDUGANYINGQI = new RoomDeviceLocation(R.drawable.img_sensor_temperature_down, 44, 148, 2);
    public static RoomDeviceLocation RENTIGANYINGQI = new RoomDeviceLocation(R.drawable.img_sensor_body_down, 44, 148, 2);
    public static RoomDeviceLocation MENCHUANGGANYINGQI = new RoomDeviceLocation(R.drawable.img_sensor_windows_down, 44, 148, 2);
    public static RoomDeviceLocation MENSUO = new RoomDeviceLocation(R.drawable.img_lock, 24, 134, 0);
    public static RoomDeviceLocation KAIGUAN = new RoomDeviceLocation(R.drawable.img_switch, 57, 57, 0);
    public static RoomDeviceLocation LIANGYIJIA = new RoomDeviceLocation(R.drawable.img_dryingrack, 111, 46, 0);
    public static RoomDeviceLocation SAODIJI = new RoomDeviceLocation(R.drawable.img_vacuum_down, 55, 223, 2);
    public static RoomDeviceLocation SHUIHU = new RoomDeviceLocation(R.drawable.img_kettle, 64, 161, 2);
    public static RoomDeviceLocation POBIJI = new RoomDeviceLocation(R.drawable.img_juicer_up, 64, 74, 1);
    public static RoomDeviceLocation DIANNUANQI = new RoomDeviceLocation(R.drawable.img_heater_down, 86, 216, 2);
    public static RoomDeviceLocation FENGSHAN = new RoomDeviceLocation(R.drawable.img_fan, 46, 79, 0);
    public static RoomDeviceLocation KONGTIAOKING = new RoomDeviceLocation(R.drawable.img_king, 111, 56, 0);
    public static RoomDeviceLocation KONGTIAOROYAL = new RoomDeviceLocation(R.drawable.img_royal, 55, 76, 0);
    public static RoomDeviceLocation DIANSHI = new RoomDeviceLocation(R.drawable.img_tv, 111, 114, 0);
    /**
     * JIREJINGSHUIQI, XIAODUGUI, XIDINGDENG and HOMEPAD have only plain keys. They get no
     * experience or purchase entry.
     */
    public static RoomDeviceLocation JIREJINGSHUIQI = new RoomDeviceLocation(R.drawable.img_plmachinex5_down, 55, 149, 2);
    public static RoomDeviceLocation XIAODUGUI = new RoomDeviceLocation(R.drawable.img_steriliser_down, 56, 189, 2);
    public static RoomDeviceLocation XIDINGDENG = new RoomDeviceLocation(R.drawable.img_lamp_up, 57, 25, 1);
    public static RoomDeviceLocation HOMEPAD = new RoomDeviceLocation(R.drawable.img_homepad_up, 35, 77, 1);

    /**
     * Experience variants copy the coordinates and band of their base preset and swap only the
     * image. Only the subtypes listed here have a "体验" key. Any other virtual subtype that takes
     * the experience path, such as "网关体验", finds nothing and parseLocation returns DEFAULT.
     */
    public static RoomDeviceLocation YUBA_TIYAN = new RoomDeviceLocation(R.drawable.img_light_ty, 55, 35, 0);
    public static RoomDeviceLocation DIANRESHUIQI_TIYAN = new RoomDeviceLocation(R.drawable.img_waterheater_electric_up_ty, 55, 63, 1);
    public static RoomDeviceLocation XIYIJI_TIYAN = new RoomDeviceLocation(R.drawable.img_washer_down_ty, 55, 186, 2);
    public static RoomDeviceLocation WENDUGANYINGQI_TIYAN = new RoomDeviceLocation(R.drawable.img_sensor_temperature_down_ty, 44, 148, 2);
    public static RoomDeviceLocation CHUANLIAN_TIYAN = new RoomDeviceLocation(R.drawable.img_curtain_up_ty, 92, 40, 1);
    public static RoomDeviceLocation KAIGUAN_TIYAN = new RoomDeviceLocation(R.drawable.img_switch_ty, 57, 57, 0);
    public static RoomDeviceLocation BINGXIANG_TIYAN = new RoomDeviceLocation(R.drawable.img_fridge_down_ty, 55, 143, 0);
    public static RoomDeviceLocation YANJI_TIYAN = new RoomDeviceLocation(R.drawable.img_hood_up_ty, 55, 86, 1);
    public static RoomDeviceLocation RANQIZAO_TIYAN = new RoomDeviceLocation(R.drawable.img_stove_down_ty, 55, 147, 2);
    public static RoomDeviceLocation KAOXIANG_TIYAN = new RoomDeviceLocation(R.drawable.img_oven_up_ty, 55, 69, 1);
    public static RoomDeviceLocation XIWANJI_TIYAN = new RoomDeviceLocation(R.drawable.img_dishwasher_down_ty, 55, 189, 2);
    public static RoomDeviceLocation DIANFANBAO_TIYAN = new RoomDeviceLocation(R.drawable.img_cooker_up_ty, 74, 74, 1);
    public static RoomDeviceLocation JINGSHUI2_TIYAN = new RoomDeviceLocation(R.drawable.img_waterpuri_down2_ty, 74, 177, 2);
    public static RoomDeviceLocation DIANSHI_TIYAN = new RoomDeviceLocation(R.drawable.img_tv_ty, 111, 114, 0);
    public static RoomDeviceLocation SHUIHU_TIYAN = new RoomDeviceLocation(R.drawable.img_kettle_ty, 64, 161, 2);
    public static RoomDeviceLocation FENGSHAN_TIYAN = new RoomDeviceLocation(R.drawable.img_fan_ty, 46, 79, 0);
    public static RoomDeviceLocation MENSUO_TIYAN = new RoomDeviceLocation(R.drawable.img_lock_ty, 24, 134, 0);

    /**
     * Purchase variants also copy the base coordinates and band, and they add a relative link path
     * built by the five-argument constructor. Both air-conditioner purchase entries carry the same
     * link string, as do the temperature-sensor and door-window-sensor entries.
     */
    public static RoomDeviceLocation KONGTIAOROYAL_GOUMAI = new RoomDeviceLocation(R.drawable.img_royal_gm, 55, 76, 0, "/kinds.html?catalogId=1304|1329");
    public static RoomDeviceLocation DIANSHI_GOUMAI = new RoomDeviceLocation(R.drawable.img_tv_gm, 111, 114, 0, "/kinds.html?catalogId=1433|1434");
    public static RoomDeviceLocation KONGTIAOKING_GOUMAI = new RoomDeviceLocation(R.drawable.img_king_gm, 111, 56, 0, "/kinds.html?catalogId=1304|1329");
    public static RoomDeviceLocation JINGSHUI2_GOUMAI = new RoomDeviceLocation(R.drawable.img_waterpuri_down2_gm, 74, 177, 2, "/kinds.html?catalogId=1306|1337");
    public static RoomDeviceLocation JINGSHUI1_GOUMAI = new RoomDeviceLocation(R.drawable.img_waterpuri_down_gm, 55, 149, 2, "/kinds.html?catalogId=1306|1415");
    public static RoomDeviceLocation BINGXIANG_GOUMAI = new RoomDeviceLocation(R.drawable.img_fridge_down_gm, 55, 143, 0, "/kinds.html?catalogId=704|705");
    public static RoomDeviceLocation XIYIJI_GOUMAI = new RoomDeviceLocation(R.drawable.img_washer_down_gm, 55, 186, 2, "/kinds.html?catalogId=674|690");
    public static RoomDeviceLocation YANJI_GOUMAI = new RoomDeviceLocation(R.drawable.img_hood_up_gm, 55, 86, 1, "/kinds.html?catalogId=1305|1336");
    public static RoomDeviceLocation XIWANJI_GOUMAI = new RoomDeviceLocation(R.drawable.img_dishwasher_down_gm, 55, 189, 2, "/kinds.html?catalogId=1305|1335");
    public static RoomDeviceLocation DIANFANBAO_GOUMAI = new RoomDeviceLocation(R.drawable.img_cooker_up_gm, 74, 74, 1, "/kinds.html?catalogId=1308|1341");
    public static RoomDeviceLocation KAOXIANG_GOUMAI = new RoomDeviceLocation(R.drawable.img_oven_up_gm, 55, 69, 1, "/kinds.html?catalogId=1305|1381");
    public static RoomDeviceLocation RANQIZAO_GOUMAI = new RoomDeviceLocation(R.drawable.img_stove_down_gm, 55, 147, 2, "/kinds.html?catalogId=1305|1380");
    public static RoomDeviceLocation DIANRESHUIQI_GOUMAI = new RoomDeviceLocation(R.drawable.img_waterheater_electric_up_gm, 55, 63, 1, "/kinds.html?catalogId=1305|1332");
    public static RoomDeviceLocation RANRESHUIQI_GOUMAI = new RoomDeviceLocation(R.drawable.img_waterheater_gas_up_gm, 55, 101, 1, "/kinds.html?catalogId=1305|1333");
    public static RoomDeviceLocation YUBA_GOUMAI = new RoomDeviceLocation(R.drawable.img_light_gm, 55, 35, 0, "/kinds.html?catalogId=1305|1417");
    public static RoomDeviceLocation WANGGUAN_GOUMAI = new RoomDeviceLocation(R.drawable.img_gateway_up_gm, 74, 104, 1, "/kinds.html?catalogId=1313|1400");
    public static RoomDeviceLocation MENSUO_GOUMAI = new RoomDeviceLocation(R.drawable.img_lock_gm, 24, 134, 0, "/kinds.html?catalogId=1312|1351");
    public static RoomDeviceLocation KAIGUAN_GOUMAI = new RoomDeviceLocation(R.drawable.img_switch_gm, 57, 57, 0, "/kinds.html?catalogId=1313|1353");
    public static RoomDeviceLocation LIANGYIJIA_GOUMAI = new RoomDeviceLocation(R.drawable.img_dryingrack_gm, 111, 46, 0, "/kinds.html?catalogId=1311|1349");
    public static RoomDeviceLocation CHUANLIAN_GOUMAI = new RoomDeviceLocation(R.drawable.img_curtain_up_gm, 92, 40, 1, "/kinds.html?catalogId=1250|1251");
    public static RoomDeviceLocation SHEXIANGTOU_GOUMAI = new RoomDeviceLocation(R.drawable.img_camera_up_gm, 55, 86, 1, "/kinds.html?catalogId=1315|1355");
    public static RoomDeviceLocation WENDUGANYINGQI_GOUMAI = new RoomDeviceLocation(R.drawable.img_sensor_temperature_down_gm, 44, 148, 2, "/kinds.html?catalogId=1244|1245");
    public static RoomDeviceLocation RENTIGANYINGQI_GOUMAI = new RoomDeviceLocation(R.drawable.img_sensor_body_down_gm, 44, 148, 2, "/kinds.html?catalogId=1244|1246");
    public static RoomDeviceLocation MENCHUANGGANYINGQI_GOUMAI = new RoomDeviceLocation(R.drawable.img_sensor_windows_down_gm, 44, 148, 2, "/kinds.html?catalogId=1244|1245");
    public static RoomDeviceLocation SAODIJI_GOUMAI = new RoomDeviceLocation(R.drawable.img_vacuum_down_gm, 55, 223, 2, "/kinds.html?catalogId=1311|1348");
    public static RoomDeviceLocation FENGSHAN_GOUMAI = new RoomDeviceLocation(R.drawable.img_fan_gm, 46, 79, 0, "/kinds.html?catalogId=1309|1342");
    public static RoomDeviceLocation SHUIHU_GOUMAI = new RoomDeviceLocation(R.drawable.img_kettle_gm, 64, 161, 2, "/kinds.html?catalogId=1308|1402");
    public static RoomDeviceLocation POBIJI_GOUMAI = new RoomDeviceLocation(R.drawable.img_juicer_up_gm, 64, 74, 1, "/kinds.html?catalogId=1308|1403");
    public static RoomDeviceLocation DIANNUANQI_GOUMAI = new RoomDeviceLocation(R.drawable.img_heater_down_gm, 86, 216, 2, "/kinds.html?catalogId=1309|1409");
    public static RoomDeviceLocation YINSHUIBA_GOUMAI = new RoomDeviceLocation(R.drawable.img_plmachine_down_gm, 55, 149, 2, "/kinds.html?catalogId=1306|1338");

    /**
     * Fields are package-private and mutable, so classes in this package can change a shared
     * preset directly without going through the setters.
     */
    int resId;
    int x;
    int y;
    /**
     * Placement band: 0 is middle, 1 is top and 2 is bottom. The presets use only these three
     * values.
     */
    int deviceType;//0:中间 1：上面 2：下面
    /**
     * Left null by the four-argument constructor, so only the _GOUMAI presets carry a value.
     */
    String buyLink;

    static {
        // Runs once at class load, after every preset field above it has been assigned. Two keys
        // may share one instance; for example "电饭煲" and "电饭锅" both map to DIANFANBAO. A repeated
        // key would silently replace the earlier entry, because HashMap.put overwrites.
        RoomDeviceLocationMap.put("全屋净水", JINGSHUI1);
        RoomDeviceLocationMap.put("净水器", JINGSHUI2);
        RoomDeviceLocationMap.put("饮水吧", YINSHUIBA);
        RoomDeviceLocationMap.put("冰箱", BINGXIANG);
        RoomDeviceLocationMap.put("洗衣机", XIYIJI);
        RoomDeviceLocationMap.put("烟机", YANJI);
        RoomDeviceLocationMap.put("蒸烤箱", KAOXIANG);
        RoomDeviceLocationMap.put("电饭煲", DIANFANBAO);
        RoomDeviceLocationMap.put("电饭锅", DIANFANBAO);
        RoomDeviceLocationMap.put("灶具", RANQIZAO);
        RoomDeviceLocationMap.put("洗碗机", XIWANJI);
        RoomDeviceLocationMap.put("集成灶", JICHENGZAO);
        RoomDeviceLocationMap.put("电热水器", DIANRESHUIQI);
        RoomDeviceLocationMap.put("燃气热水器", RANRESHUIQI);
        RoomDeviceLocationMap.put("浴霸", YUBA);
        RoomDeviceLocationMap.put("网关", WANGGUAN);
        RoomDeviceLocationMap.put("摄像头", SHEXIANGTOU);
        RoomDeviceLocationMap.put("窗帘", CHUANLIAN);
        RoomDeviceLocationMap.put("插座", CHAZUO);
        RoomDeviceLocationMap.put("温湿度传感器", WENDUGANYINGQI);
        RoomDeviceLocationMap.put("人体传感器", RENTIGANYINGQI);
        RoomDeviceLocationMap.put("门窗传感器", MENCHUANGGANYINGQI);
        RoomDeviceLocationMap.put("门锁", MENSUO);
        RoomDeviceLocationMap.put("开关", KAIGUAN);
        RoomDeviceLocationMap.put("扫地机", SAODIJI);
        RoomDeviceLocationMap.put("水壶", SHUIHU);
        RoomDeviceLocationMap.put("破壁机", POBIJI);
        RoomDeviceLocationMap.put("踢脚线", DIANNUANQI);
        RoomDeviceLocationMap.put("风扇", FENGSHAN);
        RoomDeviceLocationMap.put("挂式空调", KONGTIAOKING);
        RoomDeviceLocationMap.put("立式空调", KONGTIAOROYAL);
        RoomDeviceLocationMap.put("晾衣架", LIANGYIJIA);
        RoomDeviceLocationMap.put("电视", DIANSHI);
        RoomDeviceLocationMap.put("即热净水器", JIREJINGSHUIQI);
        RoomDeviceLocationMap.put("消毒柜", XIAODUGUI);
        RoomDeviceLocationMap.put("吸顶灯", XIDINGDENG);
        RoomDeviceLocationMap.put("超级开关", HOMEPAD);

        // Experience keys are the plain subtype name plus "体验". They must match exactly what
        // parseLocation builds from iotModel.getDeviceSubtype() + "体验", or the lookup falls back
        // to DEFAULT.
        RoomDeviceLocationMap.put("浴霸体验", YUBA_TIYAN);
        RoomDeviceLocationMap.put("电热水器体验", DIANRESHUIQI_TIYAN);
        RoomDeviceLocationMap.put("洗衣机体验", XIYIJI_TIYAN);
        RoomDeviceLocationMap.put("窗帘体验", CHUANLIAN_TIYAN);
        RoomDeviceLocationMap.put("温湿度传感器体验", WENDUGANYINGQI_TIYAN);
        RoomDeviceLocationMap.put("开关体验", KAIGUAN_TIYAN);
        RoomDeviceLocationMap.put("冰箱体验", BINGXIANG_TIYAN);
        RoomDeviceLocationMap.put("烟机体验", YANJI_TIYAN);
        RoomDeviceLocationMap.put("灶具体验", RANQIZAO_TIYAN);
        RoomDeviceLocationMap.put("蒸烤箱体验", KAOXIANG_TIYAN);
        RoomDeviceLocationMap.put("洗碗机体验", XIWANJI_TIYAN);
        RoomDeviceLocationMap.put("电饭煲体验", DIANFANBAO_TIYAN);
        RoomDeviceLocationMap.put("电饭锅体验", DIANFANBAO_TIYAN);
        RoomDeviceLocationMap.put("净水器体验", JINGSHUI2_TIYAN);
        RoomDeviceLocationMap.put("电视体验", DIANSHI_TIYAN);
        RoomDeviceLocationMap.put("水壶体验", SHUIHU_TIYAN);
        RoomDeviceLocationMap.put("风扇体验", FENGSHAN_TIYAN);
        RoomDeviceLocationMap.put("门锁体验", MENSUO_TIYAN);


        // Purchase keys are looked up as device.getName() + "购买", not by subtype. A purchase
        // device therefore matches only if its display name equals one of these prefixes exactly.
        RoomDeviceLocationMap.put("全屋净水购买", JINGSHUI1_GOUMAI);
        RoomDeviceLocationMap.put("净水器购买", JINGSHUI2_GOUMAI);
        RoomDeviceLocationMap.put("饮水吧购买", YINSHUIBA_GOUMAI);
        RoomDeviceLocationMap.put("冰箱购买", BINGXIANG_GOUMAI);
        RoomDeviceLocationMap.put("洗衣机购买", XIYIJI_GOUMAI);
        RoomDeviceLocationMap.put("烟机购买", YANJI_GOUMAI);
        RoomDeviceLocationMap.put("蒸烤箱购买", KAOXIANG_GOUMAI);
        RoomDeviceLocationMap.put("电饭煲购买", DIANFANBAO_GOUMAI);
        RoomDeviceLocationMap.put("电饭锅购买", DIANFANBAO_GOUMAI);
        RoomDeviceLocationMap.put("灶具购买", RANQIZAO_GOUMAI);
        RoomDeviceLocationMap.put("洗碗机购买", XIWANJI_GOUMAI);
        RoomDeviceLocationMap.put("电热水器购买", DIANRESHUIQI_GOUMAI);
        RoomDeviceLocationMap.put("燃气热水器购买", RANRESHUIQI_GOUMAI);
        RoomDeviceLocationMap.put("浴霸购买", YUBA_GOUMAI);
        RoomDeviceLocationMap.put("网关购买", WANGGUAN_GOUMAI);
        RoomDeviceLocationMap.put("摄像头购买", SHEXIANGTOU_GOUMAI);
        RoomDeviceLocationMap.put("窗帘购买", CHUANLIAN_GOUMAI);
        RoomDeviceLocationMap.put("温湿度传感器购买", WENDUGANYINGQI_GOUMAI);
        RoomDeviceLocationMap.put("人体传感器购买", RENTIGANYINGQI_GOUMAI);
        RoomDeviceLocationMap.put("门窗传感器购买", MENCHUANGGANYINGQI_GOUMAI);
        RoomDeviceLocationMap.put("门锁购买", MENSUO_GOUMAI);
        RoomDeviceLocationMap.put("开关购买", KAIGUAN_GOUMAI);
        RoomDeviceLocationMap.put("扫地机购买", SAODIJI_GOUMAI);
        RoomDeviceLocationMap.put("水壶购买", SHUIHU_GOUMAI);
        RoomDeviceLocationMap.put("破壁机购买", POBIJI_GOUMAI);
        RoomDeviceLocationMap.put("踢脚线购买", DIANNUANQI_GOUMAI);
        RoomDeviceLocationMap.put("风扇购买", FENGSHAN_GOUMAI);
        RoomDeviceLocationMap.put("挂式空调购买", KONGTIAOKING_GOUMAI);
        RoomDeviceLocationMap.put("立式空调购买", KONGTIAOROYAL_GOUMAI);
        RoomDeviceLocationMap.put("晾衣架购买", LIANGYIJIA_GOUMAI);
        RoomDeviceLocationMap.put("电视购买", DIANSHI_GOUMAI);
    }


    /**
     * Leaves buyLink null. getBuyLink on such a preset returns null.
     */
    public RoomDeviceLocation(int resId, int x, int y, int deviceType) {
        this.resId = resId;
        this.x = x;
        this.y = y;
        this.deviceType = deviceType;
    }

    /**
     * Same as the four-argument form but also stores the link path. The constructor does no
     * validation of the string.
     */
    public RoomDeviceLocation(int resId, int x, int y, int deviceType, String buyLink) {
        this.resId = resId;
        this.x = x;
        this.y = y;
        this.deviceType = deviceType;
        this.buyLink = buyLink;
    }


    public int getResId() {
        return resId;
    }

    /**
     * The presets returned by parseLocation are shared. Calling a setter on a returned object
     * changes the result for every later device that maps to the same key.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Non-null only for the purchase presets. Callers that use the link must handle null for every
     * other entry.
     */
    public String getBuyLink() {
        return buyLink;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    /**
     * Picks one of three key forms. For manufacturer "buy", the key is name + "购买" with no
     * fallback: for example, name "冰箱" gives "冰箱购买", which returns BINGXIANG_GOUMAI, while an
     * unknown name returns null rather than DEFAULT. For any other manufacturer, the device model
     * is resolved to an IotModel and its subtype is used, with a "体验" suffix for virtual devices
     * under the rules below. device.getDevice() is dereferenced immediately, so a device without
     * one throws NullPointerException.
     */
    public static RoomDeviceLocation parseLocation(AbstractDevice device) {
        if ("buy".equals(device.getDevice().getManufacturer())) {
            // A null name still concatenates, giving the key "null购买". That key is absent, so the
            // method returns null.
            return RoomDeviceLocation.RoomDeviceLocationMap.get(device.getName() + "购买");
        } else {
            // Resolves the model string to its IotModel. A null result is only logged here and is
            // handled by the DEFAULT branch below.
            IotModel iotModel = DeviceTypeData.getIotModel(device.getDeviceModel());
            if (iotModel != null)
                VLog.d(TAG, "model:" + device.getDeviceModel() + "  -->deviceSubtype:" + iotModel.getDeviceSubtype());
            else {
                VLog.d(TAG, "model:" + device.getDeviceModel() + "  -->iotmodel is null");
            }
            // Both a missing IotModel and a null subtype lead to DEFAULT. This guard keeps the
            // string concatenations below from building keys such as "null体验".
            if (iotModel != null && iotModel.getDeviceSubtype() != null) {
                RoomDeviceLocation location;
                // Virtual devices may resolve to an experience preset. Real devices always use the
                // plain subtype key.
                if ("virtual".equals(device.getDevice().getManufacturer())) {
                    // On the phone device type, the model suffix decides the key. A model ending
                    // in "virtual" with subtype "洗衣机" gives "洗衣机体验", which resolves to
                    // XIYIJI_TIYAN; any other model uses the plain key "洗衣机" and gets XIYIJI.
                    if (Constants.mDeviceType == DeviceType.PHONE) {
                        if (device.getDeviceModel().endsWith("virtual")) {
                            location = RoomDeviceLocation.RoomDeviceLocationMap.get(iotModel.getDeviceSubtype() + "体验");
                        } else {
                            location = RoomDeviceLocation.RoomDeviceLocationMap.get(iotModel.getDeviceSubtype());
                        }
                    } else {
                        // On every device type other than PHONE, a virtual device always takes the
                        // experience key, whatever its model suffix.
                        location = RoomDeviceLocation.RoomDeviceLocationMap.get(iotModel.getDeviceSubtype() + "体验");
                    }
                } else {
                    location = RoomDeviceLocation.RoomDeviceLocationMap.get(iotModel.getDeviceSubtype());
                }
                // A registered subtype returns its shared preset, and anything unmatched returns
                // DEFAULT. For example, a virtual device with subtype "网关" on a non-phone device
                // type builds "网关体验", which is not registered, so the result is DEFAULT.
                return location == null ? RoomDeviceLocation.DEFAULT : location;
            } else {
                return RoomDeviceLocation.DEFAULT;
            }
        }
    }

    @Override
    public String toString() {
        // Puts buyLink in single quotes; a missing link appears as 'null'. resId is printed as the
        // raw integer resource id.
        return "RoomDeviceLocation{" +
                "resId=" + resId +
                ", x=" + x +
                ", y=" + y +
                ", deviceType=" + deviceType +
                ", buyLink='" + buyLink + '\'' +
                '}';
    }
}
