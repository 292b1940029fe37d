/*
 * Holds shared constants: broadcast action names, Intent extra keys, React Native component names,
 * receipt status codes, bind-flow tags and device model identifiers. Senders and receivers match
 * these only by exact string or int equality, so both sides must use the same constant. Several
 * constants share one value, which makes them interchangeable at runtime even though their names
 * differ.
 */
package com.mimemex.commondevice.device;

public class AppConfig {
    /**
     * Same string as ACTION_TAKE_OWNERSHIP_FAILED, so a receiver registered for either action gets
     * both broadcasts; telling an unbind failure from a take-ownership failure needs something
     * besides the action.
     */
    public static final String ACTION_UNBIND_OWNERSHIP_FAILED = "con.renmelio.water.action.BIND_DEVICE_FAILED";
    /**
     * Same string as ACTION_TAKE_OWNERSHIP_SUCCEED, so the same overlap applies to the success
     * broadcasts.
     */
    public static final String ACTION_UNBIND_OWNERSHIP_SUCCEED = "con.renmelio.water.test.action.BIND_DEVICE_SUCCEED";
    public static final String ACTION_TAKE_OWNERSHIP_FAILED = "con.renmelio.water.action.BIND_DEVICE_FAILED";
    public static final String ACTION_TAKE_OWNERSHIP_SUCCEED = "con.renmelio.water.test.action.BIND_DEVICE_SUCCEED";
    /**
     * Found and lost are separate actions; a receiver that wants both must add each one to its
     * IntentFilter.
     */
    public static final String ACTION_DEVICE_FOUND = "con.renmelio.water.action.DEVICE_FOUND";
    public static final String ACTION_DEVICE_LOST = "con.renmelio.water.action.DEVICE_LOST";
    public static final String ACTION_BIND_SERVICE_SUCCEED = "con.renmelio.water.action.BIND_SERVICE_SUCCEED";
    /**
     * Prefixes are mixed ("con.renmelio", "com.renmelio", "com.mimemex"). Each value must be copied
     * exactly, because a filter with another prefix never matches.
     */
    public static final String ACTION_BIND_SERVICE_FAILED = "com.renmelio.water.action.BIND_SERVICE_FAILED";
    public static final String ACTION_DISCOVERY_DEVICE_SUCCEED = "con.renmelio.water.action.DISCOVERY_DEVICE_SUCCEED";
    public static final String ACTION_DISCOVERY_DEVICE_FAILED = "con.renmelio.water.action.DISCOVERY_DEVICE_FAILED";
    public static final String ACTION_DEVICE_GET_FERVER = "com.mimemex.water.action.GET_FRR_VER";
    public static final String ACTION_SKIP_VOICE_GUIDANCE = "com.mimemex.water.action.SKIP_VOICE_GUIDANCE";
    public static final String ACTION_UPDATE_H5_ZIP = "con.renmelio.water.action.UPDATE_H5_ZIP";
    public static final String ACTION_MI_DEVICE_CHANGE = "con.renmelio.water.action.ACTION_MI_DEVICE_CHANGE";
    public static final String ACTION_DEVICE_UPDATE = "con.renmelio.water.action.DEVICE_UPDATE";
    public static final String ACTION_DEVICE_DELETE = "com.mimemex.water.action.ACTION_DEVICE_DELETE";
    public static final String ACTION_APP_LEAVE = "com.mimemex.water.action.APP_LEAVE";
    public static final String ACTION_APP_BACK = "com.mimemex.water.action.APP_BACK";

    /**
     * Carries a namespaced key, unlike the plain keys that follow; it is a different key from
     * EXTRA_TO_DEVICE ("device"), so a value put under one cannot be read under the other.
     */
    public static final String EXTRA_DEVICE = "con.renmelio.water.abstract.device";
    /**
     * Plain keys with no namespace; Intent extras are looked up by exact key, so a differently
     * spelled key leaves the reader with nothing.
     */
    public static final String EXTRA_DEVICE_UPDATE_DID_LIST = "update_did_list";
    public static final String EXTRA_DEVICE_UPDATE_NEED_UPDATE = "isUpdate";
    public static final String EXTRA_FROMSOURCE = "fromSource";
    public static final String EXTRA_CODE = "code";

    /**
     * The names lack the ACTION_ prefix, but the values are action strings in the same ".action."
     * form as the others.
     */
    public static final String DISCOVERY_BLE_DEVICE_SUCCEED = "con.renmelio.water.action.DISCOVERY_BLE_DEVICE_SUCCEED";
    public static final String DISCOVERY_BLE_DEVICE_BIND_REQUEST = "con.renmelio.water.action.DISCOVERY_BLE_DEVICE_BIND_REQUEST";

    public static final String ACTION_DISCOVERY_TALLETRO_DEVICE_SUCCEED = "con.renmelio.water.action.ACTION_DISCOVERY_TALLETRO_DEVICE_SUCCEED";
    public static final String ACTION_UPDATE_TALLETRO_DEVICE_SUCCEED = "con.renmelio.water.action.ACTION_UPDATE_TALLETRO_DEVICE_SUCCEED";

    public static final String ACTION_BIND_TALLETRO_GATEWAY_SUCCEED = "con.renmelio.water.action.ACTION_BIND_TALLETRO_GATEWAY_SUCCEED";
    public static final String ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED = "con.renmelio.water.action.ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED";

    public static final String ACTION_BLE_DEVICE_CONNECT_CHANGE = "con.renmelio.water.action.ACTION_BLE_DEVICE_CONNECT_CHANGE";
    public static final String ACTION_GET_CATEGORY = "con.renmelio.water.action.ACTION_GET_CATEGORY";

    /**
     * A Bundle holds one value per key, so two constants with equal strings cannot carry separate
     * values in the same Intent.
     */
    public static final String EXTRA_GATEWAY = "gateway";
    public static final String EXTRA_GATEWAY_INFO = "gatewayInfo";
    public static final String EXTRA_NET_SOURCE = "net_source";
    public static final String EXTRA_ISSEARCH = "isSearch";
    public static final String EXTRA_DISCOVER = "discover";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_DEVICE_ADDINFO = "deviceAddInfo";
    public static final String EXTRA_TO_DEVICE_ID = "deviceId";
    public static final String EXTRA_TO_DEVICE = "device";
    public static final String EXTRA_TO_HOME_MAP = "homeMap";
    public static final String EXTRA_SHOP = "shop";
    public static final String EXTRA_SERVICE = "service";
    public static final String EXTRA_ISZIGBEE = "isZigBee";
    public static final String EXTRA_FAILDEVICES = "failDevices";
    public static final String EXTRA_SUCDEVICES = "sucDevices";
    public static final String EXTRA_CONFIGDEVICES = "configDevices";
    public static final String EXTRA_SECOND_CATERORY_DEVICES = "secondCategoryDevices";
    public static final String EXTRA_REMAIN_DEVICE_COUNT = "remainDevCount";
    /**
     * The value "source_type" does not follow the constant's name, so search usages by the
     * constant rather than by the string.
     */
    public static final String EXTRA_MESH_SOURCE = "source_type";
    public static final String EXTRA_LIGHT_GROUP_SOURCE_TYPE = "lightGroupSourceType";

    /**
     * Same key string as EXTRA_JUMP_PLUGIN_INIT_PARAMS; putting both into one Intent keeps only
     * the value written last.
     */
    public static final String EXTRA_PARAM = "shortCutParam";
    public static final String EXTRA_PARAM_VALUE = "ConfigGroup";
    public static final String EXTRA_CONFIG_MODEL = "conigModel";
    public static final String EXTRA_GO_TO_MODIFY_BIRTHDAY = "goToModifyBirthday";
    public static final String EXTRA_TO_LOGIN = "toLogin";

    public static final String EXTRA_ERRORCODE = "errorCode";
    /**-----------plugin extra----------**/

    public static final String EXTRA_SHOWNAME = "showName";
    /**
     * Plugin-related keys; PLUGIN_PROFILE holds a file name rather than an extra key.
     */
    public static final String EXTRA_INFO = "plugin_info";
    public static final String EXTRA_PATH = "plugin_path";
    /**
     * Shares its string with EXTRA_PARAM, so both names read and write one slot.
     */
    public static final String EXTRA_JUMP_PLUGIN_INIT_PARAMS = "shortCutParam";
    public static final String EXTRA_JUMP_PLUGIN_DEFAULT_SELECTED_PARAMS = "defaultSelectedParam";
    public static final String PLUGIN_PROFILE = "package.json";

    /** react-native 适配关键页面 **/
    public static final String REACT_NATIVE_COM_DEVICE = "WaterPurifier";
    /**
     * Each string must match the component name it is registered under exactly, including case and
     * underscores.
     */
    public static final String REACT_NATIVE_COM_DEVPAGE = "MimemexMall_Equipment";
    public static final String REACT_NATIVE_COM_DISCOVER = "MimemexMall_Discovery";
    public static final String REACT_NATIVE_COM_MALL = "MimemexMall";
    public static final String REACT_NATIVE_COM_MINE = "MimemexMall_Mine";
    public static final String REACT_NATIVE_COM_SHOPCARD = "MimemexMall_ShoppingCart";
    public static final String REACT_NATIVE_COM_MALLHOME = "MimemexMall_Home";
    public static final String REACT_NATIVE_COM_SERVICE = "MimemexMall_Service";

    /** Event Name**/
    public static final String EVENT_HIDE_TAB = "hideTab";
    public static final String EVENT_SHOW_TAB = "showTab";

    //未收货
    public static final int STAY_RECEIVE = 1;
    //已收货
    public static final int ALREADY_RECEIVE = 2;
    //取消
    public static final int CANCEL = 3;
    //拒绝
    public static final int REJECT = 4;
    //过期
    public static final int BE_OVERDUE = 5;

    //分享设备至家庭的action
    public static final String SHARE_DEVICE = "share_device_to_family";

    /**
     * 米家相关
     */
    public static final String KEY_FRAGMENT = "fragment";
    /**
     * A slash-led path, in the same form as MESH_CAMREA_SCAN_QRCODE, rather than an action string.
     */
    public static final String DEVICE_RESET = "/config_network/devicereset/devicepage";
    /**
     * 用于标识不同的绑定流程
     */
    public static final String BIND_VIOT = "viot";
    /**
     * The bind tags are lowercase, and Java string comparison is case-sensitive, so "Fbee" would
     * not equal BIND_GATEWAY_TYPE_FBEE.
     */
    public static final String BIND_GATEWAY_TYPE_TALLETRO = "talletro";
    public static final String BIND_GATEWAY_TYPE_FBEE = "fbee";

    /**
     * viot
     */

    public static final String FBEE_DEVICE_TYPE_GATEWAY = "gateway_1";
    public static final String TALLETRO_DEVICE_TYPE_GATEWAY = "GW01";

    /**
     * A prefix of FBEE_SENSOR_DOOR and FBEE_SENSOR_BODY, so a startsWith test against it matches
     * all three models, while equals matches only this one.
     */
    public static final String FBEE_SENSOR = "mimemex.fb.sensor_1026";


    public static final String FBEE_SENSOR_DOOR = "mimemex.fb.sensor_1026_21";
    public static final String FBEE_SENSOR_BODY = "mimemex.fb.sensor_1026_13";
    public static final String HY_CAMERA_HD1 = "mimemex.hy.camera_hd1";
    public static final String FBEE_SWITCH = "mimemex.fb.switch_2";
    public static final String FBEE_LOCK = "mimemex.fb.lock_10";
    public static final String FBEE_LOCK11 = "mimemex.fb.lock_11";
    public static final String FBEE_CURTAIN = "mimemex.fb.curtain_514";
    public static final String FBEE_GAYEWAY_MOBILE_1 = "mimemex.fb.gateway_modile1";
    /**
     * After the "mimemex.fb." prefix, this value's remaining text equals FBEE_DEVICE_TYPE_GATEWAY
     * ("gateway_1").
     */
    public static final String FBEE_GAYEWAY_1 = "mimemex.fb.gateway_1";
    /**
     * Unlike the other FBEE models, this one uses the viot namespace, so a test for the
     * "mimemex.fb." prefix does not match it.
     */
    public static final String FBEE_GATEWAY_PRO = "viot.gateway.g1";

    /**
     * TALLETRO models share the "mimemex.wl." prefix, and their last segments mix case (Bc, An,
     * GW01, GW06), which comparisons must reproduce exactly.
     */
    public static final String TALLETRO_LOCK = "mimemex.wl.lock.Bc";
    public static final String TALLETRO_SWITCH_62 = "mimemex.wl.switch.62";
    public static final String TALLETRO_SWITCH_an = "mimemex.wl.switch.An";
    public static final String TALLETRO_CURTAIN = "mimemex.wl.curtain.80";
    /**
     * Its last segment equals TALLETRO_DEVICE_TYPE_GATEWAY ("GW01").
     */
    public static final String TALLETRO_GATEWAY_GW01 = "mimemex.wl.gateway.GW01";
    public static final String TALLETRO_GATEWAY_GW06 = "mimemex.wl.gateway.GW06";

    /**
     * Router models share the viot namespace with FBEE_GATEWAY_PRO.
     */
    public static final String ROUTER_CPE = "viot.cpe.v1";

    public static final String ROUTER_R1 = "viot.router.r1";
    public static final String ROUTER_R3 = "viot.router.r3";

    /**
     * 小米oauth跳转的链接
     */
    public static final String OAUTH_REDIRECT_URI = "https://auth.vendor.example/services/mi/login/oAuth/callback.json";

    /** 小米Oauth Id **/
    public static final String OAUTH_APP_ID_WOJIA_STR = "YOUR_OAUTH_APP_ID_WOJIA";
    public static final long OAUTH_APP_ID_WOJIA = 0L;
    public static final String OAUTH_APP_KEY_WOJIA = "YOUR_OAUTH_APP_KEY_WOJIA";
    /**
     * 小米oauth的application id
     */
    public static final String OAUTH_APP_ID_STR = "YOUR_OAUTH_APP_ID";
    public static final long OAUTH_APP_ID = 0L;
    /**
     * 小米oauth的key
     */
    public static final String OAUTH_APP_KEY = "YOUR_OAUTH_APP_KEY";

    public static final String LAUNCH_FLAG = "show_advertise";
    public static final String LAUNCH_LINK = "jump_link";
    public static final String LAUNCH_CONTENT = "advert_skip_content";

    public static final String LAUNCH_APP_KEY = "launchApp";

    /**
     * Uses the com.mimemex.water namespace with a widget segment where most actions have an action
     * segment.
     */
    public final static String WIDGET_JUMP_PLUGIN_BACK = "com.mimemex.water.widget.JUMP_PLUGIN_BACK";
    public static final String MESH_CAMREA_SCAN_QRCODE = "/viomidevice/LockScanQrcode";

    /**
     * Each kettle model string is paired with a numeric PID constant; keep each pair in step when
     * editing either one.
     */
    public static final String RENMELIO_KETTLE_V1 = "renmelio.kettle.v1";
    public static final int RENMELIO_KETTLE_V1_PID = 131;

    public static final String RENMELIO_KETTLE_V6 = "renmelio.kettle.v6";
    public static final int RENMELIO_KETTLE_V6_PID = 887;
    /**
     * A relative path, not a model string, although it sits beside the model constants.
     */
    public static final String RENMELIO_WATERPURI_N1_URL = "device/ddd_WaterPuri_N1.xml";

    public static final String URL_CANCELLATION_AGREEMENT ="https://app-test.vendor.example/aboutMeDetail?pageTitle=%E5%B8%90%E6%88%B7%E6%B3%A8%E9%94%80%E6%8F%90%E9%86%92&type=unregister";
}
