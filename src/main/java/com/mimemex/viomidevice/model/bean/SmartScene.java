package com.mimemex.viomidevice.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson leaves fields absent from the JSON untouched. Without initialisers, missing actions or
 * triggers come back as null lists, not empty ones.
 */
public class SmartScene {
    /**
     * sceneId : 0
     * name : xxx
     * actions : [{"gwId":"xxx","did":"xxx","endpoint":0,"type":"xx","method":"xx","parameter":"xx"},{"gwId":"xxx","did":"xxx","endpoint":0,"type":"xx","method":"xx","parameter":"xx"}]
     * triggers : [{"type":"xx","did":"xx","endpoint":0,"event":"xx"}]
     */

    public int sceneId;
    public String name;
    /**
     * The JSON key comes from the annotation. Renaming the field keeps the wire name "actions";
     * editing the annotation changes it.
     */
    @SerializedName("actions")
    public List<TalletroAction> talletroActions;
    @SerializedName("triggers")
    public List<TalletroTrigger> talletroTriggers;

    public static class TalletroAction {

        /**
         * gwId : xxx
         * did : xxx
         * endpoint : 0
         * type : xx
         * method : xx
         * parameter : xx
         */
        public String gwId;
        public String did;
        public int endpoint;
        public String type;
        public String method;
        public String methodName; //方法名称
        public String parameter;
        public String channel;
        /**
         * Read from "devName". TalletroTrigger.deviceName has no annotation, so it reads
         * "deviceName".
         */
        @SerializedName("devName")
        public String deviceName;
    }

    public static class TalletroTrigger {
        /**
         * type : xx
         * did : xx
         * endpoint : 0
         * event : xx
         */
        public String type;
        public String channel;
        public String did;
        public String deviceName;
        public int endpoint;
        public String event;
        public String eventName; //事件名称
    }
}
