/*
 * Holds raffle chance data: a total chanceCount, a floating image URL and a list of ChanceInfo
 * entries, each naming a campaign with its own chance count, task id and URLs. Both classes are
 * Serializable with fixed serialVersionUIDs and print readable toString output for logs.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

public class RaffleExchange implements Serializable {

    private static final long serialVersionUID = 4534698161325478900L;

    /**
     * Stored apart from the per-entry counts; nothing here sums the list, so the two values can
     * differ.
     */
    private int chanceCount;
    private String floatImgUrl;
    /**
     * Null until set; toString then prints chanceList=null, otherwise each ChanceInfo's own
     * toString.
     */
    private List<ChanceInfo> chanceList;

    public int getChanceCount() {
        return chanceCount;
    }

    public void setChanceCount(int chanceCount) {
        this.chanceCount = chanceCount;
    }

    public List<ChanceInfo> getChanceList() {
        return chanceList;
    }

    public void setChanceList(List<ChanceInfo> chanceList) {
        this.chanceList = chanceList;
    }

    public String getFloatImgUrl() {
        return floatImgUrl;
    }

    public void setFloatImgUrl(String floatImgUrl) {
        this.floatImgUrl = floatImgUrl;
    }

    @Override
    public String toString() {
        return "RaffleExchange{" +
                "chanceCount=" + chanceCount +
                ", chanceList=" + chanceList +
                ", floatImgUrl='" + floatImgUrl + '\'' +
                '}';
    }

    /**
     * One campaign's entry: its id and name, how many chances it gives, a task id and two URLs.
     */
    public static class ChanceInfo implements Serializable {

        /**
         * Its own fixed serialVersionUID, so this nested class keeps a stable serialized form on
         * its own.
         */
        private static final long serialVersionUID = -5008599153907182692L;

        private String campaignId;
        private String campaignName;
        private int chanceCount;
        private int taskId;
        private String url;
        private String popImgUrl;

        public String getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public int getChanceCount() {
            return chanceCount;
        }

        public void setChanceCount(int chanceCount) {
            this.chanceCount = chanceCount;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPopImgUrl() {
            return popImgUrl;
        }

        public void setPopImgUrl(String popImgUrl) {
            this.popImgUrl = popImgUrl;
        }

        /**
         * Prints strings in single quotes and numbers bare; for example, chanceCount 2 and taskId
         * 5 give chanceCount=2, taskId=5.
         */
        @Override
        public String toString() {
            return "ChanceInfo{" +
                    "campaignId='" + campaignId + '\'' +
                    ", campaignName='" + campaignName + '\'' +
                    ", chanceCount=" + chanceCount +
                    ", taskId=" + taskId +
                    ", url='" + url + '\'' +
                    ", popImgUrl='" + popImgUrl + '\'' +
                    '}';
        }
    }
}
