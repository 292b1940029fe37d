/*
 * Holds a weekly points summary: an isThisWeek flag, a total in sumPoints, and a list of EquList
 * entries, each naming a device with its id, type, model, url, day counts and points. Fields stay
 * false, 0 or null until set, and nothing here adds the entry points up into sumPoints, so the two
 * can disagree.
 */
package com.mimemex.devicelib.bean;

import java.util.List;

public class DeviceCoinList {

    private boolean isThisWeek;
    private List<EquList> equList;

    /**
     * The getter is named isIsThisWeek because the field name already starts with "is".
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
    private int sumPoints;

    public int getSumPoints() {
        return sumPoints;
    }

    public void setSumPoints(int sumPoints) {
        this.sumPoints = sumPoints;
    }

    public void setEquList(List<EquList> equList) {
        this.equList = equList;
    }

    public static class EquList {
        private String equName;
        private String deviceId;
        private int netDays;
        /**
         * Typed Object rather than int like netDays, so it may hold any value; callers must check
         * its type before use.
         */
        private Object useDays;
        private int points;
        private String equType;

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

        /**
         * url and deviceModel are declared after their accessors; field placement has no effect on
         * behavior.
         */
        private String url;

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        private String deviceModel;
    }
}
