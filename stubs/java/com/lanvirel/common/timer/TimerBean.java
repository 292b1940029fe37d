// Stand-in for the MIoT SDK: a device timer as the cloud returns it (filled by Gson from the
// timer JSON: us_id, name, identify, st_id, setting, authed).
package com.lanvirel.common.timer;

import java.util.List;
import java.util.Map;

public class TimerBean {
    private long us_id;
    private String name;
    private String identify;
    private int st_id;
    private Map<String, Object> setting;
    private List<String> authed;

    public long getUs_id() {
        return us_id;
    }

    public String getName() {
        return name;
    }

    public String getIdentify() {
        return identify;
    }

    public int getSt_id() {
        return st_id;
    }

    public Map<String, Object> getSetting() {
        return setting;
    }

    public List<String> getAuthed() {
        return authed;
    }
}
