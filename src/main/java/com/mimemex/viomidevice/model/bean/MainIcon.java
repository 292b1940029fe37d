/*
 * Describes one navigation tab: a name, image URLs for the normal and checked states, a tabType
 * and an Act block of extra attributes. The TYPE_ constants list the tab type values 1 to 5, and
 * Act reads its integer flags as booleans. Both classes are Serializable and print every field in
 * toString for logging.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

public class MainIcon implements Serializable {

    //type，模型标志，1我的设备，2发现
    public static final int TYPE_DEVICE = 1;
    /**
     * Values 3 to 5 continue the numbering in the comment above; nothing in this class ties
     * tabType to these constants, so it can hold any int.
     */
    public static final int TYPE_DISCOVER = 2;
    public static final int TYPE_HOMEMAP = 3;
    public static final int TYPE_MALL = 4;
    public static final int TYPE_MIME = 5;

    private String name;
    private String img;
    /**
     * Image for the checked state, stored apart from img so a tab can switch between the two.
     */
    private String checkedModeImg;
    private int tabType;
    private Act attrs;

    @Override
    public String toString() {
        return "MainIcon{" +
                "name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", checkedModeImg='" + checkedModeImg + '\'' +
                ", tabType=" + tabType +
                ", attrs=" + attrs +
                '}';
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCheckedModeImg() {
        return checkedModeImg;
    }

    public void setCheckedModeImg(String checkedModeImg) {
        this.checkedModeImg = checkedModeImg;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public Act getAttrs() {
        return attrs;
    }

    public void setAttrs(Act attrs) {
        this.attrs = attrs;
    }

    /**
     * Extra attributes of a tab; its flags arrive as ints and the is methods read them as
     * booleans.
     */
    public static class Act implements Serializable{
        private String campaignBuoy;
        private int defaultNavigation; // 首页
        private int deviceDefaultNavigation; //我的设备

        /**
         * True only when defaultNavigation is exactly 1; 0, 2 or -1 all give false.
         */
        public boolean isDefNavigation(){
            return defaultNavigation == 1;
        }
        /**
         * Same rule for deviceDefaultNavigation: only the value 1 counts as set.
         */
        public boolean isDevDefNavigation(){
            return deviceDefaultNavigation == 1;
        }

        public String getCampaignBuoy() {
            return campaignBuoy;
        }

        public void setCampaignBuoy(String campaignBuoy) {
            this.campaignBuoy = campaignBuoy;
        }

        public int getDefaultNavigation() {
            return defaultNavigation;
        }

        public void setDefaultNavigation(int defaultNavigation) {
            this.defaultNavigation = defaultNavigation;
        }

        public int getDeviceDefaultNavigation() {
            return deviceDefaultNavigation;
        }

        public void setDeviceDefaultNavigation(int deviceDefaultNavigation) {
            this.deviceDefaultNavigation = deviceDefaultNavigation;
        }

        @Override
        public String toString() {
            return "Act{" +
                    "campaignBuoy='" + campaignBuoy + '\'' +
                    ", defaultNavigation=" + defaultNavigation +
                    ", deviceDefaultNavigation=" + deviceDefaultNavigation +
                    '}';
        }
    }
}
