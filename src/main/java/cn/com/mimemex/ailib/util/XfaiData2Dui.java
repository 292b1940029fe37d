/*
 * Rewrites a JSON semantic-parse result into another layout when its raw text contains one of nine
 * skill markers, and returns any other input unchanged. convert picks one converting method by
 * plain substring match, that method edits the parsed object in place, and convert then wraps the
 * object under an "nlu" key. The converting methods take the single object out of the "semantic"
 * array and turn its intent into a {name:"intent", value:label} entry using a static lookup table.
 * They also rename known slot names, move the collected entries to semantics.request.slots, set a
 * "skill" label and rename "text" to "input". The lookup tables are filled once in the static
 * initializer and only read afterwards. Some methods only dispatch, handing the same untouched
 * object to a second method that parses it again.
 */
package cn.com.mimemex.ailib.util;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so there is no instance state, and all calls share the same read-only
 * tables.
 */
public class XfaiData2Dui {

    /**
     * The marker constants are matched as substrings of the whole raw input string, not as parsed
     * fields, so a marker appearing anywhere in the payload, even inside the spoken text, selects
     * that skill.
     */
    private static final String ROOM_OPERATE = "MIMEMEX.room_operate";
    private static final String COMMON = "MIMEMEX.common";
    private static final String TIMER = "MIMEMEX.timer";
    private static final String SMART_HOME = "MIMEMEX.smart_home";
    /**
     * The constant's value is compared exactly as written, so any incoming marker must carry this
     * same spelling to be recognised.
     */
    private static final String DEVICE_CONTROL = "MIMEMEX.device_contorl";
    private static final String HOOD_CONTROL = "MIMEMEX.cookerhood_ctrl";
    /**
     * Input with this marker goes to convertCookDeviceSkill, which accepts both oven intents and
     * water-purifier intents.
     */
    private static final String COOK_DEVICE_CONTROL = "MIMEMEX.kfc";
    private static final String VIDEO = "MIMEMEX.video";
    private static final String CHOOSE = "MIMEMEX.choose";

    /**
     * isCustomizedSkill scans this array to decide whether convert does any work, while convert's
     * if-chain tests the same markers separately. A marker added to one place and not the other is
     * either ignored or gets parsed and wrapped without any skill-specific rewriting.
     */
    private static String[] customizedSkillsName = {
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
     * This map is created at its declaration, while the other tables are created inside the static
     * block. All of them are filled before any static method can run, because class initialisation
     * completes first.
     */
    private static HashMap<String, String> fridgeSkillNameMap = new HashMap<String, String>();
    /**
     * Lists the fridge intents whose request keeps a copied slot; any other fridge intent yields
     * only the intent entry.
     */
    private static HashSet<String> fridgeSetSkillName;
    /**
     * convertCommonSkill tries this table first, before the vacuum, wlink and fan tables.
     */
    private static HashMap<String, String> commonSkillNameMap;
    private static HashMap<String, String> vacuumSkillNameMap;
    /**
     * Holds a second slot value for vacuum intents that choose a work mode. It is consulted only
     * after the intent has already matched vacuumSkillNameMap.
     */
    private static HashMap<String, String> vacuumSetWorkMode;
    private static HashMap<String, String> washerSkillNameMap;
    private static HashMap<String, String> dishwasherSkillNameMap;
    /**
     * Used by both convertCommonSkill and convertSmartHomeSkill, so a change here affects intents
     * arriving under either marker.
     */
    private static HashMap<String, String> wlinkSkillNameMap;
    private static HashMap<String, String> sceneModeSkillNameMap;
    private static HashMap<String, String> fanSkillNameMap;
    private static HashMap<String, String> timerSkillNameMap;
    /**
     * Shared by the smart-home and cook-device paths; both hand matching intents to
     * convertWaterpuriSkill.
     */
    private static HashMap<String, String> waterPurifySkillNameMap;
    private static HashMap<String, String> hoodSkillNameMap;
    private static HashMap<String, String> ovenSkillNameMap;
    private static HashMap<String, String> videoSkillNameMap;
    /**
     * Reached only through convertVideoSkill; no marker leads straight to the music conversion.
     */
    private static HashMap<String, String> musicSkillNameMap;
    private static HashMap<String, String> chooseSkillNameMap;

    static {
        //冰箱技能
        {
            // Keys are incoming intent names, and values are the labels written as the "value" of
            // the generated intent entry.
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

            // Every element here is also a key of fridgeSkillNameMap, so an unknown intent can
            // never pass the slot-copy gate in convertFridgeSkill.
            fridgeSetSkillName = new HashSet<>();
            fridgeSetSkillName.add("set_rc_room");
            fridgeSetSkillName.add("set_cc_room");
            fridgeSetSkillName.add("set_fc_room");
            fridgeSetSkillName.add("cc_room_scene");
        }

        //通用指令技能
        {
            commonSkillNameMap = new HashMap<>();

            // The values are labels for the intent entry only; commands in this table never carry
            // slots forward, because convertCommonSkill copies no input slots.
            commonSkillNameMap.put("call_xiaoxian", "唤醒冰箱语音界面");
            commonSkillNameMap.put("service_phone", "开启一键净化");
            // HashMap.put replaces the value for an existing key, so after these two calls
            // service_phone maps to the second label.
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

            //扫地机器人技能
            vacuumSkillNameMap = new HashMap<>();
            // Several keys share one label, for example saodiji_open and cleaner_startwork. The
            // mapping is many-to-one, so the original intent cannot be recovered from the label.
            vacuumSkillNameMap.put("saodiji_open", "扫地机启动");
            vacuumSkillNameMap.put("saodiji_close", "扫地机关闭");
            vacuumSkillNameMap.put("cleaner_startwork", "扫地机启动");
            vacuumSkillNameMap.put("cleaner_stopwork", "扫地机关闭");
            // These four mode intents all produce the same intent label; the specific mode is
            // added as a separate entry taken from vacuumSetWorkMode.
            vacuumSkillNameMap.put("cleaner_set_automop", "设置工作模式");
            vacuumSkillNameMap.put("cleaner_set_focal", "设置工作模式");
            vacuumSkillNameMap.put("cleaner_set_smart", "设置工作模式");
            vacuumSkillNameMap.put("cleaner_recharge", "设置工作模式");
            vacuumSkillNameMap.put("cleaner_query_ele", "查询电量");
            vacuumSkillNameMap.put("cleaner_query_mode", "查询状态");
            vacuumSkillNameMap.put("cleaner_query_appoint", "查询预约");

            // Every key here must also exist in vacuumSkillNameMap, since convertVacuumSkill looks
            // here only after a hit there; a key present only in this map would add nothing.
            vacuumSetWorkMode = new HashMap<>();
            vacuumSetWorkMode.put("cleaner_set_automop", "拖地");
            vacuumSetWorkMode.put("cleaner_set_focal", "重点清扫");
            vacuumSetWorkMode.put("cleaner_set_smart", "自动清扫");
            vacuumSetWorkMode.put("cleaner_recharge", "回充");

            //洗衣机技能
            washerSkillNameMap = new HashMap<>();
            {
                // Washer intents are reached through convertDeviceControlSkill, and the converted
                // request keeps every input slot, with renames applied in convertWasherSkill.
                washerSkillNameMap.put("washer_enable", "洗衣机启动");
                washerSkillNameMap.put("washer_pause", "洗衣机暂停");
                washerSkillNameMap.put("washer_disable", "洗衣机关闭");
                washerSkillNameMap.put("washer_set_watertemp", "设置水温");
                washerSkillNameMap.put("washer_set_rinsetimes", "设置漂洗次数");
                washerSkillNameMap.put("washer_set_spinmode", "设置脱水转速");
                washerSkillNameMap.put("washer_set_mode", "设置洗涤模式");
                washerSkillNameMap.put("washer_query_washtime", "查询剩余时间");
            }

            //洗碗机技能
            dishwasherSkillNameMap = new HashMap<>();
            {
                // Dishwasher intents are checked after vacuum and washer intents in
                // convertDeviceControlSkill, so a key shared with either of those tables would
                // never arrive here.
                dishwasherSkillNameMap.put("dishwasher_set_mode", "设置洗涤模式");
                dishwasherSkillNameMap.put("dishwasher_enable", "洗碗机启动");
                dishwasherSkillNameMap.put("dishwasher_disable", "洗碗机关闭");
                dishwasherSkillNameMap.put("dishwasher_appoint", "预约");
                dishwasherSkillNameMap.put("dishwasher_query_state", "洗碗进程");
                dishwasherSkillNameMap.put("dishwasher_query_washtime", "洗涤剩余时间");
                dishwasherSkillNameMap.put("dishwasher_query_watercost", "月份用水量");
                dishwasherSkillNameMap.put("dishwasher_query_currwatercost", "上次用水量");
            }

            //智能互联技能
            wlinkSkillNameMap = new HashMap<>();
            {
                // Pairs such as open_curtain and curtain_open give the same label, so both intent
                // spellings are accepted.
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
                // device_choose is the only intent in this table whose converted request keeps a
                // slot; see convertSmartHomeSkill.
                wlinkSkillNameMap.put("device_choose", "选择项数");
            }

            //场景模式技能
            sceneModeSkillNameMap = new HashMap<>();
            {
                // Scene-mode intents yield only the intent entry; their input slots are dropped.
                sceneModeSkillNameMap.put("mode_backhome", "开启回家模式");
                sceneModeSkillNameMap.put("mode_leave", "开启离家模式");
                sceneModeSkillNameMap.put("mode_sleep", "开启睡眠模式");
                sceneModeSkillNameMap.put("mode_getup", "开启起床模式");
            }

            //风扇技能
            fanSkillNameMap = new HashMap<>();
            {
                // Reached only through convertCommonSkill, after the common, vacuum and wlink
                // tables have all missed.
                fanSkillNameMap.put("open_fan", "打开风扇");
                fanSkillNameMap.put("close_fan", "关闭风扇");
            }

        }

        //定时器技能
        {
            timerSkillNameMap = new HashMap<>();
            // convertTimerSkill adds the intent entry only for these keys, but it copies slots and
            // sets the skill label whatever the intent is.
            timerSkillNameMap.put("minute_timer", "分钟定时");
            timerSkillNameMap.put("hour_timer", "时钟定时");
            timerSkillNameMap.put("scene_timer", "模式定时");
            timerSkillNameMap.put("close_timer", "关闭定时");
        }

        //净水器技能
        {
            waterPurifySkillNameMap = new HashMap<>();
            // waterpuri_temp and waterpuri_set_temp share a label, so both arrive as the same
            // intent value.
            waterPurifySkillNameMap.put("waterpuri_temp", "设置温水键温度");
            waterPurifySkillNameMap.put("waterpuri_set_defaulttemp", "快捷设置温度");
            waterPurifySkillNameMap.put("waterpuri_set_temp", "设置温水键温度");
            waterPurifySkillNameMap.put("waterpuri_query_tds", "查询水质");
            waterPurifySkillNameMap.put("waterpuri_query_temp", "查询水温");
            waterPurifySkillNameMap.put("waterpuri_query_filterstate", "查询水温");
        }

        //油烟机技能
        {
            hoodSkillNameMap = new HashMap<>();
            // hood_enable and cookerhood_turn_on give the same label, as do the two light-on keys.
            hoodSkillNameMap.put("hood_enable", "打开油烟机");
            hoodSkillNameMap.put("cookerhood_turn_on", "打开油烟机");
            hoodSkillNameMap.put("cookerhood_turn_off", "关闭油烟机");
            hoodSkillNameMap.put("hood_light_enable", "打开灯光");
            hoodSkillNameMap.put("cookerhood_light_on", "打开灯光");
            hoodSkillNameMap.put("cookerhood_light_off", "关闭灯光");
            hoodSkillNameMap.put("cookerhood_wakeup", "唤醒烟机");

            // The three fan levels share one intent label; convertHoodSkill adds a separate gear
            // entry that tells them apart.
            hoodSkillNameMap.put("cookerhood_fan_low", "设置档位");
            hoodSkillNameMap.put("cookerhood_fan_high", "设置档位");
            hoodSkillNameMap.put("cookerhood_fan_super_high", "设置档位");

            hoodSkillNameMap.put("cookerhood_supercharge", "打开增压巡航");
            hoodSkillNameMap.put("cookerhood_supercharge_off", "关闭增压巡航");
        }

        //蒸烤箱技能
        {
            ovenSkillNameMap = new HashMap<>();
            // Only the two set intents below have their slots copied in convertOvenSkill; every
            // other oven intent keeps just the intent entry.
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
        }

        //视频播放技能
        {
            videoSkillNameMap = new HashMap<>();
            // An intent missing from this table still passes through convertVideoSkill with its
            // slots copied, unless it is in musicSkillNameMap.
            videoSkillNameMap.put("random_search", "视频推荐");
            videoSkillNameMap.put("search_by_video", "搜索视频");
            videoSkillNameMap.put("search_by_film", "搜索电影");
            videoSkillNameMap.put("search_by_tvseries", "搜索电视剧");
            videoSkillNameMap.put("search_by_tvshow", "搜索电视节目");
            videoSkillNameMap.put("search_by_star", "按演员搜索");
            videoSkillNameMap.put("search_by_director", "按导演搜索");
        }

        //音乐播放技能
        {
            musicSkillNameMap = new HashMap<>();
            // The key is spelled exactly as it must arrive; an intent spelled differently falls
            // through without an intent entry.
            musicSkillNameMap.put("seach_by_musician", "按歌手搜索");
            musicSkillNameMap.put("search_by_song", "按歌名搜索");
            musicSkillNameMap.put("music_random", "音乐推荐");
        }

        //选择技能
        {
            chooseSkillNameMap = new HashMap<>();
            // Choose intents may carry a number slot, which convertChooseSkill renames to an
            // integer label.
            chooseSkillNameMap.put("get_which_item", "选择项数");
            chooseSkillNameMap.put("next_item", "下一个");
            chooseSkillNameMap.put("previous_item", "上一个");
        }
    }

    /**
     * Returns either the input string unchanged or a new JSON string of the form {"nlu":
     * convertedObject}, so callers receive two shapes depending on whether a marker matched. A
     * null argument throws NullPointerException from isCustomizedSkill, because it is not caught
     * here.
     */
    public static String convert(String xfaiData) {
        // With no marker present, the text is returned as-is without being parsed or wrapped.
        if (!isCustomizedSkill(xfaiData)) return xfaiData;
        try {
            // Text that contains a marker but is not a JSON object throws here; the catch below
            // then returns the original string.
            JSONObject nluObj = new JSONObject(xfaiData);
            // Markers are tested in a fixed order, and the first that matches wins. For example, a
            // payload containing both MIMEMEX.common and MIMEMEX.video is handled only as a common
            // skill.
            if (xfaiData.contains(ROOM_OPERATE)) {
                convertFridgeSkill(nluObj);
            } else if (xfaiData.contains(COMMON)) {
                convertCommonSkill(nluObj);
            } else if (xfaiData.contains(TIMER)) {
                convertTimerSkill(nluObj);
            } else if (xfaiData.contains(SMART_HOME)) {
                convertSmartHomeSkill(nluObj);
            } else if (xfaiData.contains(DEVICE_CONTROL)) {
                convertDeviceControlSkill(nluObj);
            } else if(xfaiData.contains(HOOD_CONTROL)){
                convertHoodSkill(nluObj);
            } else if(xfaiData.contains(COOK_DEVICE_CONTROL)){
                convertCookDeviceSkill(nluObj);
            } else if(xfaiData.contains(VIDEO)){
                convertVideoSkill(nluObj);
            } else if(xfaiData.contains(CHOOSE)){
                convertChooseSkill(nluObj);
            }

            // Each converting method catches its own JSONException, so control reaches this line
            // even when conversion stopped partway, and the object is wrapped in whatever state it
            // was left in.
            JSONObject newObj = new JSONObject();
            newObj.put("nlu", nluObj);
            return newObj.toString();
        } catch (JSONException e) {
            // Only the parse at the top can realistically land here, since the per-skill methods
            // swallow their own errors.
            e.printStackTrace();
            return xfaiData;
        }
    }

    /**
     * Stops at the first marker found; an empty string contains none of the markers and returns
     * false.
     */
    private static boolean isCustomizedSkill(String xfaiData) {
        for (String skill : customizedSkillsName) {
            if (xfaiData.contains(skill)) return true;
        }
        return false;
    }

    /**
     * Builds the request from the intent label plus, for the four set intents, the slot at index 1
     * only. Then it swaps "semantic" for "semantics", sets the skill label, and renames "text" to
     * "input".
     */
    private static void convertFridgeSkill(JSONObject nluObj) {
        try {
            // getJSONArray throws if "semantic" is missing or not an array; the catch leaves
            // nluObj untouched, and convert still wraps it.
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            // 去掉数组两端的方括号，取出其中的语义对象
            semanticStr = semanticStr.substring(1);
            // For the array text [{"a":1}] (9 chars), substring(1) gives {"a":1}] with len 8, and
            // substring(0, 7) gives {"a":1}. An empty array "[]" becomes "", which makes the
            // JSONObject constructor below throw.
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            // semanticObj is parsed from text, so it is separate from the array element; the array
            // itself is discarded at the end.
            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            // Stays "" when there is no intent key, so the set lookup below fails and no slot is
            // copied.
            String intentValue = "";
            if (semanticObj.has("intent")) {
                intentValue = semanticObj.optString("intent");
                // An unknown intent adds no intent entry, and because fridgeSetSkillName is a
                // subset of this map, no slot either, leaving request.slots empty.
                if (fridgeSkillNameMap.containsKey(intentValue)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", fridgeSkillNameMap.get(intentValue));
                    slotsArray.put(intentObj);
                }
            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");
                // Requires at least two slots and copies only the one at index 1; index 0 and any
                // slots after index 1 are dropped. For slots [X, {name:"temp", value:4}] with
                // intent set_rc_room, the result is [intent entry, {name:"整数", value:4}].
                if (fridgeSetSkillName.contains(intentValue) && null != slotsTmpArray && slotsTmpArray.length() > 1) {
                    JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, 1);

                    // Slot names other than temp and scene are kept unchanged.
                    if (slotsObj.has("name")) {
                        String nameStr = slotsObj.getString("name");
                        if(nameStr.equals("temp")){
                            slotsObj.remove("name");
                            slotsObj.put("name", "整数");
                        }else if(nameStr.equals("scene")){
                            slotsObj.remove("name");
                            slotsObj.put("name", "变温室模式");
                        }

                    }

                    // Every copied slot is printed to standard output.
                    System.out.println("slot: " + slotsObj);
                    slotsArray.put(slotsObj);

                }
            }


            // The generated entries become request.slots. The incoming "slots" key is removed so
            // only the generated list remains, while keys such as "intent" stay on the semantics
            // object.
            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            // Set regardless of whether the intent matched.
            nluObj.put("skill", "云米冰箱");

            // getString throws if "text" is missing. By then "semantics" and "skill" are already
            // written, so nluObj is returned half-converted with no "input" key.
            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the intent up in the common, vacuum, wlink and fan tables in that order; the first hit
     * supplies both the intent label and the skill label. Input slots are never copied, so
     * request.slots holds at most the intent entry.
     */
    private static void convertCommonSkill(JSONObject nluObj) {
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                // If a key ever appeared in two of these tables, the earlier table in this chain
                // would decide both the label and the skill.
                if (commonSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", commonSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);
                    // The skill key is only written inside a matching branch, so an unmatched
                    // intent leaves the object with no "skill" at all.
                    nluObj.put("skill", "通用指令");
                }else if(vacuumSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", vacuumSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);

                    nluObj.put("skill", "云米扫地机");
                }else if(wlinkSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", wlinkSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);
                    nluObj.put("skill", "云米物联设备控制");
                }
                else if(fanSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", fanSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);
                    nluObj.put("skill", "云米风扇");
                }

            }

            // The incoming slots are removed right after without being read, so any slot values
            // from the input are lost for this skill.
            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the timer intent label, then copies every input slot in order, renaming minutes and
     * hours to "整数" and timer_scene to "定时器模式". For intent minute_timer with slot {name:"minutes",
     * value:5}, the result is [{intent, 分钟定时}, {name:"整数", value:5}].
     */
    private static void convertTimerSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                if (timerSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", timerSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);


                }

            }

            // optJSONArray returns null when "slots" is not an array, which the null check below
            // then skips.
            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    // Slots are appended after the intent entry, so when the intent is known its
                    // entry always sits at index 0.
                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            // Both minutes and hours become the same integer label, so after
                            // conversion only the value tells them apart.
                            if (nameStr.equals("minutes") || nameStr.equals("hours")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "整数");
                            } else if (nameStr.equals("timer_scene")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "定时器模式");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }


            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            // Set for every input with the timer marker, even when the intent was not in
            // timerSkillNameMap.
            nluObj.put("skill", "定时器");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the wlink table, then scene modes, then the water purifier, which gets its own method.
     * Only device_choose keeps a slot: the first input slot, with number renamed to "整数". Other
     * matching intents yield just the intent entry.
     */
    private static void convertSmartHomeSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                if (wlinkSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", wlinkSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);

                    // For every other wlink intent, the input slots are discarded by the removal
                    // further down.
                    if(inetntName.equals("device_choose")){
                        if (semanticObj.has("slots")) {
                            JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                            if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                                // Only index 0 is read; any further slots are dropped.
                                JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, 0);

                                if (slotsObj.has("name")) {
                                    String nameStr = slotsObj.optString("name");
                                    if (nameStr.equals("number")) {
                                        slotsObj.remove("name");
                                        slotsObj.put("name", "整数");
                                    }

                                }

                                System.out.println("slot: " + slotsObj);
                                slotsArray.put(slotsObj);

                            }
                        }
                    }

                    nluObj.put("skill", "云米物联设备控制");
                }else if(sceneModeSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", sceneModeSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);
                    nluObj.put("skill", "云米场景模式");

                }
                else if(waterPurifySkillNameMap.containsKey(inetntName)) {
                    // The handoff works because nluObj has not been modified yet: semanticObj and
                    // the slot list are separate local objects. The purifier method therefore
                    // finds the original "semantic" array and "text" intact. Returning skips the
                    // tail so the object is not converted twice.
                    convertWaterpuriSkill(nluObj);
                    return;

                }


            }

            // An intent found in none of the three tables still gets the semantics layout, but
            // with empty slots and no skill key.
            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts water-purifier intents: the intent label first, then every input slot, with temp
     * renamed to "整数" and month_date to "月份". It is reached from both convertSmartHomeSkill and
     * convertCookDeviceSkill, always before either has changed nluObj.
     */
    private static void convertWaterpuriSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                if (waterPurifySkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", waterPurifySkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);
                }

            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            if (nameStr.equals("temp")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "整数");
                            } else if (nameStr.equals("month_date")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "月份");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }


            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            // Set for every call, including an intent missing from the table.
            nluObj.put("skill", "云米净水器");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dispatches. It parses the semantic object to read the intent and hands the untouched
     * nluObj to the vacuum, washer or dishwasher converter. If the intent is absent or in none of
     * those tables, nluObj is not modified, so convert wraps it with its original "semantic" and
     * "text" keys.
     */
    private static void convertDeviceControlSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                // The table order decides which converter runs when a key exists in more than one
                // table.
                if (vacuumSkillNameMap.containsKey(inetntName)) {

                    convertVacuumSkill(nluObj);
                    return;
                }else if(washerSkillNameMap.containsKey(inetntName)) {
                    convertWasherSkill(nluObj);
                    return;
                }else if(dishwasherSkillNameMap.containsKey(inetntName)) {
                    convertDishwasherSkill(nluObj);
                    return;
                }
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //扫地机器人
    private static void convertVacuumSkill(JSONObject nluObj){
        // Input slots are discarded. The request holds the intent label and, for the four
        // mode-setting intents, a "工作模式" entry. For cleaner_set_focal, the result is [{intent,
        // 设置工作模式}, {name:"工作模式", value:"重点清扫"}].
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");
                if (vacuumSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", vacuumSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);

                    // This lookup is nested inside the vacuumSkillNameMap hit, so it only runs for
                    // recognised vacuum intents.
                    if (vacuumSetWorkMode.containsKey(inetntName)) {
                        JSONObject modeObj = new JSONObject();
                        modeObj.put("name", "工作模式");
                        modeObj.put("value", vacuumSetWorkMode.get(inetntName));
                        slotsArray.put(modeObj);
                    }
                }
            }

            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);


            // Always written here, unlike the vacuum branch in convertCommonSkill, which writes it
            // only on a match.
            nluObj.put("skill", "云米扫地机");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //洗衣机
    private static void convertWasherSkill(JSONObject nluObj){
        // Adds the washer intent label and copies every input slot in order. temp and times both
        // become "整数", spin_mode becomes "脱水转速" and washer_mode becomes "洗涤模式"; any other name is
        // kept.
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String intentName = semanticObj.optString("intent");
                if (washerSkillNameMap.containsKey(intentName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", washerSkillNameMap.get(intentName));
                    slotsArray.put(intentObj);
                }
            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            // Because temp and times both map to "整数", a request carrying both
                            // ends up with two slots of the same name, told apart only by position
                            // and value.
                            if (nameStr.equals("temp")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "整数");
                            } else if (nameStr.equals("spin_mode")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "脱水转速");
                            } else if (nameStr.equals("washer_mode")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "洗涤模式");
                            } else if (nameStr.equals("times")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "整数");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }


            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            nluObj.put("skill", "云米洗衣机");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //洗碗机
    private static void convertDishwasherSkill(JSONObject nluObj){
        // Adds the dishwasher intent label and copies every input slot in order, renaming
        // dishwasher_mode to "洗涤模式" and set_time to "相对时间"; other names are kept.
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String intentName = semanticObj.optString("intent");
                if (dishwasherSkillNameMap.containsKey(intentName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", dishwasherSkillNameMap.get(intentName));
                    slotsArray.put(intentObj);
                }
            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            if (nameStr.equals("dishwasher_mode")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "洗涤模式");
                            } else if (nameStr.equals("set_time")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "相对时间");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }


            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            // Written for every call, including one with no recognised intent.
            nluObj.put("skill", "云米洗碗机");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dispatches, choosing oven intents first and then water-purifier intents. Anything else
     * leaves nluObj unmodified, so convert wraps it in its original layout.
     */
    private static void convertCookDeviceSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                if (ovenSkillNameMap.containsKey(inetntName)) {
                   // nluObj is passed on unmodified, so convertOvenSkill re-reads the same
                   // "semantic" array.
                   convertOvenSkill(nluObj);
                   return;
                }else if(waterPurifySkillNameMap.containsKey(inetntName)) {
                    convertWaterpuriSkill(nluObj);
                    return;
                }
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the oven intent label and copies input slots only for oven_set_cooktemp and
     * oven_set_cooktime, renaming temp and settime to "整数". Every other intent, including queries
     * and start or stop, keeps only the intent entry.
     */
    private static void convertOvenSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            // Starts as "" so that, with no intent key, the set-intent test below fails and no
            // slots are copied.
            String intentName = "";
            if (semanticObj.has("intent")) {
                intentName = semanticObj.optString("intent");
                if (ovenSkillNameMap.containsKey(intentName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", ovenSkillNameMap.get(intentName));
                    slotsArray.put(intentObj);
                }
            }

            // The test uses the raw intent name rather than the table, so these two names gate
            // slot copying even if their table entries change.
            if( intentName.equals("oven_set_cooktemp")
                    || intentName.equals("oven_set_cooktime")) {
                if (semanticObj.has("slots")) {
                    JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                    if (null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                        for (int i = 0; i < slotsTmpArray.length(); ++i) {
                            JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                            if (slotsObj.has("name")) {
                                String nameStr = slotsObj.getString("name");
                                if (nameStr.equals("temp")) {
                                    slotsObj.remove("name");
                                    slotsObj.put("name", "整数");
                                } else if (nameStr.equals("settime")) {
                                    slotsObj.remove("name");
                                    slotsObj.put("name", "整数");
                                }

                            }

                            System.out.println("slot: " + slotsObj);
                            slotsArray.put(slotsObj);
                        }

                    }
                }

            }

            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            nluObj.put("skill", "云米蒸烤机");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Input slots are never copied. The request holds the hood intent label and, for the three
     * fan-level intents, a "档位变量" entry. For cookerhood_fan_high, the result is [{intent, 设置档位},
     * {name:"档位变量", value:"高档"}].
     */
    private static void convertHoodSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            String intentName = "";
            if (semanticObj.has("intent")) {
                intentName = semanticObj.optString("intent");
                if (hoodSkillNameMap.containsKey(intentName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", hoodSkillNameMap.get(intentName));
                    slotsArray.put(intentObj);
                }

                // These checks compare the raw intent name and run after the table lookup, so the
                // gear entry always follows the intent entry.
                if(intentName.equals("cookerhood_fan_low")){
                    JSONObject gearObj = new JSONObject();
                    gearObj.put("name", "档位变量");
                    gearObj.put("value", "低档");
                    slotsArray.put(gearObj);
                }else if(intentName.equals("cookerhood_fan_high")){
                    JSONObject gearObj = new JSONObject();
                    gearObj.put("name", "档位变量");
                    gearObj.put("value", "高档");
                    slotsArray.put(gearObj);
                }else if(intentName.equals("cookerhood_fan_super_high")){
                    JSONObject gearObj = new JSONObject();
                    gearObj.put("name", "档位变量");
                    gearObj.put("value", "爆炒");
                    slotsArray.put(gearObj);
                }
            }




            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            // Set even when the intent was not found in hoodSkillNameMap.
            nluObj.put("skill", "云米油烟机");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles video intents: the intent label plus every input slot, with the names video, film,
     * tvseries, tvshow, star and director replaced by their labels. Music intents are handed to
     * convertMusicSkill. An intent in neither table still has its slots copied and gets the video
     * skill label.
     */
    private static void convertVideoSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                if (videoSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", videoSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);

                }else if(musicSkillNameMap.containsKey(inetntName)){
                    convertMusicSkill(nluObj);
                    return;
                }

            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            if (nameStr.equals("video")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "视频");
                            } else if (nameStr.equals("film")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "电影");
                            } else if (nameStr.equals("tvseries")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "电视剧");
                            }else if(nameStr.equals("tvshow")){
                                slotsObj.remove("name");
                                slotsObj.put("name", "电视节目");
                            }else if(nameStr.equals("star")){
                                slotsObj.remove("name");
                                slotsObj.put("name", "演员");
                            }else if(nameStr.equals("director")){
                                slotsObj.remove("name");
                                slotsObj.put("name", "导演");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }

            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            nluObj.put("skill", "影视播放");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts music intents, reached only from convertVideoSkill: the intent label, then every
     * input slot in order. artist and star become "歌手", song becomes "歌名", album becomes "专辑", and
     * other names are kept.
     */
    private static void convertMusicSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");


                if (musicSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", musicSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);

                }

            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            if (nameStr.equals("artist") || nameStr.equals("star")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "歌手");
                            } else if (nameStr.equals("song")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "歌名");
                            } else if (nameStr.equals("album")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "专辑");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }


            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            // Written for every call; only intents found in musicSkillNameMap ever arrive here.
            nluObj.put("skill", "音乐播放");

            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts choose intents: the intent label, then every input slot in order, with number
     * renamed to "整数". The skill label is set whether or not the intent matched.
     */
    private static void convertChooseSkill(JSONObject nluObj){
        try {
            JSONArray sematicArray = nluObj.getJSONArray("semantic");
            String semanticStr = sematicArray.toString();
            semanticStr = semanticStr.substring(1);
            int len = semanticStr.length();
            semanticStr = semanticStr.substring(0, len - 1);

            JSONObject semanticObj = new JSONObject(semanticStr);

            JSONArray slotsArray = new JSONArray();
            JSONObject requestObj = new JSONObject();

            if (semanticObj.has("intent")) {
                String inetntName = semanticObj.optString("intent");
                if (chooseSkillNameMap.containsKey(inetntName)) {
                    JSONObject intentObj = new JSONObject();
                    intentObj.put("name", "intent");
                    intentObj.put("value", chooseSkillNameMap.get(inetntName));
                    slotsArray.put(intentObj);
                }

            }

            if (semanticObj.has("slots")) {
                JSONArray slotsTmpArray = semanticObj.optJSONArray("slots");

                if ( null != slotsTmpArray && slotsTmpArray.length() >= 1) {

                    for(int i = 0; i < slotsTmpArray.length(); ++i) {
                        JSONObject slotsObj = JsonUtil.getJSONObject(slotsTmpArray, i);

                        if (slotsObj.has("name")) {
                            String nameStr = slotsObj.getString("name");
                            // Only the name key is replaced. For next_item with slot
                            // {name:"number", value:2}, the result is [{intent, 下一个}, {name:"整数",
                            // value:2}].
                            if (nameStr.equals("number")) {
                                slotsObj.remove("name");
                                slotsObj.put("name", "整数");
                            }

                        }

                        System.out.println("slot: " + slotsObj);
                        slotsArray.put(slotsObj);
                    }

                }
            }


            requestObj.put("slots", slotsArray);
            semanticObj.remove("slots");
            semanticObj.put("request", requestObj);
            nluObj.remove("semantic");
            nluObj.put("semantics", semanticObj);

            nluObj.put("skill", "选择项目");

            // As in the other converters, a missing "text" throws after "semantics" and "skill"
            // are already in place, so the object is returned without an "input" key.
            String textVal = nluObj.getString("text");
            nluObj.remove("text");
            nluObj.put("input", textVal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
