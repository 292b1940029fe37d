/*
 * Turns IM SDK new-message callbacks into MsgBoardEvent posts on MsgBoardRxBus, using one shared
 * instance. Each non-empty batch is posted as MSG_NEW_MESSAGE. When ImManager reports the board is
 * not shown, it then checks the top activity. If that activity is the configured message board
 * class, it wakes the screen; otherwise it logs and posts MSG_NEW_MESSAGE_TIP with the same list.
 * It returns false on every path.
 */
package com.mimemex.messageboard_lib.event;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.ScreenWakeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMessageListener implements TIMMessageListener {

    private static final String TAG = NewMessageListener.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NewMessageListener INSTANCE;
    public static NewMessageListener getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (NewMessageListener.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new NewMessageListener();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // msgs must not be null, because the ArrayList copy constructor throws on null;
        // subscribers receive this copy rather than the SDK's list.
        List<TIMMessage> messageList = new ArrayList<>(msgs);
        // An empty batch posts nothing and returns at once.
        if (messageList.size() == 0) {
            return false;
        }
        // The tip event below carries this same list instance, so a subscriber that changes it
        // affects the other event's payload.
        post(messageList, MsgBoardEvent.MSG_NEW_MESSAGE);

        if (!ImManager.getInstance().isShow()) {//不是显示界面
            Activity topActivity = ActivityUtils.getTopActivity();
            if (ImConfig.getInstance().getContext() != null && topActivity != null) {//设置过context并且，顶部有activity
                // Classes are compared by name; on a match, the screen is woken and the tip is
                // skipped.
                if (ImConfig.getInstance().getMessageBoardClass().getName().equals(topActivity.getClass().getName())) {//处在消息界面，点亮屏幕
                    ScreenWakeUtils.screenOn();
                    return false;
                }
            }
            MsgBoardLogUtils.d(TAG,"MSG_NEW_MESSAGE_TIP====");
            // Reached when no context is configured, there is no top activity, or another activity
            // is on top.
            post(messageList, MsgBoardEvent.MSG_NEW_MESSAGE_TIP);

        }
        return false;
    }

    /**
     * Wraps the list in a one-entry map under MSG_NEW_MESSAGE_NAME before posting to the shared
     * bus.
     */
    private void post(List<TIMMessage> msgs, int id) {
        MsgBoardEvent msgBoardEvent = new MsgBoardEvent(id);
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(MsgBoardEvent.MSG_NEW_MESSAGE_NAME, msgs);
        msgBoardEvent.setParams(map);
        MsgBoardRxBus.getInstance().post(msgBoardEvent);
    }
}
