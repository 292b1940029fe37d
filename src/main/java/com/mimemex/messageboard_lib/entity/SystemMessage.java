/*
 * Turns a group tip element into display text. A join or quit tip becomes the operator's nickname
 * followed by a fixed suffix; anything else gets the generic label.
 */
package com.mimemex.messageboard_lib.entity;

import android.text.TextUtils;

import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

/**
 * 系统消息类
 */
public class SystemMessage extends BaseMessage {
    /**
     * TAG
     */
    private static final String TAG = "SystemMessage";


    public SystemMessage(TIMMessage msg) {
        super(msg);
    }

    /**
     * 获取系统提示消息
     *
     * @return str
     */
    public String getSystemMessage() {
        String tips = "系统消息";
        // Element 0 must be a group tip element; a null element keeps the generic label.
        TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) mMessage.getElement(0);
        if (null != tipsElem) {
            MsgBoardLogUtils.d(TAG, "subType" + tipsElem.getTipsType());
            if (tipsElem.getTipsType() == TIMGroupTipsType.Join) {
                String nickName = tipsElem.getOpUserInfo().getNickName();
                // An empty or null nickname becomes "", so the text is just the suffix rather than
                // beginning with null.
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "";
                }
                tips = nickName + "加入群聊";
            } else if (tipsElem.getTipsType() == TIMGroupTipsType.Quit) {
                String nickName = tipsElem.getOpUserInfo().getNickName();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "";
                }
                tips = nickName + "退出群聊";
            }else {
                tips = "系统消息";
            }
        }
        return tips;
    }
}
