/*
 * Models one scheduled timer: ids, a name, an authed list and a nested SettingBean with on and off
 * switches, times, method names, parameters and descriptions. Both classes are plain getter and
 * setter holders. The static create method does not fill this class; it turns a JSONObject into
 * text and lets Gson map that text onto the same-named TimerBean in com.lanvirel.common.timer,
 * returning null when parsing fails.
 */
package com.mimemex.viomidevice.model.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 定时bean
 */

public final class TimerBean {

    /**
     * us_id : 2
     * name : 开着呐
     * identify : xxx
     * st_id : 16
     * setting : {"enable_push":true,"enable_timer":true,"enable_timer_on":true,"enable_timer_off":false,"on_time":"12:02:00","off_time":"周六 20:02:00","on_method":"miIO.mobile_wifi_on","on_param":[],"off_method":"miIO.mobile_wifi_off","off_param":"","on_desc":"打开WiFi","off_desc":"关闭WiFi"}
     * authed : ["xx","xx"]
     */

    private long us_id;
    private String name;
    private String identify;
    private int st_id;
    private SettingBean setting;
    private List<String> authed;

    /** Parses the JSON into the MIoT SDK timer bean. */
    public static com.lanvirel.common.timer.TimerBean create(JSONObject jsonObject) {
        // jsonObject.toString() runs before the try block, so a null argument throws
        // NullPointerException to the caller instead of producing a null result.
        String uartData = jsonObject.toString();
        // A new Gson with default settings on each call, which matches JSON keys to the target
        // class's field names as written, with no naming policy.
        Gson gson = new Gson();
        com.lanvirel.common.timer.TimerBean timerBean = null;
        try {
            // Any exception from Gson, such as malformed JSON or a type mismatch, is printed and
            // turned into a null result, so callers must check for null. JSON keys the target
            // class lacks are ignored, and keys that are absent leave their fields at default
            // values.
            timerBean = gson.fromJson(uartData, com.lanvirel.common.timer.TimerBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return timerBean;
    }

    public long getUs_id() {
        return us_id;
    }

    public void setUs_id(long us_id) {
        this.us_id = us_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getSt_id() {
        return st_id;
    }

    public void setSt_id(int st_id) {
        this.st_id = st_id;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    public List<String> getAuthed() {
        return authed;
    }

    public void setAuthed(List<String> authed) {
        this.authed = authed;
    }

    /**
     * Static nested class, so it carries no reference to an outer TimerBean and can be built on
     * its own.
     */
    public static class SettingBean {
        /**
         * enable_push : true
         * enable_timer : true
         * enable_timer_on : true
         * enable_timer_off : false
         * on_time : 12:02:00
         * off_time : 周六 20:02:00
         * on_method : miIO.mobile_wifi_on
         * on_param : []
         * off_method : miIO.mobile_wifi_off
         * off_param :
         * on_desc : 打开WiFi
         * off_desc : 关闭WiFi
         */

        private boolean enable_push;
        private boolean enable_timer;
        private boolean enable_timer_on;
        private boolean enable_timer_off;
        /**
         * on_time and off_time are kept as the strings received; nothing here parses or validates
         * them.
         */
        private String on_time;
        private String off_time;
        private String on_method;
        /**
         * Typed Object because the payload may be a JSON array or a string, as the sample shows
         * for on_param and off_param; for an Object field Gson builds a List from an array and a
         * String from a string.
         */
        private Object on_param;
        private String off_method;
        private Object off_param;
        private String on_desc;
        private String off_desc;

        public boolean isEnable_push() {
            return enable_push;
        }

        public void setEnable_push(boolean enable_push) {
            this.enable_push = enable_push;
        }

        public boolean isEnable_timer() {
            return enable_timer;
        }

        public void setEnable_timer(boolean enable_timer) {
            this.enable_timer = enable_timer;
        }

        public boolean isEnable_timer_off() {
            return enable_timer_off;
        }

        public void setEnable_timer_off(boolean enable_timer_off) {
            this.enable_timer_off = enable_timer_off;
        }

        public boolean isEnable_timer_on() {
            return enable_timer_on;
        }

        public void setEnable_timer_on(boolean enable_timer_on) {
            this.enable_timer_on = enable_timer_on;
        }

        /**
         * Overloaded by setOn_param(List<Object>) further down; the compiler picks the List
         * version when the argument's static type is a List, and both assign the same field.
         */
        public void setOn_param(Object on_param) {
            this.on_param = on_param;
        }

        public void setOff_param(Object off_param) {
            this.off_param = off_param;
        }

        public String getOn_desc() {
            return on_desc;
        }

        public void setOn_desc(String on_desc) {
            this.on_desc = on_desc;
        }

        public String getOn_time() {
            return on_time;
        }

        public void setOn_time(String on_time) {
            this.on_time = on_time;
        }

        public String getOff_time() {
            return off_time;
        }

        public void setOff_time(String off_time) {
            this.off_time = off_time;
        }

        public String getOn_method() {
            return on_method;
        }

        public void setOn_method(String on_method) {
            this.on_method = on_method;
        }

        public Object getOn_param() {
            return on_param;
        }

        public void setOn_param(List<Object> on_param) {
            this.on_param = on_param;
        }

        public String getOff_desc() {
            return off_desc;
        }

        public void setOff_desc(String off_desc) {
            this.off_desc = off_desc;
        }

        public String getOff_method() {
            return off_method;
        }

        public void setOff_method(String off_method) {
            this.off_method = off_method;
        }

        public Object getOff_param() {
            return off_param;
        }

        /**
         * List overload of setOff_param; like the Object overload, it replaces off_param.
         */
        public void setOff_param(List<Object> off_param) {
            this.off_param = off_param;
        }
    }
}
