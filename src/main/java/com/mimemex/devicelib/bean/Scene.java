/*
 * Holds one automation scene as a Parcelable bean: its ids, effective time window and weekdays,
 * on/off status, display fields, and its lists of Trigger and Action entries. Nested types carry
 * preset template data, voice triggers, room references and extra settings. Time windows use the
 * form HH:mm~HH:mm and weekdays a list of the digits 0 to 6, and helper methods split these
 * strings or turn them into display labels. getWeekStr(Context) caches its label in weekStr until
 * setWeek clears it. Scene and each nested type write fields in a fixed order that their Parcel
 * constructor, and readFromParcel where present, read back in the same order.
 */
package com.mimemex.devicelib.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.scene.BaseCustomValue;
import com.mimemex.devicelib.bean.scene.ComponentSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable so a whole scene, including its triggers, actions and nested info, can be passed
 * between Android components; CREATOR and the Parcel constructor rebuild it from the written
 * order.
 */
public class Scene implements Parcelable {

    /**
     * Values compared by exact, case-sensitive equality against the type field in isTimer,
     * isEvent, isManual and isHouseCool.
     */
    public static final String TYPE_TIMER = "TIMER_SCENE";//定时
    public static final String TYPE_EVENT = "EVENT_SCENE";//事件
    public static final String TYPE_MANUAL = "MANUAL_SCENE";//手动
    public static final String TYPE_SWITCH = "SWITCH_SCENE";//开关
    public static final String TYPE_TEMPERATURE = "TEMPERATURE_SCENE";//空调

    /**
     * isOpen treats 0 as open, and switchStatus flips between this value and 1, so the pair
     * matches the status field's documented values.
     */
    public static final int SCENE_STATE_OPEN = 0;
    public static final int SCENE_STATE_CLOSE = 1;
    /**
     * id
     */
    private Integer id;
    /**
     * Template id kept as a plain int, so an unset template travels through the parcel as 0 and
     * cannot be told apart from a real id of 0.
     */
    private int presetSceneId;//模板场景id
    /**
     * 用户id
     */
    private String userId;
    /**
     * Held as a long and parcelled right after userId; no method here reads it beyond its
     * accessor.
     */
    private long familyId;//家庭id

    /**
     * Stored independently of the int roomId field and the sceneRoomVos list; nothing in this
     * class keeps the three in step.
     */
    private long sceneRoomId;

    /**
     * Plain int with no named constants in this class; it is parcelled after expandVo, near the
     * end of the wire order.
     */
    private int trigMode;//触发模式
    /**
     * 规则Id，每个云端的规则都会有一个规则id
     */
    private String sceneId;
    /**
     * 规则name
     */
    private String name;
    /**
     * 有效时间段：例如：00:00~23:59
     */
    private String effictTime;
    /**
     * 周几：例如：0,1,2,3,4,5,6
     */
    private String week;
    /**
     * Display label for week, filled lazily by getWeekStr(Context) and reset to null by setWeek.
     * It is also parcelled, so a rebuilt scene keeps whatever label was cached when it was
     * written.
     */
    private String weekStr;
    /**
     * 当前规则创建的时间
     */
    private String createTime;
    /**
     * 规则图片地址
     */
    private String imgUrl;
    /**
     * 规则图片地址 ipad与平板
     */
    private String homepadImgUrl;
    /**
     * 规则类型
     * 定时、事件
     * TIMER_SCENE，EVENT_SCENE
     * MANUAL_SCENE,SWITCH_SCENE
     */
    private String type;

    /**
     * Read through getActionDepiction, which turns null into an empty string, so callers using the
     * getter never see null.
     */
    private String actionDepiction;//描述
    /**
     * 自定义背景
     * 浅
     */
    private String shallowBackgroundColor;
    /**
     * 自定义背景
     * 深
     */
    private String deepBackgroundColor;

    /**
     * 规则状态：
     *开   0
     *关   1
     */
    private int status;

    /**
     * Only the value 1 counts as recommended in isRecommend; any other number, not just 0, reads
     * as not recommended.
     */
    private int recommendFlag = 0;//0 否 1 是

    /**
     * 排序
     */
    private int sort;

    /**
     * Recommendation text and image, parcelled after autoCreateScene and before presetSceneInfo.
     */
    private String recommendDesc;
    private String recommendImg;

    /**
     * Written with writeParcelable, so a null value is written as null and read back as null.
     */
    private PresetSceneInfo presetSceneInfo;
    /**
     * 触发条件集合
     */
    private List<Trigger> triggers;
    /**
     * 执行动作集合
     */
    private List<Action> actions;

    /**
     * An int room id with its name alongside; both are parcelled after presetSceneInfo.
     */
    private int roomId;
    private String roomName;
    /**
     * 条件触发关系
     */
    private int triggerRelation;
    /**
     * 默认图标
     */
    private int imgId;
    /**
     * 扩展字段
     */
    private ExpandVo expandVo;

    /**
     * Returns the stored list as it is; unlike getTriggers it does not create a list when the
     * field is null.
     */
    public List<VoiceTriggerVo> getVoiceTriggers() {
        return voiceTriggers;
    }

    public void setVoiceTriggers(List<VoiceTriggerVo> voiceTriggers) {
        this.voiceTriggers = voiceTriggers;
    }

    /**
     * Int passed through the parcel unchanged; no method in this class interprets its value.
     */
    private int isLocal;
    /**
     * Gateway id as a long, parcelled right after isLocal.
     */
    private long gatewayId;
    private boolean createNow;//是否立即执行
    private boolean autoCreateScene;//是否自动创建场景

    /**
     * Parcelled as a typed list and rebuilt with VoiceTriggerVo.CREATOR.
     */
    private List<VoiceTriggerVo> voiceTriggers;

    public long getSceneRoomId() {
        return sceneRoomId;
    }

    public void setSceneRoomId(long sceneRoomId) {
        this.sceneRoomId = sceneRoomId;
    }

    public int getTrigMode() {
        return trigMode;
    }

    public void setTrigMode(int trigMode) {
        this.trigMode = trigMode;
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    /**
     * Sets only id, name and image. triggers and actions stay null until getTriggers or getActions
     * create empty lists on first access, and effictTime and week stay null, so the time helpers
     * return empty strings for this scene.
     */
    public Scene(int id, String name, int imgId) {
        this.id = id;
        this.name = name;
        this.imgId = imgId;
    }

    /**
     * Starts a new scene with empty trigger and action lists, an all-day window and every weekday
     * from 0 to 6, the same defaults setDefaultEffictTime restores.
     */
    public Scene() {
        triggers = new ArrayList<>();
        actions = new ArrayList<>();
        effictTime = allDay();
        week = "0,1,2,3,4,5,6";
    }

    /**
     * 设置一个默认的有效时间
     */
    public void setDefaultEffictTime() {
        // Assigns week directly rather than through setWeek, so weekStr keeps whatever label was
        // cached before this call.
        effictTime = allDay();
        week = "0,1,2,3,4,5,6";
    }

    public String getRecommendImg() {
        return recommendImg;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    /**
     * Appends to the field directly rather than through getTriggers, so it relies on the list
     * already existing, as the no-arg constructor ensures.
     */
    public void addTriggers(Trigger trigger) {
        triggers.add(trigger);
    }

    /**
     * Like addTriggers, this writes to the actions field directly and does not go through the lazy
     * getter.
     */
    public void addActions(Action action) {
        actions.add(action);
    }

    /**
     * All-day sentinel. isAllDay, getEffictTimeStr and the default constructor all use it, and
     * matching is by exact string equality, so a window such as 00:00~23:58 is not treated as all
     * day.
     */
    public String allDay() {
        return "00:00~23:59";
    }


    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    /**
     * Boxed so a scene without an id can be told apart. getScene_type2 returns 0 when it is null,
     * and the parcel writes a presence byte ahead of it.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getPresetSceneId() {
        return presetSceneId;
    }

    public void setPresetSceneId(int presetSceneId) {
        this.presetSceneId = presetSceneId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffictTime() {
        return effictTime;
    }

    /**
     * 显示时间段
     */
    public String getEffictTimeStr() {
        // Only the exact all-day string is replaced by the label 全天 ("all day"); any other window,
        // or null, is returned unchanged.
        String time = effictTime;
        if (allDay().equals(effictTime)) {//全天
            time = "全天";
        }
        return time;
    }

    public void setEffictTime(String effictTime) {
        this.effictTime = effictTime;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public String getStartHour() {
        // Delegates to the overload with this scene's own window.
        return getStartHour(effictTime);
    }

    /**
     * Tests the argument, not the field; a null argument gives false.
     */
    public boolean isAllDay(String effictTime) {
        return allDay().equals(effictTime);
    }

    /**
     * Returns the text before the first tilde, so 08:00~18:30 gives 08:00. A string with no tilde
     * comes back whole, and empty or null input gives an empty string.
     */
    public String getStartTime(String effictTime) {
        String startTime = "";
        if (TextUtils.isEmpty(effictTime)) {
            return startTime;
        }
        return effictTime.split("~")[0];
    }

    /**
     * Returns the text after the tilde, so 08:00~18:30 gives 18:30. A string with no tilde, such
     * as 07:30, gives an empty string, which isTimeTask relies on to spot an event scene that has
     * only a start time.
     */
    public String getEndTime(String effictTime) {
        String endTime = "";
        if (TextUtils.isEmpty(effictTime)) {
            return endTime;
        }
        String[] arr = effictTime.split("~");
        // String.split drops trailing empty strings, so 07:30~ also gives a single element and
        // therefore an empty end time.
        if (arr.length == 1) {
            return endTime;
        }
        return effictTime.split("~")[1];
    }


    /**
     * Takes the start part and removes every ":00" in it. 08:00 becomes 08 and 00:00 becomes 00,
     * but 08:30 stays 08:30, so the result is an hour number only when the minutes are zero.
     */
    public String getStartHour(String effictTime) {
        String startHour = "";
        if (TextUtils.isEmpty(effictTime)) {
            return startHour;
        }
        String temp = effictTime.split("~")[0];
        return temp.replace(":00", "");
    }

    public String getEndHour() {
        // Delegates to the overload with this scene's own window.
        return getEndHour(effictTime);
    }

    /**
     * Same stripping applied to the end part: 07:00~23:00 gives 23, 07:00~23:45 gives 23:45, and a
     * window without a tilde gives an empty string.
     */
    public String getEndHour(String effictTime) {
        String endHour = "";
        if (TextUtils.isEmpty(effictTime)) {
            return endHour;
        }
        String[] arr = effictTime.split("~");
        if (arr.length == 1) {
            return endHour;
        }
        String temp = arr[1];
        return temp.replace(":00", "");
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
        // Clearing the cached label makes the next getWeekStr(Context) call rebuild it from the
        // new weekday string.
        weekStr = null;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Creates and stores an empty list when the field is null, so the caller can add to the
     * returned list and the change stays on this scene.
     */
    public List<Trigger> getTriggers() {
        if (triggers == null) {
            triggers = new ArrayList<Trigger>();
        }
        return triggers;
    }

    public void setTriggers(List<Trigger> triggers) {
        // Stores the caller's list object itself, so later changes to that list show up in this
        // scene and in what gets parcelled.
        this.triggers = triggers;
    }

    /**
     * Same lazy creation as getTriggers, so the returned list is never null and edits to it stay
     * on the scene.
     */
    public List<Action> getActions() {
        if (actions == null) {
            actions = new ArrayList<Action>();
        }
        return actions;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHomepadImgUrl() {
        return homepadImgUrl;
    }

    public void setHomepadImgUrl(String homepadImgUrl) {
        this.homepadImgUrl = homepadImgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Maps 0 to 1 and every other value to 0, so an unexpected status such as 3 ends up as open.
     */
    public void switchStatus() {
        this.status = status == 0 ? 1 : 0;
    }


    /**
     * Uses the same value as SCENE_STATE_OPEN; any non-zero status counts as closed.
     */
    public boolean isOpen() {
        return this.status == 0;
    }

    public int getTriggerRelation() {
        return triggerRelation;
    }

    public void setTriggerRelation(int triggerRelation) {
        this.triggerRelation = triggerRelation;
    }

    /**
     * Builds the label once and caches it in weekStr. When week is null it returns whatever
     * weekStr already holds, possibly null. An empty result counts as not cached, so for an empty
     * week string the label is rebuilt on every call.
     */
    public String getWeekStr(Context context) {
        if (week != null && TextUtils.isEmpty(weekStr)) {
            weekStr = getWeekStr(week, context);
        }
        return weekStr;
    }

    /**
     * Recognises the two built-in scenes only by an exact match on their leave-home and come-home
     * names; a renamed scene no longer counts, and a null name gives false.
     */
    public boolean isDefaultScene() {
        return "离家模式".equals(name) || "回家模式".equals(name);
    }

    /**
     * Returns 0 for the leave-home name, 1 for the come-home name, and 2 for any other name,
     * including null; it uses the same name test as isDefaultScene.
     */
    public int sceneType() {
        int result = 2;//自定义场景
        if ("离家模式".equals(name)) {
            result = 0;
        } else if ("回家模式".equals(name)) {
            result = 1;
        }
        return result;
    }

    public boolean isTimer() {
        // A null type makes this and the other type checks below return false, because the
        // comparison is called on the constant.
        return TYPE_TIMER.equals(type);
    }

    /**
     * 是否为事件
     */
    public boolean isEvent() {
        return TYPE_EVENT.equals(type);
    }

    /**
     * 是否为手动场景
     */
    public boolean isManual() {
        return TYPE_MANUAL.equals(type);
    }

    /**
     * 是否为空调场景
     */
    public boolean isHouseCool() {
        return TYPE_TEMPERATURE.equals(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public int getRecommendFlag() {
        return recommendFlag;
    }

    /**
     * Only 1 counts, matching the field's documented 0/1 values; getScene_type2 uses this check.
     */
    public boolean isRecommend() {
        return recommendFlag == 1;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getActionDepiction() {
        // Null becomes an empty string here, while the setter still stores null, and the parcel
        // writes the raw field.
        return this.actionDepiction == null ? "" : this.actionDepiction;
    }

    public void setActionDepiction(String actionDepiction) {
        this.actionDepiction = actionDepiction;
    }

    public String getShallowBackgroundColor() {
        return shallowBackgroundColor;
    }

    public void setShallowBackgroundColor(String shallowBackgroundColor) {
        this.shallowBackgroundColor = shallowBackgroundColor;
    }

    public String getDeepBackgroundColor() {
        return deepBackgroundColor;
    }

    public void setDeepBackgroundColor(String deepBackgroundColor) {
        this.deepBackgroundColor = deepBackgroundColor;
    }

    /**
     * 根据week得到实际的星期几
     */
    public String getWeekStr(String week, Context context) {
        String weekStr = "";
        if (!TextUtils.isEmpty(week)) {
            // All seven digits present means every day, whatever the order or separators.
            if (week.contains("0") && week.contains("1") && week.contains("2")
                    && week.contains("3") && week.contains("4")
                    && week.contains("5") && week.contains("6")) {
                weekStr = "每天";
            } else if (week.contains("1") && week.contains("2")
                    && week.contains("3") && week.contains("4") && week.contains("5") && !week.contains("0") && !week.contains("6")) {
                // Requires exactly Monday to Friday: digits 1 to 5 present and neither 0 nor 6.
                weekStr = "工作日";
            } else if (!week.contains("1") && !week.contains("2")
                    && !week.contains("3") && !week.contains("4") && !week.contains("5") && week.contains("0") && week.contains("6")) {
                // Requires only 0 and 6, so adding any weekday digit sends the string to the
                // spelled-out branch.
                weekStr = "周末";
            } else {
                // Each digit is replaced by its day name. No day name contains a digit, so the
                // order of replacements cannot corrupt an earlier one, and 0 maps to Sunday (周日).
                weekStr = week.replace("1", "周一")
                        .replace("2", "周二")
                        .replace("3", "周三")
                        .replace("4", "周四")
                        .replace("5", "周五")
                        .replace("6", "周六")
                        .replace("0", "周日");
            }
        }
        return weekStr;
    }

    public PresetSceneInfo getPresetSceneInfo() {
        return presetSceneInfo;
    }

    public void setPresetSceneInfo(PresetSceneInfo presetSceneInfo) {
        this.presetSceneInfo = presetSceneInfo;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public ExpandVo getExpandVo() {
        return expandVo;
    }

    public void setExpandVo(ExpandVo expandVo) {
        this.expandVo = expandVo;
    }

    public boolean isCreateNow() {
        return createNow;
    }

    public void setCreateNow(boolean createNow) {
        this.createNow = createNow;
    }

    public boolean isAutoCreateScene() {
        return autoCreateScene;
    }

    public void setAutoCreateScene(boolean autoCreateScene) {
        this.autoCreateScene = autoCreateScene;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written; every nested type does the same.
        return 0;
    }

    /**
     * Extra settings parcelled as three strings followed by three boolean bytes, in declaration
     * order.
     */
    public static class ExpandVo implements Parcelable {
        private String roomName;
        private String airConditioningId;
        private String airConditioningName;
        private boolean openElectricFan;
        private boolean openElectricHeater;
        private boolean openHumidifier;

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getAirConditioningId() {
            return airConditioningId;
        }

        public void setAirConditioningId(String airConditioningId) {
            this.airConditioningId = airConditioningId;
        }

        public String getAirConditioningName() {
            return airConditioningName;
        }

        public void setAirConditioningName(String airConditioningName) {
            this.airConditioningName = airConditioningName;
        }

        public boolean isOpenElectricFan() {
            return openElectricFan;
        }

        public void setOpenElectricFan(boolean openElectricFan) {
            this.openElectricFan = openElectricFan;
        }

        public boolean isOpenElectricHeater() {
            return openElectricHeater;
        }

        public void setOpenElectricHeater(boolean openElectricHeater) {
            this.openElectricHeater = openElectricHeater;
        }

        public boolean isOpenHumidifier() {
            return openHumidifier;
        }

        public void setOpenHumidifier(boolean openHumidifier) {
            this.openHumidifier = openHumidifier;
        }

        public ExpandVo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.roomName);
            dest.writeString(this.airConditioningId);
            dest.writeString(this.airConditioningName);
            // Booleans go over as a byte, 1 for true and 0 for false; the readers treat any
            // non-zero byte as true.
            dest.writeByte(this.openElectricFan ? (byte) 1 : (byte) 0);
            dest.writeByte(this.openElectricHeater ? (byte) 1 : (byte) 0);
            dest.writeByte(this.openHumidifier ? (byte) 1 : (byte) 0);
        }

        /**
         * Refills an existing instance in the same order writeToParcel used. It duplicates the
         * Parcel constructor, so a field added to one must be added to the other at the same
         * position.
         */
        public void readFromParcel(Parcel source) {
            this.roomName = source.readString();
            this.airConditioningId = source.readString();
            this.airConditioningName = source.readString();
            this.openElectricFan = source.readByte() != 0;
            this.openElectricHeater = source.readByte() != 0;
            this.openHumidifier = source.readByte() != 0;
        }

        protected ExpandVo(Parcel in) {
            this.roomName = in.readString();
            this.airConditioningId = in.readString();
            this.airConditioningName = in.readString();
            this.openElectricFan = in.readByte() != 0;
            this.openElectricHeater = in.readByte() != 0;
            this.openHumidifier = in.readByte() != 0;
        }

        public static final Creator<ExpandVo> CREATOR = new Creator<ExpandVo>() {
            @Override
            public ExpandVo createFromParcel(Parcel source) {
                return new ExpandVo(source);
            }

            @Override
            public ExpandVo[] newArray(int size) {
                return new ExpandVo[size];
            }
        };
    }

    /**
     * Room reference with an optional floor. floor is boxed so that an absent floor can survive
     * the parcel as null.
     */
    public static class SceneRoomVo implements Parcelable {
        private long roomId;

        private Integer floor;

        private String floorName;

        public SceneRoomVo() {
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public Integer getFloor() {
            return floor;
        }

        public void setFloor(Integer floor) {
            this.floor = floor;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        protected SceneRoomVo(Parcel in) {
            roomId = in.readLong();
            // A presence byte of 0 means floor was null and no int follows; any other value means
            // an int follows.
            if (in.readByte() == 0) {
                floor = null;
            } else {
                floor = in.readInt();
            }
            floorName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(roomId);
            // Writes the presence byte before the int, so the reader knows whether to read an int
            // at all. For example floor 3 writes 1 then 3.
            if (floor == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(floor);
            }
            dest.writeString(floorName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SceneRoomVo> CREATOR = new Creator<SceneRoomVo>() {
            @Override
            public SceneRoomVo createFromParcel(Parcel in) {
                return new SceneRoomVo(in);
            }

            @Override
            public SceneRoomVo[] newArray(int size) {
                return new SceneRoomVo[size];
            }
        };
    }

    /**
     * Pairs a long id with a grammar string, parcelled in that order. It has no readFromParcel, so
     * the constructor is the only reader.
     */
    public static class VoiceTriggerVo implements Parcelable {
        private long id;
        private String grammar;

        public VoiceTriggerVo() {
        }

        protected VoiceTriggerVo(Parcel in) {
            id = in.readLong();
            grammar = in.readString();
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getGrammar() {
            return grammar;
        }

        public void setGrammar(String grammar) {
            this.grammar = grammar;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(grammar);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<VoiceTriggerVo> CREATOR = new Creator<VoiceTriggerVo>() {
            @Override
            public VoiceTriggerVo createFromParcel(Parcel in) {
                return new VoiceTriggerVo(in);
            }

            @Override
            public VoiceTriggerVo[] newArray(int size) {
                return new VoiceTriggerVo[size];
            }
        };
    }

    /**
     * Checked in priority order. The temperature type gives 3 even when recommended, then
     * recommendFlag 1 gives 2, then a null id gives 0, and anything else gives 1. So a recommended
     * scene with an id gives 2, and a saved scene of any other type gives 1.
     */
    public int getScene_type2() {
        if (isHouseCool()) {
            return 3;
        } else if (isRecommend()) {
            return 2;
        } else if (id == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * scenes的元素 scene_type 取值
     */
    public int getScene_type1() {
        // Manual scenes give 1; every other type, including null, gives 0.
        int result = 0;
        if (isManual()) {
            result = 1;
        }
        return result;
    }

    public boolean isTimeTask() {
        // True for timer scenes, and for event scenes whose window has no end part. An event with
        // effictTime 07:30, or with an empty or null window, qualifies because getEndTime returns
        // an empty string; one with 08:00~18:00 does not.
        return isTimer() || (isEvent() && "".equals(getEndTime(getEffictTime())));
    }

    /**
     * Groups trigger entries under a catalog name, together with a device and a trigger tied to
     * it; PresetSceneInfo holds a list of these.
     */
    public static class TriggerJson implements Parcelable {
        private String catalogName;//目录名
        private List<Scene.Trigger> triggerList;
        private AbstractDevice device;
        private Scene.Trigger deviceTrigger;

        public AbstractDevice getDevice() {
            return device;
        }

        public void setDevice(AbstractDevice device) {
            this.device = device;
        }

        public Scene.Trigger getDeviceTrigger() {
            return deviceTrigger;
        }

        public void setDeviceTrigger(Scene.Trigger deviceTrigger) {
            this.deviceTrigger = deviceTrigger;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public List<Scene.Trigger> getTriggerList() {
            return triggerList;
        }

        public void setTriggerList(List<Scene.Trigger> triggerList) {
            this.triggerList = triggerList;
        }

        public TriggerJson() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is catalog name, trigger list, device, device trigger; readFromParcel
            // and the constructor must follow exactly this order.
            dest.writeString(this.catalogName);
            dest.writeTypedList(this.triggerList);
            // writeParcelable records the object's class name, and the reader passes
            // AbstractDevice's class loader so that class can be found again.
            dest.writeParcelable(this.device, flags);
            dest.writeParcelable(this.deviceTrigger, flags);
        }

        /**
         * Duplicates the Parcel constructor so an existing instance can be refilled; both must
         * change together with writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.catalogName = source.readString();
            // The typed list is rebuilt element by element with Trigger.CREATOR, matching the
            // writeTypedList call on the writing side.
            this.triggerList = source.createTypedArrayList(Scene.Trigger.CREATOR);
            this.device = source.readParcelable(AbstractDevice.class.getClassLoader());
            this.deviceTrigger = source.readParcelable(Scene.Trigger.class.getClassLoader());
        }

        protected TriggerJson(Parcel in) {
            this.catalogName = in.readString();
            this.triggerList = in.createTypedArrayList(Scene.Trigger.CREATOR);
            this.device = in.readParcelable(AbstractDevice.class.getClassLoader());
            this.deviceTrigger = in.readParcelable(Scene.Trigger.class.getClassLoader());
        }

        public static final Creator<TriggerJson> CREATOR = new Creator<TriggerJson>() {
            @Override
            public TriggerJson createFromParcel(Parcel source) {
                return new TriggerJson(source);
            }

            @Override
            public TriggerJson[] newArray(int size) {
                return new TriggerJson[size];
            }
        };
    }

    /**
     * Groups action entries under a catalog name, together with a device and an action tied to it;
     * PresetSceneInfo holds a list of these.
     */
    public static class ActionJson implements Parcelable {
        private String catalogName;//目录名
        private List<Scene.Action> actionList;
        private AbstractDevice device;
        private Scene.Action deviceAction;

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public List<Scene.Action> getActionList() {
            return actionList;
        }

        public void setActionList(List<Scene.Action> actionList) {
            this.actionList = actionList;
        }

        public AbstractDevice getDevice() {
            return device;
        }

        public void setDevice(AbstractDevice device) {
            this.device = device;
        }

        public Scene.Action getDeviceAction() {
            return deviceAction;
        }

        public void setDeviceAction(Scene.Action deviceAction) {
            this.deviceAction = deviceAction;
        }

        @Override
        public String toString() {
            return "ActionJson{" +
                    "catalogName='" + catalogName + '\'' +
                    ", actionList=" + actionList +
                    ", device=" + device +
                    ", deviceAction=" + deviceAction +
                    '}';
        }

        public ActionJson() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same layout as TriggerJson, with actions in place of triggers: name, typed list,
            // device, then device action.
            dest.writeString(this.catalogName);
            dest.writeTypedList(this.actionList);
            dest.writeParcelable(this.device, flags);
            dest.writeParcelable(this.deviceAction, flags);
        }

        /**
         * Mirrors the Parcel constructor field for field, so the two readers and writeToParcel
         * must be kept in the same order.
         */
        public void readFromParcel(Parcel source) {
            this.catalogName = source.readString();
            this.actionList = source.createTypedArrayList(Scene.Action.CREATOR);
            this.device = source.readParcelable(AbstractDevice.class.getClassLoader());
            this.deviceAction = source.readParcelable(Scene.Action.class.getClassLoader());
        }

        protected ActionJson(Parcel in) {
            this.catalogName = in.readString();
            this.actionList = in.createTypedArrayList(Scene.Action.CREATOR);
            this.device = in.readParcelable(AbstractDevice.class.getClassLoader());
            this.deviceAction = in.readParcelable(Scene.Action.class.getClassLoader());
        }

        public static final Creator<ActionJson> CREATOR = new Creator<ActionJson>() {
            @Override
            public ActionJson createFromParcel(Parcel source) {
                return new ActionJson(source);
            }

            @Override
            public ActionJson[] newArray(int size) {
                return new ActionJson[size];
            }
        };
    }

    /**
     * One step of a scene. exeMode holds one of the EXE_MODE constants below, and subActions nests
     * further actions of the same type, which are parcelled recursively.
     */
    public static class Action implements Parcelable {
        /**
         * 执行动作一键执行
         */
        public final static int EXE_MODE_ONE_KEY = 1;
        /**
         * 切换到其他场景
         */
        public final static int EXE_MODE_SWITCH_SCENE = 2;
        /**
         * 消息提醒
         */
        public final static int EXE_MODE_NOTIFY = 3;
        /**
         * 延时
         */
        public final static int EXE_MODE_DELAY = 4;
        /**
         * 智能对象控制
         */
        public final static int EXE_MODE_DEVICE = 5;

        private String channel;
        private String gwId;//网关id
        private String did;//设备id
        /**
         * Int endpoint, parcelled right after the device id.
         */
        private int endpoint;//cjosn的属性
        private String type;//类型格式为系统类型，是给服务器看的。例如RANGE格式为[0,10]
        private String method;//格式为sdk内类型
        private String parameter;//属性值
        private String devName;//设备名称
        private String methodName;//方法名称
        private String name;//名称
        private String imgUrl;//设备图片链接
        private String model;//设备model

        /**
         * 执行模式
         * 一键执行EXE_MODE_ONE_KEY = 1;
         * 切换到其他场景EXE_MODE_SWITCH_SCENE = 2;
         * 消息提醒EXE_MODE_NOTIFY = 3;
         * 延时EXE_MODE_DELAY = 4;
         * 设备控制EXE_MODE_DEVICE = 5;
         */
        private int exeMode;
        /**
         * Used together with sceneStatus and sceneName; all three are plain fields that this class
         * only stores and parcels.
         */
        private int controlSceneId;//需要控制的场景id
        private int sceneStatus;//需要控制的场景状态
        /**
         * 延时时间，格式为 秒 或 分:秒
         */
        private String delayTime;
        private String sceneName;
        /**
         * 组件类型
         */
        private int componentType;
        /**
         * 智能对象不匹配提示文案
         */
        private String unMatchTips;
        /**
         * Nested actions written as a typed list and rebuilt with Action.CREATOR, so nesting can
         * go to any depth.
         */
        private List<Scene.Action> subActions;
        /**
         * 自定义属性的值
         */
        private BaseCustomValue  customActionValue;

        /**
         * 自动化设备组件
         */
        private List<ComponentSettings> componentSettingsV2;

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getGwId() {
            return gwId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public int getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(int endpoint) {
            this.endpoint = endpoint;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }


        public int getExeMode() {
            return exeMode;
        }

        public void setExeMode(int exeMode) {
            this.exeMode = exeMode;
        }

        public int getControlSceneId() {
            return controlSceneId;
        }

        public void setControlSceneId(int controlSceneId) {
            this.controlSceneId = controlSceneId;
        }

        public int getSceneStatus() {
            return sceneStatus;
        }

        public void setSceneStatus(int sceneStatus) {
            this.sceneStatus = sceneStatus;
        }

        public String getUnMatchTips() {
            return unMatchTips;
        }

        public void setUnMatchTips(String unMatchTips) {
            this.unMatchTips = unMatchTips;
        }

        public String getDelayTime() {
            return delayTime;
        }

        public int getComponentType() {
            return componentType;
        }

        public void setComponentType(int componentType) {
            this.componentType = componentType;
        }

        /**
         * Turns a delay of seconds or minutes:seconds into a label. 45 gives 45秒, 2:30 gives
         * 2分30秒, 2:00 gives 2分, 0:15 gives 15秒, and 1:2:3 gives 0秒. delayTime must be non-null,
         * and a part that is not an integer makes Integer.parseInt throw NumberFormatException.
         */
        public String getDelayTimeStr() {
            String str = "";
            String[] temp = delayTime.split(":");
            // A single part is read as whole seconds, with no conversion to minutes, so 90 gives
            // 90秒.
            if (temp.length == 1) {
                int second = Integer.parseInt(temp[0]);
                str = second + "秒";
            } else if (temp.length == 2) {
                int minute = Integer.parseInt(temp[0]);//分钟
                int second = Integer.parseInt(temp[1]);//秒

                // Zero minutes drops the minute part entirely, and zero seconds drops the seconds
                // part when minutes are present.
                if (minute > 0) {
                    if (second > 0) {
                        str = minute + "分" + second + "秒";
                    } else {
                        str = minute + "分";
                    }
                } else {
                    str = second + "秒";
                }

            } else {
                // Reached when the split yields more than two parts, such as 1:2:3.
                str = "0秒";
            }
            return str;
        }

        public void setDelayTime(String delayTime) {
            this.delayTime = delayTime;
        }


        /**
         * Delegates to the static mapping with this action's mode.
         */
        public int getExeModeIcon() {
            return getExeModeIcon(exeMode);
        }

        /**
         * Maps four of the five modes to icon constants. EXE_MODE_DEVICE and any unknown mode
         * leave the result at 0, which means no mapped icon.
         */
        public static int getExeModeIcon(int exeMode) {
            int result = 0;
            switch (exeMode) {
                // The one-key mode shares the device-control icon, as the comment below notes.
                case Scene.Action.EXE_MODE_ONE_KEY:
                    //设备控制
                    result = R.mipmap.icon_control;
                    break;
                case Scene.Action.EXE_MODE_SWITCH_SCENE:
                    //场景
                    result = R.mipmap.icon_automation_control;
                    break;
                case Scene.Action.EXE_MODE_DELAY:
                    result = R.mipmap.icon_time_delay_default;
                    break;
                case Scene.Action.EXE_MODE_NOTIFY:
                    result = R.mipmap.icon_phone_default;
                    break;
            }
            return result;
        }

        /**
         * Creates and stores an empty value on first access so callers can fill it in directly.
         * getCustomValue and getCustomDescription read the field without creating it.
         */
        public BaseCustomValue getCustomActionValue() {
            if (customActionValue == null) {
                customActionValue = new BaseCustomValue();
            }
            return customActionValue;
        }

        public void setCustomActionValue(BaseCustomValue customActionValue) {
            this.customActionValue = customActionValue;
        }

        /**
         * Returns the property value followed by the unit symbol, so value 26 with unit °C gives
         * 26°C. An empty value gives an empty string even if a unit is set, and a null unit adds
         * nothing.
         */
        public String getCustomValue() {
            String deviceSetting = "";
            if (customActionValue != null) {

                if (!TextUtils.isEmpty(customActionValue.getPropertyValue())) {
                    deviceSetting = customActionValue.getPropertyValue();

                    if (customActionValue.getUnitSymbol() != null){//Unit
                        deviceSetting = deviceSetting + customActionValue.getUnitSymbol();
                    }
                }
            }
            return deviceSetting;
        }

        /**
         * Returns an empty string, never null, when there is no value object or its description is
         * empty.
         */
        public String getCustomDescription() {
            if (customActionValue != null && !TextUtils.isEmpty(customActionValue.getPropertyDescription())) {
                return customActionValue.getPropertyDescription();
            } else {
                return "";
            }
        }

        public List<ComponentSettings> getComponentSettingsV2() {
            return componentSettingsV2;
        }

        public void setComponentSettingsV2(List<ComponentSettings> componentSettingsV2) {
            this.componentSettingsV2 = componentSettingsV2;
        }

        public List<Scene.Action> getSubActions() {
            return subActions;
        }

        public void setSubActions(List<Scene.Action> subActions) {
            this.subActions = subActions;
        }

        @Override
        public String toString() {
            return "Action{" +
                    "channel='" + channel + '\'' +
                    ", gwId='" + gwId + '\'' +
                    ", did='" + did + '\'' +
                    ", endpoint=" + endpoint +
                    ", type='" + type + '\'' +
                    ", method='" + method + '\'' +
                    ", parameter='" + parameter + '\'' +
                    ", devName='" + devName + '\'' +
                    ", methodName='" + methodName + '\'' +
                    ", name='" + name + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", model='" + model + '\'' +
                    ", exeMode=" + exeMode +
                    ", controlSceneId=" + controlSceneId +
                    ", sceneStatus=" + sceneStatus +
                    ", delayTime='" + delayTime + '\'' +
                    ", sceneName='" + sceneName + '\'' +
                    ", componentType=" + componentType +
                    ", unMatchTips='" + unMatchTips + '\'' +
                    ", subActions=" + subActions +
                    ", customActionValue=" + customActionValue +
                    ", componentSettingsV2=" + componentSettingsV2 +
                    '}';
        }

        public Action() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here is the wire format. The Parcel constructor and readFromParcel read
         * the same fields in the same order, so any new field must go into all three at the same
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.channel);
            dest.writeString(this.gwId);
            dest.writeString(this.did);
            dest.writeInt(this.endpoint);
            dest.writeString(this.type);
            dest.writeString(this.method);
            dest.writeString(this.parameter);
            dest.writeString(this.devName);
            dest.writeString(this.methodName);
            dest.writeString(this.name);
            dest.writeString(this.imgUrl);
            dest.writeString(this.model);
            dest.writeInt(this.exeMode);
            dest.writeInt(this.controlSceneId);
            dest.writeInt(this.sceneStatus);
            dest.writeString(this.delayTime);
            dest.writeString(this.sceneName);
            dest.writeInt(this.componentType);
            dest.writeString(this.unMatchTips);
            dest.writeTypedList(this.subActions);
            // Written with writeParcelable, so a null custom value stays null after reading. The
            // lazy getter then creates a fresh one on demand.
            dest.writeParcelable(this.customActionValue, flags);
            // writeList writes each element with writeValue; the readers pass ComponentSettings'
            // class loader so the element class can be loaded when reading.
            dest.writeList(this.componentSettingsV2);
        }

        /**
         * Refills this instance in the same order as writeToParcel; it repeats the Parcel
         * constructor, so both readers must change together.
         */
        public void readFromParcel(Parcel source) {
            this.channel = source.readString();
            this.gwId = source.readString();
            this.did = source.readString();
            this.endpoint = source.readInt();
            this.type = source.readString();
            this.method = source.readString();
            this.parameter = source.readString();
            this.devName = source.readString();
            this.methodName = source.readString();
            this.name = source.readString();
            this.imgUrl = source.readString();
            this.model = source.readString();
            this.exeMode = source.readInt();
            this.controlSceneId = source.readInt();
            this.sceneStatus = source.readInt();
            this.delayTime = source.readString();
            this.sceneName = source.readString();
            this.componentType = source.readInt();
            this.unMatchTips = source.readString();
            this.subActions = source.createTypedArrayList(Scene.Action.CREATOR);
            this.customActionValue = source.readParcelable(BaseCustomValue.class.getClassLoader());
            // readList appends to the list it is given, so a fresh list is created first and the
            // field holds a list afterwards rather than null.
            this.componentSettingsV2 = new ArrayList<ComponentSettings>();
            source.readList(this.componentSettingsV2, ComponentSettings.class.getClassLoader());
        }

        /**
         * Used by CREATOR; reads fields in exactly the order writeToParcel wrote them.
         */
        protected Action(Parcel in) {
            this.channel = in.readString();
            this.gwId = in.readString();
            this.did = in.readString();
            this.endpoint = in.readInt();
            this.type = in.readString();
            this.method = in.readString();
            this.parameter = in.readString();
            this.devName = in.readString();
            this.methodName = in.readString();
            this.name = in.readString();
            this.imgUrl = in.readString();
            this.model = in.readString();
            this.exeMode = in.readInt();
            this.controlSceneId = in.readInt();
            this.sceneStatus = in.readInt();
            this.delayTime = in.readString();
            this.sceneName = in.readString();
            this.componentType = in.readInt();
            this.unMatchTips = in.readString();
            this.subActions = in.createTypedArrayList(Scene.Action.CREATOR);
            this.customActionValue = in.readParcelable(BaseCustomValue.class.getClassLoader());
            this.componentSettingsV2 = new ArrayList<ComponentSettings>();
            in.readList(this.componentSettingsV2, ComponentSettings.class.getClassLoader());
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel source) {
                return new Action(source);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

    }

    /**
     * One condition of a scene: device ids, event, display names, mismatch text, component type
     * and an optional custom value. All three parcel methods handle these fields in the same
     * order.
     */
    public static class Trigger implements Parcelable {
        private String channel;
        /**
         * Device id as a string, parcelled right after channel; the endpoint int follows it.
         */
        private String did;//云端设备did
        private int endpoint;
        private String event;
        private String type;//消息类型
        private String deviceName;//设备名称
        private String eventName;//属性名称
        private String name;//是设备的名字-节点名字
        private String imgUrl;
        private String gwId;//云端网关id
        private String model;//连接上的设备的model
        private String unMatchTips;//触发器不匹配时的提示文案

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public int getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(int endpoint) {
            this.endpoint = endpoint;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getGwId() {
            return gwId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public String getUnMatchTips() {
            return unMatchTips;
        }

        public void setUnMatchTips(String unMatchTips) {
            this.unMatchTips = unMatchTips;
        }

        /**
         * May return null. getNewCustomTriggerValue is the variant that creates and stores an
         * empty value first, matching what getCustomActionValue does in Action.
         */
        public BaseCustomValue getCustomTriggerValue() {
            return customTriggerValue;
        }

        /**
         * Creates the value on first access so callers can fill it in without a null check; later
         * calls return the same object.
         */
        public BaseCustomValue getNewCustomTriggerValue() {
            if (customTriggerValue == null) {
                customTriggerValue = new BaseCustomValue();
            }
            return customTriggerValue;
        }

        public void setCustomTriggerValue(BaseCustomValue customTriggerValue) {
            this.customTriggerValue = customTriggerValue;
        }

        /**
         * Same rule as in Action: the value followed by the unit, for example 30 with % gives 30%,
         * and an empty string when the value is empty or the object is missing.
         */
        public String getCustomValue() {
            String deviceSetting = "";
            if (customTriggerValue != null) {
                if (!TextUtils.isEmpty(customTriggerValue.getPropertyValue())) {
                    deviceSetting = customTriggerValue.getPropertyValue();

                    if (customTriggerValue.getUnitSymbol() != null){//Unit
                        deviceSetting = deviceSetting + customTriggerValue.getUnitSymbol();
                    }
                }
            }
            return deviceSetting;
        }

        /**
         * Returns an empty string, never null, when there is no value object or no description.
         */
        public String getCustomDescription() {
            if (customTriggerValue != null && !TextUtils.isEmpty(customTriggerValue.getPropertyDescription())) {
                return customTriggerValue.getPropertyDescription();
            } else {
                return "";
            }
        }

        /**
         * 触发条件的组件类型
         */
        private int componentType;
        /**
         * 自定义属性的值
         */
        private BaseCustomValue customTriggerValue;

        public int getComponentType() {
            return componentType;
        }

        public void setComponentType(int componentType) {
            this.componentType = componentType;
        }

        @Override
        public String toString() {
            return "Trigger{" +
                    "channel='" + channel + '\'' +
                    ", did='" + did + '\'' +
                    ", endpoint=" + endpoint +
                    ", event='" + event + '\'' +
                    ", type='" + type + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", eventName='" + eventName + '\'' +
                    ", name='" + name + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", gwId='" + gwId + '\'' +
                    ", model='" + model + '\'' +
                    ", unMatchTips='" + unMatchTips + '\'' +
                    ", componentType=" + componentType +
                    ", customTriggerValue=" + customTriggerValue +
                    ", componentSettingsV2=" + componentSettingsV2 +
                    '}';
        }

        public List<ComponentSettings> getComponentSettingsV2() {
            return componentSettingsV2;
        }

        public void setComponentSettingsV2(List<ComponentSettings> componentSettingsV2) {
            this.componentSettingsV2 = componentSettingsV2;
        }

        /**
         * 自动化设备组件
         */
        private List<ComponentSettings> componentSettingsV2;

        public Trigger() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Wire order for a trigger. Trigger.CREATOR, the Parcel constructor and readFromParcel all
         * read the same fields in this order, and Scene, TriggerJson and their readers depend on
         * it through their typed lists.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.channel);
            dest.writeString(this.did);
            dest.writeInt(this.endpoint);
            dest.writeString(this.event);
            dest.writeString(this.type);
            dest.writeString(this.deviceName);
            dest.writeString(this.eventName);
            dest.writeString(this.name);
            dest.writeString(this.imgUrl);
            dest.writeString(this.gwId);
            dest.writeString(this.model);
            dest.writeString(this.unMatchTips);
            dest.writeInt(this.componentType);
            // A null custom trigger value stays null after reading, so getCustomTriggerValue can
            // return null on a rebuilt trigger.
            dest.writeParcelable(this.customTriggerValue, flags);
            // Written with writeList; the readers create a new list and fill it with readList
            // using ComponentSettings' class loader.
            dest.writeList(this.componentSettingsV2);
        }

        /**
         * Same sequence as the Parcel constructor, used to refill an existing instance.
         */
        public void readFromParcel(Parcel source) {
            this.channel = source.readString();
            this.did = source.readString();
            this.endpoint = source.readInt();
            this.event = source.readString();
            this.type = source.readString();
            this.deviceName = source.readString();
            this.eventName = source.readString();
            this.name = source.readString();
            this.imgUrl = source.readString();
            this.gwId = source.readString();
            this.model = source.readString();
            this.unMatchTips = source.readString();
            this.componentType = source.readInt();
            this.customTriggerValue = source.readParcelable(BaseCustomValue.class.getClassLoader());
            // A fresh list is needed because readList appends rather than replacing, so the field
            // is a list after reading.
            this.componentSettingsV2 = new ArrayList<ComponentSettings>();
            source.readList(this.componentSettingsV2, ComponentSettings.class.getClassLoader());
        }

        /**
         * Used by CREATOR; the read order matches writeToParcel field for field.
         */
        protected Trigger(Parcel in) {
            this.channel = in.readString();
            this.did = in.readString();
            this.endpoint = in.readInt();
            this.event = in.readString();
            this.type = in.readString();
            this.deviceName = in.readString();
            this.eventName = in.readString();
            this.name = in.readString();
            this.imgUrl = in.readString();
            this.gwId = in.readString();
            this.model = in.readString();
            this.unMatchTips = in.readString();
            this.componentType = in.readInt();
            this.customTriggerValue = in.readParcelable(BaseCustomValue.class.getClassLoader());
            this.componentSettingsV2 = new ArrayList<ComponentSettings>();
            in.readList(this.componentSettingsV2, ComponentSettings.class.getClassLoader());
        }

        public static final Creator<Trigger> CREATOR = new Creator<Trigger>() {
            @Override
            public Trigger createFromParcel(Parcel source) {
                return new Trigger(source);
            }

            @Override
            public Trigger[] newArray(int size) {
                return new Trigger[size];
            }
        };
    }

    /**
     * Template information attached to a scene: its own id, the template id, a description, a
     * default window and weekdays, and grouped trigger and action entries.
     */
    public static class PresetSceneInfo implements Parcelable {
        private int id;
        private int presetSceneId;
        private String description;
        private String effictTime;
        private String week;
        private List<TriggerJson> triggerJson;
        private List<ActionJson> actionJson;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<TriggerJson> getTriggerJson() {
            return triggerJson;
        }

        public void setTriggerJson(List<TriggerJson> triggerJson) {
            this.triggerJson = triggerJson;
        }

        public List<ActionJson> getActionJson() {
            return actionJson;
        }

        public void setActionJson(List<ActionJson> actionJson) {
            this.actionJson = actionJson;
        }

        public int getPresetSceneId() {
            return presetSceneId;
        }

        public void setPresetSceneId(int presetSceneId) {
            this.presetSceneId = presetSceneId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEffictTime() {
            return effictTime;
        }

        public void setEffictTime(String effictTime) {
            this.effictTime = effictTime;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.presetSceneId);
            dest.writeString(this.description);
            // The two typed lists are written before effictTime and week, unlike the declaration
            // order; both readers follow this write order, not the declaration order.
            dest.writeTypedList(this.triggerJson);
            dest.writeTypedList(this.actionJson);
            dest.writeString(this.effictTime);
            dest.writeString(this.week);
        }

        /**
         * Refills an existing instance in the write order, with the lists before the time strings,
         * the same as the Parcel constructor.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.presetSceneId = source.readInt();
            this.description = source.readString();
            this.triggerJson = source.createTypedArrayList(Scene.TriggerJson.CREATOR);
            this.actionJson = source.createTypedArrayList(Scene.ActionJson.CREATOR);
            this.effictTime = source.readString();
            this.week = source.readString();
        }

        public PresetSceneInfo() {
        }

        /**
         * Rebuilds the nested TriggerJson and ActionJson lists through their CREATORs, which in
         * turn rebuild their Trigger and Action lists.
         */
        protected PresetSceneInfo(Parcel in) {
            this.id = in.readInt();
            this.presetSceneId = in.readInt();
            this.description = in.readString();
            this.triggerJson = in.createTypedArrayList(Scene.TriggerJson.CREATOR);
            this.actionJson = in.createTypedArrayList(Scene.ActionJson.CREATOR);
            this.effictTime = in.readString();
            this.week = in.readString();
        }

        public static final Creator<PresetSceneInfo> CREATOR = new Creator<PresetSceneInfo>() {
            @Override
            public PresetSceneInfo createFromParcel(Parcel source) {
                return new PresetSceneInfo(source);
            }

            @Override
            public PresetSceneInfo[] newArray(int size) {
                return new PresetSceneInfo[size];
            }
        };
    }

    /**
     * Scene's wire format. The Parcel constructor and readFromParcel read these fields in exactly
     * this order, so a field added or moved here must change in both readers at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed id needs a presence byte: 0 means null and nothing follows, 1 means an int
        // follows. Id 42, for example, writes 1 then 42.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeInt(this.presetSceneId);
        dest.writeString(this.userId);
        dest.writeLong(this.familyId);
        dest.writeLong(this.sceneRoomId);
        dest.writeString(this.sceneId);
        dest.writeString(this.name);
        dest.writeString(this.effictTime);
        dest.writeString(this.week);
        // The cached weekday label is parcelled too, so the rebuilt scene does not need a Context
        // to show it until setWeek clears it.
        dest.writeString(this.weekStr);
        dest.writeString(this.createTime);
        dest.writeString(this.imgUrl);
        dest.writeString(this.homepadImgUrl);
        dest.writeString(this.type);
        dest.writeString(this.actionDepiction);
        dest.writeString(this.shallowBackgroundColor);
        dest.writeString(this.deepBackgroundColor);
        dest.writeInt(this.status);
        dest.writeInt(this.recommendFlag);
        dest.writeInt(this.sort);
        // Triggers and actions go as typed lists, each element written through its own
        // writeToParcel and rebuilt with the matching CREATOR.
        dest.writeTypedList(this.triggers);
        dest.writeTypedList(this.actions);
        dest.writeInt(this.triggerRelation);
        dest.writeInt(this.imgId);
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.createNow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoCreateScene ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendDesc);
        dest.writeString(this.recommendImg);
        // Nested Parcelables are written with their class name, and the readers supply the
        // matching class loaders to rebuild them.
        dest.writeParcelable(this.presetSceneInfo, flags);
        dest.writeInt(this.roomId);
        dest.writeString(this.roomName);
        dest.writeParcelable(this.expandVo, flags);
        dest.writeInt(this.trigMode);
        dest.writeTypedList(this.voiceTriggers);
        dest.writeInt(this.isLocal);
        dest.writeLong(this.gatewayId);
        // The Long ids go through writeList; the last two lists are typed lists rebuilt with
        // SceneRoomVo.CREATOR and UnifyInfo.CREATOR.
        dest.writeList(this.unifyIds);
        dest.writeTypedList(this.sceneRoomVos);
        dest.writeTypedList(this.unifyInfos);
    }

    public int getIsLocal() {
        return isLocal;
    }

    /**
     * Stored and parcelled as an int with no named values.
     */
    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * 统一管家场景
     */
    private List<Long> unifyIds;

    public List<Long> getUnifyIds() {
        return unifyIds;
    }

    public void setUnifyIds(List<Long> unifyIds) {
        this.unifyIds = unifyIds;
    }

    /**
     * Refills an existing scene in the same order as the Parcel constructor. It differs only in
     * how unifyIds is read: here readList fills a new ArrayList, while the constructor takes the
     * list returned by readArrayList.
     */
    public void readFromParcel(Parcel source) {
        // Reads the presence byte first; 0 leaves id null, and any other value means an int
        // follows.
        this.id = source.readByte() == 0 ? null : source.readInt();
        this.presetSceneId = source.readInt();
        this.userId = source.readString();
        this.familyId = source.readLong();
        this.sceneRoomId = source.readLong();
        this.sceneId = source.readString();
        this.name = source.readString();
        this.effictTime = source.readString();
        this.week = source.readString();
        this.weekStr = source.readString();
        this.createTime = source.readString();
        this.imgUrl = source.readString();
        this.homepadImgUrl = source.readString();
        this.type = source.readString();
        this.actionDepiction = source.readString();
        this.shallowBackgroundColor = source.readString();
        this.deepBackgroundColor = source.readString();
        this.status = source.readInt();
        this.recommendFlag = source.readInt();
        this.sort = source.readInt();
        this.triggers = source.createTypedArrayList(Scene.Trigger.CREATOR);
        this.actions = source.createTypedArrayList(Scene.Action.CREATOR);
        this.triggerRelation = source.readInt();
        this.imgId = source.readInt();
        this.createNow = source.readByte() != 0;
        this.autoCreateScene = source.readByte() != 0;
        this.recommendDesc = source.readString();
        this.recommendImg = source.readString();
        this.presetSceneInfo = source.readParcelable(Scene.PresetSceneInfo.class.getClassLoader());
        this.roomId = source.readInt();
        this.roomName = source.readString();
        this.expandVo = source.readParcelable(ExpandVo.class.getClassLoader());
        this.trigMode = source.readInt();
        this.voiceTriggers = source.createTypedArrayList(VoiceTriggerVo.CREATOR);
        this.isLocal = source.readInt();
        this.gatewayId = source.readLong();
        // readList appends, so a fresh list is created before reading the ids into it.
        this.unifyIds = new ArrayList<Long>();
        source.readList(this.unifyIds, Long.class.getClassLoader());
        this.sceneRoomVos = source.createTypedArrayList(Scene.SceneRoomVo.CREATOR);
        this.unifyInfos = source.createTypedArrayList(UnifyInfo.CREATOR);
    }

    /**
     * Used by CREATOR. It reads every field in the order writeToParcel wrote it, ending with the
     * room and unify lists.
     */
    protected Scene(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        this.presetSceneId = in.readInt();
        this.userId = in.readString();
        this.familyId = in.readLong();
        this.sceneRoomId = in.readLong();
        this.sceneId = in.readString();
        this.name = in.readString();
        this.effictTime = in.readString();
        this.week = in.readString();
        this.weekStr = in.readString();
        this.createTime = in.readString();
        this.imgUrl = in.readString();
        this.homepadImgUrl = in.readString();
        this.type = in.readString();
        this.actionDepiction = in.readString();
        this.shallowBackgroundColor = in.readString();
        this.deepBackgroundColor = in.readString();
        this.status = in.readInt();
        this.recommendFlag = in.readInt();
        this.sort = in.readInt();
        this.triggers = in.createTypedArrayList(Scene.Trigger.CREATOR);
        this.actions = in.createTypedArrayList(Scene.Action.CREATOR);
        this.triggerRelation = in.readInt();
        this.imgId = in.readInt();
        this.createNow = in.readByte() != 0;
        this.autoCreateScene = in.readByte() != 0;
        this.recommendDesc = in.readString();
        this.recommendImg = in.readString();
        this.presetSceneInfo = in.readParcelable(Scene.PresetSceneInfo.class.getClassLoader());
        this.roomId = in.readInt();
        this.roomName = in.readString();
        this.expandVo = in.readParcelable(ExpandVo.class.getClassLoader());
        this.trigMode = in.readInt();
        this.voiceTriggers = in.createTypedArrayList(VoiceTriggerVo.CREATOR);
        this.isLocal = in.readInt();
        this.gatewayId = in.readLong();
        // Takes the list readArrayList builds with the Long class loader, instead of filling a new
        // list as readFromParcel does.
        this.unifyIds = in.readArrayList(Long.class.getClassLoader());
        this.sceneRoomVos = in.createTypedArrayList(Scene.SceneRoomVo.CREATOR);
        this.unifyInfos = in.createTypedArrayList(UnifyInfo.CREATOR);
    }

    /**
     * Rebuilds a Scene through the protected Parcel constructor; newArray only allocates an empty
     * array for the platform.
     */
    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    @Override
    public String toString() {
        return "Scene{" +
                "id=" + id +
                ", presetSceneId='" + presetSceneId + '\'' +
                ", userId='" + userId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                ", effictTime='" + effictTime + '\'' +
                ", week='" + week + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", type='" + type + '\'' +
                ", status=" + status +
                ", recommendFlag=" + recommendFlag +
                ", sort=" + sort +
                ", triggers=" + triggers +
                ", actions=" + actions +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                '}';
    }

    /**
     * Public fields, so callers can bypass the accessors; both are parcelled last, after unifyIds.
     */
    public List<SceneRoomVo> sceneRoomVos;
    public List<UnifyInfo> unifyInfos;

    public List<SceneRoomVo> getSceneRoomVos() {
        // Returns the stored list itself, which may be null if none was set or read.
        return sceneRoomVos;
    }

    public void setSceneRoomVos(List<SceneRoomVo> sceneRoomVos) {
        this.sceneRoomVos = sceneRoomVos;
    }

    public List<UnifyInfo> getUnifyInfos() {
        // Returns the stored list as is; no lazy creation is done here.
        return unifyInfos;
    }

    public void setUnifyInfos(List<UnifyInfo> unifyInfos) {
        this.unifyInfos = unifyInfos;
    }
}
