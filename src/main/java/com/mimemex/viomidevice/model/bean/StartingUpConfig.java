/*
 * Holds the start-up advert settings under one Attrs object; attrs stays null until set, so
 * readers must check it before reaching the images, link or time window.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Start-up (splash) advert configuration: its attributes hold pictures, link and time window.
 */
public class StartingUpConfig implements Serializable {
    private Attrs attrs;

    public Attrs getAttrs() {
        return attrs;
    }

    public void setAttrs(Attrs attrs) {
        this.attrs = attrs;
    }

    /** Pictures, jump link and time window of the start-up advert. */
    public static class Attrs implements Serializable {
        private String data;
        private String jumpDesc;
        /**
         * Two image variants are kept, one for full-screen display and one for the normal layout;
         * this class does not choose between them.
         */
        private String fullScreenImg;
        private String normalScreenImg;
        /**
         * status is an int with no meaning fixed in this class.
         */
        private int status;
        /**
         * startTime and endTime bound the time window as longs; this class never compares them
         * with the clock or with each other, so a caller must check the window itself.
         */
        private long startTime;
        private long endTime;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getJumpDesc() {
            return jumpDesc;
        }

        public void setJumpDesc(String jumpDesc) {
            this.jumpDesc = jumpDesc;
        }

        public String getFullScreenImg() {
            return fullScreenImg;
        }

        public void setFullScreenImg(String fullScreenImg) {
            this.fullScreenImg = fullScreenImg;
        }

        public String getNormalScreenImg() {
            return normalScreenImg;
        }

        public void setNormalScreenImg(String normalScreenImg) {
            this.normalScreenImg = normalScreenImg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

    }

}
