package com.mimemex.messageboard_lib.event;

import java.util.Map;

/**
 * Base of the events posted on {@link MsgBoardRxBus}: carries the named parameters of an event.
 */
public class BaseEvent {
    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
