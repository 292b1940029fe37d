/*
 * Models a timer record: identifiers, name, status, type, creation time, an authed list and a
 * Setting with separate on and off halves. Setting keeps each enable flag as a string and offers
 * _bool getters that turn it into a boolean, while OffParam and OnParam carry the ids and value
 * for each half. All fields are plain values read and written through getters and setters, with no
 * checks or conversions besides those _bool getters.
 */
package com.mimemex.viomidevice.model.bean;

import java.util.List;

public class MiTimer {

    /**
     * us_id is a long while uid and st_id are int, so copying us_id into an int field can drop its
     * high bits.
     */
    private long us_id;
    private int uid;
    private String name;
    private int st_id;
    private int status;
    private String identify;
    private String local_dev;
    /**
     * Held as an int, so a value above 2147483647 cannot be stored here.
     */
    private int create_time;
    private Setting setting;
    private int type;
    /**
     * Null until set; getAuthed returns the stored list itself, so changes to it show up in this
     * object.
     */
    private List<String> authed;

    public long getUs_id() {
        return us_id;
    }

    public void setUs_id(long us_id) {
        this.us_id = us_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSt_id() {
        return st_id;
    }

    public void setSt_id(int st_id) {
        this.st_id = st_id;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getLocal_dev() {
        return local_dev;
    }

    public void setLocal_dev(String local_dev) {
        this.local_dev = local_dev;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public List<String> getAuthed() {
        return authed;
    }

    public void setAuthed(List<String> authed) {
        this.authed = authed;
    }

    /**
     * Describes what the timer does when it turns on and off: a method, description, time and
     * params for each side, plus three enable flags kept as strings.
     */
    public static class Setting {

        private String off_method;
        private String on_desc;
        private String enable_timer_off;
        private String off_desc;
        private OffParam off_param;
        private String enable_timer_on;
        private String on_method;
        private OnParam on_param;
        private String enable_timer;
        private String off_time;
        private String on_time;

        public String getEnable_timer() {
            return enable_timer;
        }

        /**
         * True only when enable_timer is exactly "1"; null, "0", "true" or " 1" all give false.
         */
        public boolean getEnable_timer_bool() {
            return "1".equals(enable_timer);
        }

        public void setEnable_timer(String enable_timer) {
            this.enable_timer = enable_timer;
        }

        /**
         * Same exact "1" test, applied to enable_timer_off.
         */
        public boolean getEnable_timer_off_bool() {
            return "1".equals(enable_timer_off);
        }

        public String getEnable_timer_off() {
            return enable_timer_off;
        }

        public void setEnable_timer_off(String enable_timer_off) {
            this.enable_timer_off = enable_timer_off;
        }

        /**
         * Same exact "1" test, applied to enable_timer_on.
         */
        public boolean getEnable_timer_on_bool() {
            return "1".equals(enable_timer_on);
        }

        public String getEnable_timer_on() {
            return enable_timer_on;
        }

        public void setEnable_timer_on(String enable_timer_on) {
            this.enable_timer_on = enable_timer_on;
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

        public OffParam getOff_param() {
            return off_param;
        }

        public void setOff_param(OffParam off_param) {
            this.off_param = off_param;
        }

        /**
         * Kept as a string and never parsed here, so its format is whatever was stored; on_time
         * works the same way.
         */
        public String getOff_time() {
            return off_time;
        }

        public void setOff_time(String off_time) {
            this.off_time = off_time;
        }

        public String getOn_desc() {
            return on_desc;
        }

        public void setOn_desc(String on_desc) {
            this.on_desc = on_desc;
        }

        public String getOn_method() {
            return on_method;
        }

        public void setOn_method(String on_method) {
            this.on_method = on_method;
        }

        public OnParam getOn_param() {
            return on_param;
        }

        public void setOn_param(OnParam on_param) {
            this.on_param = on_param;
        }

        public String getOn_time() {
            return on_time;
        }

        public void setOn_time(String on_time) {
            this.on_time = on_time;
        }

        /**
         * Parameters for the off action; its value is a plain boolean that defaults to false,
         * unlike OnParam.
         */
        public static class OffParam {

            private int piid;
            private String did;
            private int siid;
            private boolean value;

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public int getSiid() {
                return siid;
            }

            public void setSiid(int siid) {
                this.siid = siid;
            }

            public boolean isValue() {
                return value;
            }

            public void setValue(boolean value) {
                this.value = value;
            }

            public int getPiid() {
                return piid;
            }

            public void setPiid(int piid) {
                this.piid = piid;
            }
        }

        /**
         * Parameters for the on action; value is an Object, so it can hold a number, string,
         * boolean or nested structure, and readers must check its type.
         */
        public static class OnParam {

            private int piid;
            private String did;
            private int siid;
            private Object value;

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public int getSiid() {
                return siid;
            }

            public void setSiid(int siid) {
                this.siid = siid;
            }

            /**
             * Returns the Object value as stored, despite the is prefix; the caller casts or tests
             * it.
             */
            public Object isValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }

            public int getPiid() {
                return piid;
            }

            public void setPiid(int piid) {
                this.piid = piid;
            }
        }
    }
}
