/*
 * Rewrites a JSON result string into another field layout when the raw string contains one of nine
 * skill markers, and returns any other string unchanged. convert picks one converter by the first
 * marker found in a fixed order. Each converter reads the single object inside the "semantic"
 * array and looks its "intent" up in static tables that map intent codes to Chinese labels. It
 * then writes the label and chosen slot values as top-level fields such as intentName, value,
 * mode, time, artist or type. Most converters then drop "semantic", set "skill" (and usually
 * "task") and rename "text" to "input", while convertSmartHomeSkill, convertDeviceControlSkill,
 * convertCookDeviceSkill and convertVideoSkill can hand off to a narrower converter and return at
 * once. The tables are filled once in static initializers and only read afterwards.
 */
package cn.com.mimemex.ailib.util;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将讯飞v7的数据转成hci ai数据格式的简化版
 * 只需要给出text字段为文本格式，并且存在skill字段
 * 所以要匹配这么多技能，需要给出一张技能表
 * v7版直接整理好的语义解析格式数据，因此需要将其转成amp格式的各种skill数据
 */

public class XfaiData2DuiSimple {

    /**
     * Each marker below is matched by convert and isCustomizedSkill as a plain substring anywhere
     * in the raw JSON string, not against a parsed field, so changing a spelling changes which
     * inputs get converted at all.
     */
    private static final String ROOM_OPERATE = "MIMEMEX.room_operate";    //冰箱技能
    private static final String COMMON = "MIMEMEX.common";                //通用技能
    private static final String TIMER = "MIMEMEX.timer";                  //定时
    /**
     * Handled by convertSmartHomeSkill, which covers wlinkSkillNameMap, sceneModeSkillNameMap and
     * hands water purifier intents on to convertWaterpuriSkill.
     */
    private static final String SMART_HOME = "MIMEMEX.smart_home";
    /**
     * Handled by convertDeviceControlSkill, which only routes to the vacuum, washer or dishwasher
     * converter by intent.
     */
    private static final String DEVICE_CONTROL = "MIMEMEX.device_contorl";//设备控制
    private static final String HOOD_CONTROL = "MIMEMEX.cookerhood_ctrl"; //烟灶技能
    /**
     * Handled by convertCookDeviceSkill, which routes to convertOvenSkill or convertWaterpuriSkill
     * by intent.
     */
    private static final String COOK_DEVICE_CONTROL = "MIMEMEX.kfc";      //烤箱、净水器
    private static final String VIDEO = "MIMEMEX.video";
    /**
     * Handled by convertChooseSkill, the last branch tested in convert.
     */
    private static final String CHOOSE = "MIMEMEX.choose";

    /**
     * Only isCustomizedSkill reads this array, and any single hit is enough, so order here does
     * not matter; the order that decides which converter runs is the branch order in convert. A
     * marker added here without a matching branch in convert makes convert parse and reserialize
     * the string without changing any field.
     */
    private static String customizedSkillsName[] = new String[]{
            ROOM_OPERATE,
            COMMON,
            TIMER,
            SMART_HOME,
            DEVICE_CONTROL,
            HOOD_CONTROL,
            COOK_DEVICE_CONTROL,
            VIDEO,
            CHOOSE
    };

    /**
     * v7自定义技能和原amp技能匹配的表
     * 在这里将其转换成amp标准数据格式
     */
    private static HashMap<String, String> fridgeSkillNameMap = new HashMap<>();
    /**
     * Intents in this set are the only ones whose slots convertFridgeSkill reads; every other
     * intent in fridgeSkillNameMap gets at most an intentName.
     */
    private static HashSet<String> fridgeSetSkillName;

    static {
        // Keys are the intent codes found in the semantic object and values are the labels written
        // to intentName; a code missing here leaves intentName absent rather than failing.
        fridgeSkillNameMap.put("open_rc_room", "开冷藏室");
        fridgeSkillNameMap.put("close_rc_room", "关冷藏室");
        fridgeSkillNameMap.put("open_cc_room", "开变温室");
        fridgeSkillNameMap.put("close_cc_room", "关变温室");
        fridgeSkillNameMap.put("open_fc_room", "开冷冻室");
        fridgeSkillNameMap.put("close_fc_room", "关冷冻室");
        fridgeSkillNameMap.put("set_rc_room", "设置冷藏室温度");
        fridgeSkillNameMap.put("set_cc_room", "设置变温室温度");
        fridgeSkillNameMap.put("set_fc_room", "设置冷冻室温度");
        fridgeSkillNameMap.put("cc_room_scene", "设置变温室模式");
        fridgeSkillNameMap.put("query_rc_temp", "查询冷藏室温度");
        fridgeSkillNameMap.put("query_cc_temp", "查询变温室温度");
        fridgeSkillNameMap.put("query_fc_temp", "查询冷冻室温度");
        fridgeSkillNameMap.put("query_cc_scene", "查询变温室模式");

        // The four entries are the set intents whose second slot carries either a temp or a scene
        // value.
        fridgeSetSkillName = new HashSet<>();
        fridgeSetSkillName.add("set_rc_room");
        fridgeSetSkillName.add("set_cc_room");
        fridgeSetSkillName.add("set_fc_room");
        fridgeSetSkillName.add("cc_room_scene");
    }

    /**
     * 通用技能
     */
    private static HashMap<String, String> commonSkillNameMap;
    //扫地机
    private static HashMap<String, String> vacuumSkillNameMap;
    /**
     * Holds the work-mode label for the four intents that vacuumSkillNameMap maps to the shared
     * label 设置工作模式, so convertVacuumSkill can tell them apart through the mode field.
     */
    private static HashMap<String, String> vacuumSetWorkMode;
    //洗衣机
    private static HashMap<String, String> washerSkillNameMap;
    //洗碗机
    private static HashMap<String, String> dishwasherSkillNameMap;
    //物联网
    private static HashMap<String, String> wlinkSkillNameMap;
    //场景模式
    private static HashMap<String, String> sceneModeSkillNameMap;
    //风扇
    private static HashMap<String, String> fanSkillNameMap;
    //定时
    private static HashMap<String, String> timerSkillNameMap;
    //净水器
    private static HashMap<String, String> waterPurifySkillNameMap;
    //烟灶
    private static HashMap<String, String> hoodSkillNameMap;
    //烤箱
    private static HashMap<String, String> ovenSkillNameMap;
    //视频
    private static HashMap<String, String> videoSkillNameMap;
    /**
     * Consulted only by convertVideoSkill, which hands any intent found here to convertMusicSkill
     * instead of treating it as video.
     */
    private static HashMap<String, String> musicSkillNameMap;
    //选择项
    private static HashMap<String, String> chooseSkillNameMap;

    static {
        // This block runs once when the class is loaded, before any converter can read the maps,
        // and no code here writes to them afterwards.
        commonSkillNameMap = new HashMap<>();
        commonSkillNameMap.put("call_xiaoxian", "唤醒冰箱语音界面");
        // The key service_phone is put twice; HashMap keeps the later value, so lookups return
        // 查询售后电话 and the label on this line is never seen.
        commonSkillNameMap.put("service_phone", "开启一键净化");
        commonSkillNameMap.put("service_phone", "查询售后电话");
        commonSkillNameMap.put("photo_play", "打开电子相册");
        commonSkillNameMap.put("photo_set", "设置电子相册");
        commonSkillNameMap.put("music_play", "播放音乐");
        commonSkillNameMap.put("entry_kfc", "肯德基快捷点单");
        commonSkillNameMap.put("smart_mode", "开启智能模式");
        commonSkillNameMap.put("holiday_mode", "开启假日模式");
        commonSkillNameMap.put("answer_phone", "接听电话");
        commonSkillNameMap.put("hangup_phone", "挂断电话");
        commonSkillNameMap.put("speak_stop", "停止对话");
        commonSkillNameMap.put("open_monitor", "打开监控");
        commonSkillNameMap.put("main_page", "返回主页");
        commonSkillNameMap.put("voice_quit", "退出语音");

        vacuumSkillNameMap = new HashMap<>();
        vacuumSkillNameMap.put("saodiji_open", "扫地机启动");
        vacuumSkillNameMap.put("saodiji_close", "扫地机关闭");
        // Two intent codes per action share one label, so convertCommonSkill and
        // convertVacuumSkill emit the same label for either spelling.
        vacuumSkillNameMap.put("cleaner_startwork", "扫地机启动");
        vacuumSkillNameMap.put("cleaner_stopwork", "扫地机关闭");

        // These four share one label; the distinct mode text comes from vacuumSetWorkMode.
        vacuumSkillNameMap.put("cleaner_set_automop", "设置工作模式");
        vacuumSkillNameMap.put("cleaner_set_focal", "设置工作模式");
        vacuumSkillNameMap.put("cleaner_set_smart", "设置工作模式");
        vacuumSkillNameMap.put("cleaner_recharge", "设置工作模式");

        vacuumSkillNameMap.put("cleaner_query_ele", "查询电量");
        vacuumSkillNameMap.put("cleaner_query_mode", "查询状态");
        vacuumSkillNameMap.put("cleaner_query_appoint", "查询预约");

        vacuumSetWorkMode = new HashMap<>();
        vacuumSetWorkMode.put("cleaner_set_automop", "拖地");
        vacuumSetWorkMode.put("cleaner_set_focal", "重点清扫");
        vacuumSetWorkMode.put("cleaner_set_smart", "自动清扫");
        vacuumSetWorkMode.put("cleaner_recharge", "回充");

        // Keys here must stay out of vacuumSkillNameMap, because convertDeviceControlSkill checks
        // the vacuum map first and a shared key would never reach convertWasherSkill.
        washerSkillNameMap = new HashMap<>();
        washerSkillNameMap.put("washer_enable", "洗衣机启动");
        washerSkillNameMap.put("washer_pause", "洗衣机暂停");
        washerSkillNameMap.put("washer_disable", "洗衣机关闭");
        washerSkillNameMap.put("washer_set_watertemp", "设置水温");
        washerSkillNameMap.put("washer_set_rinsetimes", "设置漂洗次数");
        washerSkillNameMap.put("washer_set_spinmode", "设置脱水转速");
        washerSkillNameMap.put("washer_set_mode", "设置洗涤模式");
        washerSkillNameMap.put("washer_query_washtime", "查询剩余时间");

        // Checked after both the vacuum and washer maps in convertDeviceControlSkill, so a key
        // shared with either of them would be routed there instead.
        dishwasherSkillNameMap = new HashMap<>();
        dishwasherSkillNameMap.put("dishwasher_set_mode", "设置洗涤模式");
        dishwasherSkillNameMap.put("dishwasher_enable", "洗碗机启动");
        dishwasherSkillNameMap.put("dishwasher_disable", "洗碗机关闭");
        dishwasherSkillNameMap.put("dishwasher_appoint", "预约");
        dishwasherSkillNameMap.put("dishwasher_query_state", "洗碗进程");
        dishwasherSkillNameMap.put("dishwasher_query_washtime", "洗涤剩余时间");
        dishwasherSkillNameMap.put("dishwasher_query_watercost", "月份用水量");
        dishwasherSkillNameMap.put("dishwasher_query_currwatercost", "上次用水量");

        // Read by convertCommonSkill, which wraps the label in a slot, and by
        // convertSmartHomeSkill, which writes it to intentName; device_choose gets extra slot
        // handling only in the latter.
        wlinkSkillNameMap = new HashMap<>();
        wlinkSkillNameMap.put("open_curtain", "打开窗帘");
        wlinkSkillNameMap.put("curtain_open", "打开窗帘");
        wlinkSkillNameMap.put("close_curtain", "关闭窗帘");
        wlinkSkillNameMap.put("curtain_close", "关闭窗帘");
        wlinkSkillNameMap.put("open_light", "开灯");
        wlinkSkillNameMap.put("close_light", "关灯");
        wlinkSkillNameMap.put("open_door", "开门");
        wlinkSkillNameMap.put("socket_on", "打开插座");
        wlinkSkillNameMap.put("socket_off", "关闭插座");
        wlinkSkillNameMap.put("gatelock_open", "打开门锁");
        wlinkSkillNameMap.put("device_contorl", "打开智能互联");
        wlinkSkillNameMap.put("device_choose", "选择项数");

        // Only convertSmartHomeSkill reads this map, and only after wlinkSkillNameMap has missed.
        sceneModeSkillNameMap = new HashMap<>();
        sceneModeSkillNameMap.put("mode_backhome", "开启回家模式");
        sceneModeSkillNameMap.put("mode_leave", "开启离家模式");
        sceneModeSkillNameMap.put("mode_sleep", "开启睡眠模式");
        sceneModeSkillNameMap.put("mode_getup", "开启起床模式");

        // Only convertCommonSkill reads this map, as its last lookup, and writes the label to
        // intentName rather than to a slot.
        fanSkillNameMap = new HashMap<>();
        fanSkillNameMap.put("open_fan", "打开风扇");
        fanSkillNameMap.put("close_fan", "关闭风扇");

        // A timer intent missing here still goes through convertTimerSkill; only intentName is
        // left out.
        timerSkillNameMap = new HashMap<>();
        timerSkillNameMap.put("minute_timer", "分钟定时");
        timerSkillNameMap.put("hour_timer", "时钟定时");
        timerSkillNameMap.put("scene_timer", "模式定时");
        timerSkillNameMap.put("close_timer", "关闭定时");

        // Reached from two dispatchers, convertSmartHomeSkill and convertCookDeviceSkill.
        // waterpuri_query_filterstate shares the label of waterpuri_query_temp, so the two cannot
        // be told apart from intentName alone.
        waterPurifySkillNameMap = new HashMap<>();
        waterPurifySkillNameMap.put("waterpuri_temp", "设置温水键温度");
        waterPurifySkillNameMap.put("waterpuri_set_defaulttemp", "快捷设置温度");
        waterPurifySkillNameMap.put("waterpuri_set_temp", "设置温水键温度");
        waterPurifySkillNameMap.put("waterpuri_query_tds", "查询水质");
        waterPurifySkillNameMap.put("waterpuri_query_temp", "查询水温");
        waterPurifySkillNameMap.put("waterpuri_query_filterstate", "查询水温");

        // The three fan-level codes share 设置档位; convertHoodSkill adds the level as a separate mode
        // field.
        hoodSkillNameMap = new HashMap<>();
        hoodSkillNameMap.put("hood_enable", "打开油烟机");
        hoodSkillNameMap.put("cookerhood_turn_on", "打开油烟机");
        hoodSkillNameMap.put("cookerhood_turn_off", "关闭油烟机");
        hoodSkillNameMap.put("hood_light_enable", "打开灯光");
        hoodSkillNameMap.put("cookerhood_light_on", "打开灯光");
        hoodSkillNameMap.put("cookerhood_light_off", "关闭灯光");
        hoodSkillNameMap.put("cookerhood_wakeup", "唤醒烟机");
        hoodSkillNameMap.put("cookerhood_fan_low", "设置档位");
        hoodSkillNameMap.put("cookerhood_fan_high", "设置档位");
        hoodSkillNameMap.put("cookerhood_fan_super_high", "设置档位");
        hoodSkillNameMap.put("cookerhood_supercharge", "打开增压巡航");
        hoodSkillNameMap.put("cookerhood_supercharge_off", "关闭增压巡航");

        // Only oven_set_cooktemp and oven_set_cooktime have their slots read in convertOvenSkill.
        ovenSkillNameMap = new HashMap<>();
        ovenSkillNameMap.put("oven_enable", "蒸烤启动");
        ovenSkillNameMap.put("oven_pause", "蒸烤暂停");
        ovenSkillNameMap.put("oven_disable", "蒸烤关闭");
        ovenSkillNameMap.put("oven_light_on", "炉灯开启");
        ovenSkillNameMap.put("oven_light_off", "炉灯关闭");
        ovenSkillNameMap.put("oven_set_cooktemp", "设置蒸烤温度");
        ovenSkillNameMap.put("oven_set_cooktime", "设置烹饪时长");
        ovenSkillNameMap.put("oven_query_cooktime", "查询烹饪时长");
        ovenSkillNameMap.put("oven_query_cooktemp", "查询烹饪温度");
        ovenSkillNameMap.put("oven_query_cookmode", "查询烹饪模式");

        // Checked before musicSkillNameMap in convertVideoSkill, so a key present in both would be
        // treated as video.
        videoSkillNameMap = new HashMap<>();
        videoSkillNameMap.put("random_search", "视频推荐");
        videoSkillNameMap.put("search_by_video", "搜索视频");
        videoSkillNameMap.put("search_by_film", "搜索电影");
        videoSkillNameMap.put("search_by_tvseries", "搜索电视剧");
        videoSkillNameMap.put("search_by_tvshow", "搜索电视节目");
        videoSkillNameMap.put("search_by_star", "按演员搜索");
        videoSkillNameMap.put("search_by_director", "按导演搜索");

        musicSkillNameMap = new HashMap<>();
        musicSkillNameMap.put("seach_by_musician", "按歌手搜索");
        musicSkillNameMap.put("search_by_song", "按歌名搜索");
        musicSkillNameMap.put("music_random", "音乐推荐");

        // convertChooseSkill writes no intentName; the label from this map ends up as a slot named
        // intent.
        chooseSkillNameMap = new HashMap<>();
        chooseSkillNameMap.put("get_which_item", "选择项数");
        chooseSkillNameMap.put("next_item", "下一个");
        chooseSkillNameMap.put("previous_item", "上一个");
    }


    /**
     * 主要处理自定义技能的数据返回格式，
     * 这些技能数据的格式和amp技能的数据格式有所不同，所以必须要做处理
     * 对于非自定义技能，就无需处理，保持原有格式直接返回即可
     */
    public static String convert(String str) {
        // The substring test runs on the raw string, so a marker anywhere, even inside the spoken
        // text, selects conversion; a null argument throws NullPointerException inside
        // isCustomizedSkill, because contains is called on it.
        if (!isCustomizedSkill(str)) {
            return str;
        } else {
            try {
                // If a string holding a marker is not valid JSON, the catch below runs and the
                // original string is returned.
                JSONObject jsonObj = new JSONObject(str);
                // Branches are tested in this fixed order and only the first marker found runs, so
                // a string holding both COMMON and VIDEO is handled as common. One branch always
                // matches, because isCustomizedSkill already found at least one of the same nine
                // markers.
                if (str.contains(ROOM_OPERATE)) {
                    convertFridgeSkill(jsonObj);
                } else if (str.contains(COMMON)) {
                    convertCommonSkill(jsonObj);
                } else if (str.contains(TIMER)) {
                    convertTimerSkill(jsonObj);
                } else if (str.contains(SMART_HOME)) {
                    convertSmartHomeSkill(jsonObj);
                } else if (str.contains(DEVICE_CONTROL)) {
                    convertDeviceControlSkill(jsonObj);
                } else if (str.contains(HOOD_CONTROL)) {
                    convertHoodSkill(jsonObj);
                } else if (str.contains(COOK_DEVICE_CONTROL)) {
                    convertCookDeviceSkill(jsonObj);
                } else if (str.contains(VIDEO)) {
                    convertVideoSkill(jsonObj);
                } else if (str.contains(CHOOSE)) {
                    convertChooseSkill(jsonObj);
                }
                // Each converter catches its own JSONException, so this serializes whatever state
                // the object reached, including a half-converted one.
                return jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached only when parsing the input failed; the caller then gets the input back
        // untouched.
        return str;
    }


    /**
     * 获取v7输入数据是否有对应的定制技能
     */
    private static boolean isCustomizedSkill(String text) {
        // Returns true on the first marker found; an empty string or one with no marker ends the
        // loop and yields false.
        for (String name : customizedSkillsName) {
            if (text.contains(name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 冰箱技能部分
     */
    private static void convertFridgeSkill(JSONObject jsonObject) {
        try {
            // getJSONArray throws JSONException when semantic is absent or not an array; the catch
            // below prints the trace and the object comes back unchanged.
            JSONArray array = jsonObject.getJSONArray("semantic");
            // Serializing the array and cutting its first and last characters strips the brackets,
            // so [{"intent":"x"}] becomes {"intent":"x"}; an empty array becomes an empty string,
            // which the JSONObject constructor rejects with JSONException. Every converter below
            // extracts the semantic object the same way.
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            // Stays empty when intent is absent, so the set lookup below fails and no slot is
            // read.
            String intent = "";
            if (obj.has("intent")) {
                intent = obj.optString("intent");
                if (fridgeSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", fridgeSkillNameMap.get(intent));
                }
            }
            if (obj.has("slots")) {
                JSONArray slotsArray = obj.optJSONArray("slots");
                // Only the set intents carry a value to extract; other intents keep their slots
                // untouched inside semantic.
                if (fridgeSetSkillName.contains(intent)) {
                    // Needs at least two slots, because the value comes from index 1, the second
                    // slot; an array with a single slot is skipped.
                    if (slotsArray != null && slotsArray.length() > 1) {
                        JSONObject zeroSlotObj = JsonUtil.getJSONObject(slotsArray, 1);
                        if (zeroSlotObj.has("name")) {
                            String name = zeroSlotObj.getString("name");
                            // A temp slot supplies its normalized value, while a scene slot
                            // supplies its raw value field as mode; a second slot
                            // {"name":"temp","normValue":"4"} gives value "4".
                            if (name.equals("temp")) {
                                jsonObject.put("value", zeroSlotObj.optString("normValue"));
                            } else if (name.equals("scene")) {
                                jsonObject.put("mode", zeroSlotObj.optString("value"));
                            }
                        }
                    }
                }
            }
            // Unlike the other converters this one leaves semantic in place, so the output carries
            // both the original semantic array and the new fields.
            jsonObject.put("skill", "云米冰箱");
            jsonObject.put("task", "云米冰箱");
            // getString throws when text is missing, after skill and task were already written, so
            // the object then comes back without input.
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通用技能
     */
    private static void convertCommonSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            // Collects at most one synthetic slot; it stays empty for fan intents and unknown
            // intents, which then skip the semantics block below.
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // The maps are tried in this order, and the first that holds the intent wins; the
                // four maps have no key in common.
                if (commonSkillNameMap.containsKey(intent)) {
                    // For intent main_page this builds the slot {"name":"intent","value":"返回主页"}.
                    JSONObject slot = new JSONObject();
                    slot.put("name", "intent");
                    slot.put("value", commonSkillNameMap.get(intent));
                    slotsArray.put(slot);
                    // The common branch sets skill but no task, unlike the vacuum, wlink and fan
                    // branches.
                    jsonObject.put("skill", "通用指令");
                } else if (vacuumSkillNameMap.containsKey(intent)) {
                    JSONObject slot = new JSONObject();
                    slot.put("name", "intent");
                    slot.put("value", vacuumSkillNameMap.get(intent));
                    slotsArray.put(slot);
                    jsonObject.put("skill", "云米扫地机");
                    jsonObject.put("task", "云米扫地机");
                } else if (wlinkSkillNameMap.containsKey(intent)) {
                    JSONObject slot = new JSONObject();
                    slot.put("name", "intent");
                    slot.put("value", wlinkSkillNameMap.get(intent));
                    slotsArray.put(slot);
                    jsonObject.put("skill", "云米物联设备控制");
                    jsonObject.put("task", "云米物联设备控制");
                } else if (fanSkillNameMap.containsKey(intent)) {
                    // Fan intents skip the slot array and report their label as intentName
                    // instead, so no semantics object is produced for them.
                    jsonObject.put("intentName", fanSkillNameMap.get(intent));
                    jsonObject.put("skill", "云米风扇");
                    jsonObject.put("task", "云米风扇");
                }
            }
            // The parsed object is republished as semantics, with its original slots replaced by
            // request.slots holding the synthetic slot; intent open_light gives
            // semantics.request.slots [{"name":"intent","value":"开灯"}].
            if (slotsArray.length() > 0) {
                semanticObj.put("slots", slotsArray);
                obj.remove("slots");
                obj.put("request", semanticObj);
                jsonObject.put("semantics", obj);
            }
            // semantic is dropped in every branch, even when no map knew the intent.
            jsonObject.remove("semantic");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 定时技能部分
     */
    private static void convertTimerSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // An unknown timer intent gets no intentName, but the remaining steps still run,
                // so skill and task are set regardless.
                if (timerSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", timerSkillNameMap.get(intent));
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                // Every slot is scanned, and a later minutes, hours or timer_scene slot overwrites
                // what an earlier one wrote; slots hours normValue "2" then minutes normValue "30"
                // leave value "30".
                if (tempArray != null && tempArray.length() >= 1) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            if (name.equals("minutes") || name.equals("hours")) {
                                jsonObject.put("value", subJsonObject.optString("normValue"));
                            } else if (name.equals("timer_scene")) {
                                jsonObject.put("mode", subJsonObject.optString("normValue"));
                            }
                        }
                        // Each slot is echoed to standard output on every call.
                        System.out.println("slot: " + subJsonObject);
                        slotsArray.put(subJsonObject);
                    }
                }
            }
            jsonObject.remove("semantic");
            jsonObject.put("skill", "定时器");
            jsonObject.put("task", "定时控制");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 物联、场景
     */
    private static void convertSmartHomeSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // wlinkSkillNameMap is checked first, then the scene map, then the water purifier
                // map; an intent in none of them still loses semantic and has text renamed, with
                // no skill set.
                if (wlinkSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", wlinkSkillNameMap.get(intent));
                    // Only device_choose reads a slot, and only the first one: if that slot is
                    // named number, its normValue becomes value, so normValue "2" gives value "2".
                    if (intent.equals("device_choose")) {
                        if (obj.has("slots")) {
                            JSONArray tempArray = obj.optJSONArray("slots");
                            if (tempArray != null && tempArray.length() >= 1) {
                                JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, 0);
                                if (subJsonObject.has("name")) {
                                    if (subJsonObject.optString("name").equals("number")) {
                                        jsonObject.put("value", subJsonObject.optString("normValue"));
                                    }
                                }
                            }
                        }
                    }
                    // The wlink branch sets skill but not task.
                    jsonObject.put("skill", "云米物联设备控制");
                } else if (sceneModeSkillNameMap.containsKey(intent)) {
                    JSONObject slot = new JSONObject();
                    slot.put("name", "intent");
                    slot.put("value", sceneModeSkillNameMap.get(intent));
                    slotsArray.put(slot);
                    // Scene intents get intentName together with matching skill and task values.
                    jsonObject.put("intentName", sceneModeSkillNameMap.get(intent));
                    jsonObject.put("skill", "云米场景模式");
                    jsonObject.put("task", "云米场景模式");
                } else if (waterPurifySkillNameMap.containsKey(intent)) {
                    // The delegate parses semantic again from jsonObject, which is still intact
                    // here, and itself removes semantic and renames text. Returning at once keeps
                    // the steps below from running a second time, where getString("text") would
                    // throw because text is gone.
                    convertWaterpuriSkill(jsonObject);
                    return;
                }
            }
            jsonObject.remove("semantic");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 净水器
     */
    private static void convertWaterpuriSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            // Both callers check the same map before delegating, so intentName is always set when
            // this runs from either path.
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                if (waterPurifySkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", waterPurifySkillNameMap.get(intent));
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                if (tempArray != null && tempArray.length() >= 1) {
                    // A temp slot's normValue becomes value and a month_date slot's normValue
                    // becomes time; other slot names are ignored, and later matches overwrite
                    // earlier ones.
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            if (name.equals("temp")) {
                                jsonObject.put("value", subJsonObject.optString("normValue"));
                            } else if (name.equals("month_date")) {
                                jsonObject.put("time", subJsonObject.optString("normValue"));
                            }
                        }
                    }
                }
            }
            jsonObject.remove("semantic");
            jsonObject.put("skill", "云米净水器");
            jsonObject.put("task", "云米净水器");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设备控制
     */
    private static void convertDeviceControlSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            // Only routes by intent. If intent is missing, is in none of the three maps, or
            // semantic cannot be parsed, nothing is written and the object keeps semantic and text
            // as received.
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // The delegates parse semantic again themselves, so only the intent is used here.
                if (vacuumSkillNameMap.containsKey(intent)) {
                    convertVacuumSkill(jsonObject);
                    return;
                } else if (washerSkillNameMap.containsKey(intent)) {
                    convertWasherSkill(jsonObject);
                    return;
                } else if (dishwasherSkillNameMap.containsKey(intent)) {
                    convertDishwasherSkill(jsonObject);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 扫地机
     */
    private static void convertVacuumSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString;
            objString = objString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                if (vacuumSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", vacuumSkillNameMap.get(intent));
                    // Only the four set intents have a mode entry: cleaner_recharge gives
                    // intentName 设置工作模式 and mode 回充, while cleaner_query_ele gives intentName 查询电量
                    // and no mode.
                    if (vacuumSetWorkMode.containsKey(intent)) {
                        jsonObject.put("mode", vacuumSetWorkMode.get(intent));
                    }
                }
            }
            // Slots are not read for any vacuum intent, and removing semantic discards them.
            jsonObject.remove("semantic");
            jsonObject.put("skill", "云米扫地机");
            jsonObject.put("task", "云米扫地机");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 洗衣机
     */
    private static void convertWasherSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                if (washerSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", washerSkillNameMap.get(intent));
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                if (tempArray != null && tempArray.length() >= 1) {
                    // temp and times both write value, and spin_mode and washer_mode both write
                    // mode, so when two such slots appear the later one in the array wins; temp
                    // "40" followed by times "2" leaves value "2".
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            if (name.equals("temp")) {
                                jsonObject.put("value", subJsonObject.optString("normValue"));
                            } else if (name.equals("spin_mode")) {
                                jsonObject.put("mode", subJsonObject.optString("normValue"));
                            } else if (name.equals("washer_mode")) {
                                jsonObject.put("mode", subJsonObject.optString("normValue"));
                            } else if (name.equals("times")) {
                                jsonObject.put("value", subJsonObject.optString("normValue"));
                            }
                        }
                    }
                }
            }
            jsonObject.remove("semantic");
            jsonObject.put("skill", "云米洗衣机");
            jsonObject.put("task", "云米洗衣机");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 洗碗机
     */
    private static void convertDishwasherSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                if (dishwasherSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", dishwasherSkillNameMap.get(intent));
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                if (tempArray != null && tempArray.length() >= 1) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            // dishwasher_mode fills mode and set_time fills time, both from
                            // normValue; other slot names are skipped, and a repeated name keeps
                            // the last value.
                            if (name.equals("dishwasher_mode")) {
                                jsonObject.put("mode", subJsonObject.optString("normValue"));
                            } else if (name.equals("set_time")) {
                                jsonObject.put("time", subJsonObject.optString("normValue"));
                            }
                        }
                    }
                }
            }
            jsonObject.remove("semantic");
            jsonObject.put("skill", "云米洗碗机");
            jsonObject.put("task", "云米洗碗机");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 蒸烤净水部分
     */
    private static void convertCookDeviceSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // The oven map is checked before the water purifier map; an intent in neither
                // leaves the object untouched, as in convertDeviceControlSkill.
                if (ovenSkillNameMap.containsKey(intent)) {
                    convertOvenSkill(jsonObject);
                    return;
                } else if (waterPurifySkillNameMap.containsKey(intent)) {
                    convertWaterpuriSkill(jsonObject);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 蒸烤
     */
    private static void convertOvenSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            // Starts empty so that the equality tests below are false when intent is absent.
            String intent = "";
            if (obj.has("intent")) {
                intent = obj.optString("intent");
                if (ovenSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", ovenSkillNameMap.get(intent));
                }
            }
            // Slots are read only for the two set intents; query and on/off intents keep their
            // slots solely inside semantics.
            if (intent.equals("oven_set_cooktemp") || intent.equals("oven_set_cooktime")) {
                if (obj.has("slots")) {
                    JSONArray slotsArray = obj.optJSONArray("slots");
                    if (slotsArray != null && slotsArray.length() >= 1) {
                        for (int i = 0; i < slotsArray.length(); i++) {
                            JSONObject subJsonObject = JsonUtil.getJSONObject(slotsArray, i);
                            if (subJsonObject.has("name")) {
                                String name = subJsonObject.getString("name");
                                if (name.equals("temp")) {
                                    jsonObject.put("value", subJsonObject.optString("normValue"));
                                } else if (name.equals("settime")) {
                                    jsonObject.put("value", subJsonObject.optString("normValue"));
                                    jsonObject.put("unit", "分");
                                }
                            }
                        }
                    }
                }
            }
            jsonObject.remove("semantic");
            // Unlike the common, video and choose converters, the parsed object goes out as
            // semantics with its original slots in place and no request wrapper.
            JSONObject temObj = obj;
            jsonObject.put("semantics", temObj);
            jsonObject.put("skill", "云米蒸烤机");
            jsonObject.put("task", "云米蒸烤机");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 烟灶
     */
    private static void convertHoodSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                if (hoodSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", hoodSkillNameMap.get(intent));
                }
                // The fan level is chosen from the intent code itself, not from a slot:
                // cookerhood_fan_low, cookerhood_fan_high and cookerhood_fan_super_high give mode
                // 低档, 高档 and 爆炒, while intentName is the shared 设置档位.
                if (intent.equals("cookerhood_fan_low")) {
                    jsonObject.put("mode", "低档");
                } else if (intent.equals("cookerhood_fan_high")) {
                    jsonObject.put("mode", "高档");
                } else if (intent.equals("cookerhood_fan_super_high")) {
                    jsonObject.put("mode", "爆炒");
                }
            }
            // No slot of any hood intent is read; they are discarded with semantic.
            jsonObject.remove("semantic");
            jsonObject.put("skill", "云米油烟机");
            jsonObject.put("task", "云米油烟机");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 影视功能
     */
    private static void convertVideoSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // Music intents are routed to convertMusicSkill before anything is removed, and
                // the return keeps the steps below from repeating the text rename.
                if (videoSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", videoSkillNameMap.get(intent));
                } else if (musicSkillNameMap.containsKey(intent)) {
                    convertMusicSkill(jsonObject);
                    return;
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                if (tempArray != null && tempArray.length() >= 1) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            // value is overwritten for every slot that has a name, before the name
                            // is examined, so it ends as the normValue of the last named slot;
                            // slots film "A" then star "B" leave value "B", type film and artist
                            // "B".
                            jsonObject.put("value", subJsonObject.optString("normValue"));
                            if (name.equals("video")) {
                                jsonObject.put("type", "video");
                            } else if (name.equals("film")) {
                                jsonObject.put("type", "film");
                            } else if (name.equals("tvseries")) {
                                jsonObject.put("type", "tvseries");
                            } else if (name.equals("tvshow")) {
                                jsonObject.put("type", "tvshow");
                            } else if (name.equals("star")) {
                                jsonObject.put("artist", subJsonObject.optString("normValue"));
                            } else if (name.equals("director")) {
                                jsonObject.put("artist", subJsonObject.optString("normValue"));
                            }
                        }
                    }
                }
            }
            // The original slots are removed from the semantics object and request.slots is
            // written from slotsArray, to which this method adds nothing, so the output holds an
            // empty slots array.
            semanticObj.put("slots", slotsArray);
            obj.remove("slots");
            obj.put("request", semanticObj);
            jsonObject.remove("semantic");
            jsonObject.put("semantics", obj);
            // Sets skill but no task.
            jsonObject.put("skill", "影视播放");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 音乐
     */
    private static void convertMusicSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                if (musicSkillNameMap.containsKey(intent)) {
                    jsonObject.put("intentName", musicSkillNameMap.get(intent));
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                if (tempArray != null && tempArray.length() >= 1) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            // artist and star slots both fill artist, and song and album go to
                            // fields of the same name, all from normValue; a later slot of the
                            // same kind overwrites an earlier one.
                            if (name.equals("artist") || name.equals("star")) {
                                jsonObject.put("artist", subJsonObject.optString("normValue"));
                            } else if (name.equals("song")) {
                                jsonObject.put("song", subJsonObject.optString("normValue"));
                            } else if (name.equals("album")) {
                                jsonObject.put("album", subJsonObject.optString("normValue"));
                            }
                        }
                    }
                }
            }
            jsonObject.remove("semantic");
            jsonObject.put("skill", "音乐播放");
            jsonObject.put("task", "音乐播放");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择项目
     */
    private static void convertChooseSkill(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("semantic");
            String arrayString = array.toString();
            String objString = arrayString.substring(1);
            objString = objString.substring(0, objString.length() - 1);
            JSONObject obj = new JSONObject(objString);
            JSONArray slotsArray = new JSONArray();
            JSONObject semanticObj = new JSONObject();
            if (obj.has("intent")) {
                String intent = obj.optString("intent");
                // The label goes in as the first slot, named intent, ahead of the original slots
                // copied below; no intentName is written.
                if (chooseSkillNameMap.containsKey(intent)) {
                    JSONObject slot = new JSONObject();
                    slot.put("name", "intent");
                    slot.put("value", chooseSkillNameMap.get(intent));
                    slotsArray.put(slot);
                }
            }
            if (obj.has("slots")) {
                JSONArray tempArray = obj.optJSONArray("slots");
                if (tempArray != null && tempArray.length() >= 1) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject subJsonObject = JsonUtil.getJSONObject(tempArray, i);
                        if (subJsonObject.has("name")) {
                            String name = subJsonObject.getString("name");
                            // A slot named number is renamed to 整数 and keeps its other fields, so
                            // {"name":"number","normValue":"3"} becomes
                            // {"name":"整数","normValue":"3"}.
                            if (name.equals("number")) {
                                subJsonObject.remove("name");
                                subJsonObject.put("name", "整数");
                            }
                        }
                        // Each slot is printed to standard output and then appended, whether or
                        // not it had a name.
                        System.out.println("slot: " + subJsonObject);
                        slotsArray.put(subJsonObject);
                    }
                }
            }
            // The combined array replaces the original slots under semantics.request; intent
            // next_item with no slots gives request.slots [{"name":"intent","value":"下一个"}].
            semanticObj.put("slots", slotsArray);
            obj.remove("slots");
            obj.put("request", semanticObj);
            jsonObject.remove("semantic");
            jsonObject.put("semantics", obj);
            // Sets skill but no task.
            jsonObject.put("skill", "选择项目");
            String input = jsonObject.getString("text");
            jsonObject.remove("text");
            jsonObject.put("input", input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
