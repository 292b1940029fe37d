/*
 * Turns a received IM SDK message into one of the library's message entities. The subclass is
 * chosen from the type of the message's first element only. A null, deleted, element-less or
 * invalid message yields null, and so does any element type outside the handled set.
 */
package com.mimemex.messageboard_lib.factory;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.mimemex.messageboard_lib.entity.BaseMessage;
import com.mimemex.messageboard_lib.entity.CustomMessage;
import com.mimemex.messageboard_lib.entity.ImageMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.entity.SystemMessage;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.entity.VideoMessage;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

public class MessageFactory {
    private static final String TAG = "MessageFactory";

    public MessageFactory() {
    }

    /**
     * 解析消息
     */
    public Message getMessage(TIMMessage msg) {
        // Stays null when no branch below matches, and is then returned as-is.
        BaseMessage message = null;
        //异常消息
        if (msg == null || msg.status() == TIMMessageStatus.HasDeleted || msg.getElementCount() == 0) {
            MsgBoardLogUtils.e(TAG, "ele2MessageInfo parameters error");
            return null;
        }
        // Only the first element decides the entity type, but each constructor below receives the
        // whole message, not just this element.
        TIMElem elem = msg.getElement(0);
        if (elem == null || elem.getType() == TIMElemType.Invalid) {
            MsgBoardLogUtils.e(TAG, "ele2MessageInfo parameters error");
            return null;
        }
        // Group tips and group system notices both map to SystemMessage; every other handled type
        // has its own entity class.
        TIMElemType elemType = elem.getType();
        if (elemType == TIMElemType.Text) {
            //文本消息
            message = new TextMessage(msg);
        } else if (elemType == TIMElemType.Custom) {
            //自定义消息
            message = new CustomMessage(msg);
        } else if (elemType == TIMElemType.Image) {
            //图片消息
            message = new ImageMessage(msg);
        } else if (elemType == TIMElemType.Video) {
            //视频消息
            message = new VideoMessage(msg);
        } else if (elemType == TIMElemType.Sound) {
            //语音消息
            message = new SoundMessage(msg);
        } else if (elemType == TIMElemType.GroupTips || elemType == TIMElemType.GroupSystem) {
            //系统消息
            message = new SystemMessage(msg);
        }
        return message;
    }
}
