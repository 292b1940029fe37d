// Stand-in for the Qihoo live cloud upload SDK: upload settings read from the cloud-control JSON
// (fileSizeThreshhold in KB, queueNum), with defaults when absent.
package com.qihoo.livecloud.upload.config;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUploadControl {
    public static String defaultDomain = "";

    private int fileSizeThreshhold = 5000;
    private int queueNum = 3;

    public static SDKUploadControl fromJsonString(String json) {
        SDKUploadControl control = new SDKUploadControl();
        if (json == null || json.isEmpty()) {
            return control;
        }
        try {
            JSONObject jo = new JSONObject(json);
            control.fileSizeThreshhold = jo.optInt("fileSizeThreshhold", control.fileSizeThreshhold);
            control.queueNum = jo.optInt("queueNum", control.queueNum);
        } catch (JSONException e) {
            // keep the defaults
        }
        return control;
    }

    public int getFileSizeThreshhold() {
        return fileSizeThreshhold;
    }

    public int getQueueNum() {
        return queueNum;
    }
}
