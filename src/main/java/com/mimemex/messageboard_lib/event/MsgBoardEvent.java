/*
 * Serves as the single event class for board traffic on MsgBoardRxBus. The int constants are event
 * ids, and subscribers tell events apart by getMsgId. The String constants are keys into the
 * params map that the posting listeners fill.
 */
package com.mimemex.messageboard_lib.event;

public class MsgBoardEvent extends BaseEvent {

    /**新消息*/
    public static final int MSG_NEW_MESSAGE = 10001;
    /**
     * NewMessageListener stores the message list under this key for both MSG_NEW_MESSAGE and
     * MSG_NEW_MESSAGE_TIP.
     */
    public static final String MSG_NEW_MESSAGE_NAME = "messageList";

    /**选择照片通知*/
    public static final int MSG_CHOOSE_PHOTO = 10002;
    public static final String MSG_CHOOSE_PHOTO_NAME = "path";
    public static final String MSG_CHOOSE_PHOTO_EXTRA = "extra";

    /**保存了草图*/
    public static final int MSG_SAVE_SKETCH = 10003;

    /**撤回消息*/
    public static final int MSG_REVOKE_MESSAGE = 10004;
    /**
     * MessageRevokedListener stores the revoke locator under this key for both MSG_REVOKE_MESSAGE
     * and MSG_REVOKE_MESSAGE_TIP.
     */
    public static final String MSG_REVOKE_MESSAGE_NAME = "TIMMessageLocator";

    /**新消息提醒*/
    public static final int MSG_NEW_MESSAGE_TIP = 10005;

    /**消息已撤回通知*/
    public static final int MSG_REVOKE_MESSAGE_TIP = 10006;

    /**发送消息*/
    public static final int MSG_SEND = 10007;
    public static final String MSG_SEND_NAME = "message";

    /**消息发送成功*/
    public static final int MSG_SEND_SUCCESS = 10008;

    /**没有更多的未读消息了*/
    public static final int MSG_UNREAD_END = 10009;

    private static final int MSG_BASE = 10000;

    private int msgId;

    /**
     * The caller chooses the id, normally one of the constants above, since every board event
     * shares this one class.
     */
    public MsgBoardEvent(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
