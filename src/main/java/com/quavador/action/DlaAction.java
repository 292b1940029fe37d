/*
 * Maps wire action strings to enum constants, each holding a string value, an optional bound class
 * and an integer type, and resolves incoming strings back to constants through fromValue. The
 * constructor sets the three public fields, and the getters return them unchanged.
 */
package com.quavador.action;

import android.text.TextUtils;

import com.quavador.model2.AddressInfo;
import com.quavador.model2.ApiResult;
import com.quavador.model2.ChannelInfo2;
import com.quavador.model2.ChatReadAction;
import com.quavador.model2.MediaItemList;
import com.quavador.model2.Payload;
import com.quavador.model2.Priority2;
import com.quavador.model2.RetryCount;
import com.quavador.model2.Revision;
import com.quavador.model2.Sequence;
import com.quavador.model2.TextItemList;
import com.quavador.model2.Threshold;
import com.quavador.model2.Timeout;
import com.quavador.model2.TokenInfo;

/**
 * 完整的action列表
 */
public enum DlaAction {

    
    FIRST_ONLINE("first_online", null, 1),
    

    APP_UNBIND("app_unbind", null, 1),
    

    ONLINE("online", null, 1),
    

    BLUETOOTH("bluetooth", Timeout.class, 1),
    

    SOUND("sound", RetryCount.class, 1),
    

    PLAY_PREV("prev", null, 1),
    

    PLAY_NEXT("next", null, 1),
    

    PLAY_SUSPEND("suspend", null, 1),
    

    PLAY_CONTINUE("continue_play", null, 1),
    

    PLAY_DONE("play_done", null, 1),
    

    PLAY_DRAG("drag", Priority2.class, 1),
    

    PLAY_MODE("play_mode", Sequence.class, 1),
    

    PLAY_DUI_SONG("play_dui", TokenInfo.class, 1),
    

    BOX_LIKE("box_like", ChannelInfo2.class, 1),
    

    BOX_CANCEL_LIKE("box_cancel_like", AddressInfo.class, 1),
    

    PLAY_LIKE("like_play", null, 1),
    

    DUI_REMIND_ADDITION("add_dui_remind", MediaItemList.class, 1),
    

    DUI_REMIND_DELETION("del_dui_remind", TextItemList.class, 1),
    

    QUERY_VOICE_UNREAD_MSG("query_unread", null, 1),
    

    QUERY_CHAT_UNREAD_MSG("query_chat_unread", ApiResult.class, 1),
    

    CHAT_READ("chat_read", ChatReadAction.class, 1),
    

    SPEECH_PLAY("speech_play", null, 1),
    

    WAKEUP_STATE("wake_up", Threshold.class, 1),
    

    CHILD_IDENTIFICATION("child_identification", Revision.class, 1),
    

    /**
     * CUSTOM_CONTENT and CUSTOM_CONTROL share the Payload class and differ only in type, 2 and 3;
     * every other entry uses type 1.
     */
    CUSTOM_CONTENT("custom_content", Payload.class, 2),
    

    CUSTOM_CONTROL("custom_control", Payload.class, 3);

    public String value;
    /**
     * Null for entries declared without a class, such as ONLINE, so callers reading it must check
     * for null first.
     */
    public Class bindClazz;
    public int type;

    DlaAction(String value, Class bindClazz, int type) {
        this.value = value;
        this.bindClazz = bindClazz;
        this.type = type;
    }

    public Class getBindClazz() {
        return bindClazz;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first entry whose value equals the
     * argument, for example "drag" gives PLAY_DRAG. TextUtils.equals would match two nulls, but no
     * entry has a null value, so a null or unknown string such as "stop" falls through to null,
     * which callers must handle.
     */
    public static DlaAction fromValue(String value) {
        for (DlaAction action : DlaAction.values()) {
            if (TextUtils.equals(action.value, value)) {
                return action;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Concatenates the class object directly, so an entry without a bound class prints
        // bindClazz=null.
        return "DLAAction{" +
                "value='" + value + '\'' +
                ", bindClazz=" + bindClazz +
                ", type=" + type +
                '}';
    }
}
