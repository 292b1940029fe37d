/*
 * Turns IM SDK revoke callbacks into MsgBoardEvent posts on MsgBoardRxBus, using one shared
 * instance. Every revoke posts MSG_REVOKE_MESSAGE carrying the locator. When ImManager reports the
 * board is not shown, it then checks the top activity. If that activity's class matches the
 * configured message board class, it wakes the screen and posts no tip; otherwise it also posts
 * MSG_REVOKE_MESSAGE_TIP.
 */
package com.mimemex.messageboard_lib.event;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.utils.ScreenWakeUtils;

import java.util.HashMap;

public class MessageRevokedListener implements TIMMessageRevokedListener {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MessageRevokedListener INSTANCE;
    public static MessageRevokedListener getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (MessageRevokedListener.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new MessageRevokedListener();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator locator) {
        post(locator, MsgBoardEvent.MSG_REVOKE_MESSAGE);
        if (!ImManager.getInstance().isShow()) {//不是显示界面
            Activity topActivity = ActivityUtils.getTopActivity();
            if (ImConfig.getInstance().getContext() != null && topActivity != null) {//设置过context并且，顶部有activity
                // Classes are compared by name; when they match, the screen is woken and the tip
                // post below is skipped by returning.
                if (ImConfig.getInstance().getMessageBoardClass().getName().equals(ActivityUtils.getTopActivity().getClass().getName())) {//处在消息界面，点亮屏幕
                    ScreenWakeUtils.screenOn();
                    return;
                }
            }
            // Reached when no context is configured, there is no top activity, or the top activity
            // is some other class.
            post(locator, MsgBoardEvent.MSG_REVOKE_MESSAGE_TIP);
        }
    }

    /**
     * Wraps the locator in a one-entry map under MSG_REVOKE_MESSAGE_NAME; subscribers must read it
     * back with that same key for both the revoke and the tip event.
     */
    private void post(TIMMessageLocator locator,int id){
        MsgBoardEvent msgBoardEvent = new MsgBoardEvent(id);
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(MsgBoardEvent.MSG_REVOKE_MESSAGE_NAME,locator);
        msgBoardEvent.setParams(map);
        MsgBoardRxBus.getInstance().post(msgBoardEvent);
    }
}
