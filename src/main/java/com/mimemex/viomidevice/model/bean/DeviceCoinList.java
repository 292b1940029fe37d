/*
 * Holds a points total, a this-week flag and a list of EquList entries, each describing one device
 * by its type, name, id, model, day counts, points and url. Every class here is a plain getter and
 * setter holder with no checks or derived values, so sumPoints is not computed from the entries'
 * points.
 */
package com.mimemex.viomidevice.model.bean;

import java.util.List;

public class DeviceCoinList {
    private int sumPoints;
    private boolean isThisWeek;
    private List<EquList> equList;

    public int getSumPoints() {
        return sumPoints;
    }

    public void setSumPoints(int sumPoints) {
        this.sumPoints = sumPoints;
    }

    /**
     * The getter name keeps the field's own prefix, giving isIsThisWeek; bean tools that derive
     * property names from getters see a property called isThisWeek.
     */
    public boolean isIsThisWeek() {
        return isThisWeek;
    }

    public void setIsThisWeek(boolean isThisWeek) {
        this.isThisWeek = isThisWeek;
    }

    public List<EquList> getEquList() {
        return equList;
    }

    public void setEquList(List<EquList> equList) {
        this.equList = equList;
    }

    public static class EquList {
        private String equType;
        private String equName;
        private String deviceId;
        private int netDays;
        /**
         * Declared as Object, so it can hold whatever value type the source supplies; callers must
         * check its runtime type before use.
         */
        private Object useDays;
        private int points;
        private String url;
        private String deviceModel;

        public String getEquType() {
            return equType;
        }

        public void setEquType(String equType) {
            this.equType = equType;
        }

        public String getEquName() {
            return equName;
        }

        public void setEquName(String equName) {
            this.equName = equName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * netDays is a primitive int and reads 0 when never set.
         */
        public int getNetDays() {
            return netDays;
        }

        public void setNetDays(int netDays) {
            this.netDays = netDays;
        }

        public Object getUseDays() {
            return useDays;
        }

        public void setUseDays(Object useDays) {
            this.useDays = useDays;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }
    }
}
