/*
 * Loads history for a group conversation whose id is built from the configured IM id, converting
 * SDK messages into the app's Message objects. getFridgeMessage sends one request for up to 100
 * messages, and only while the held list is empty. On success, addMessage rebuilds the list,
 * skipping deleted, revoked, unconvertible and custom messages. Callers read the result through
 * getMessageList, and isLoad reports whether a load was started and has not failed.
 */
package com.mimemex.messageboard_lib.task.fridge;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.entity.CustomMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.factory.MessageFactory;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import java.util.ArrayList;
import java.util.List;

public class FridgeMessageBoardOldPresenter {
    private static final String TAG = FridgeMessageBoardOldPresenter.class.getSimpleName();
    /**
     * Batch size for the single history request.
     */
    private static final int MAX_COUNT = 100;

    private TIMConversation mFridgeConversation;
    private boolean isLoad = false;
    private final List<Message> mMessageList = new ArrayList<>();

    public FridgeMessageBoardOldPresenter() {
        // The group conversation id is the prefix "viot" followed by ImConfig's IM id.
        mFridgeConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,//会话类型：群组
                "viot" + ImConfig.getInstance().getImId());
    }

    /**
     * 获取历史消息
     */
    public void getFridgeMessage() {
        if (mFridgeConversation != null) {
            // A non-empty list means history is already held, so no request is sent; a success
            // that kept no messages leaves the list empty and allows another request.
            if (mMessageList.size() == 0) {
                isLoad = true;
                mFridgeConversation.getMessage(MAX_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        MsgBoardLogUtils.e(TAG, "获取历史消息失败，code=" + code + ",desc=" + desc);
                        // isLoad is cleared only on error; after a success it stays true.
                        isLoad = false;
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        addMessage(timMessages);
                    }
                });
            }
        }
    }

    private void addMessage(List<TIMMessage> messages) {
        // Clearing first makes each success replace the list rather than append to it.
        mMessageList.clear();
        MessageFactory factory = new MessageFactory();
        for (TIMMessage message : messages) {
            // A null from the factory means the message could not be converted, and it is skipped
            // along with deleted, revoked and CustomMessage entries; the class check is an exact
            // match, so subclasses of CustomMessage are kept.
            Message msg = factory.getMessage(message);
            //已撤回、已删除、此种类型的消息不显示
            if (msg == null
                    || (message.status() == TIMMessageStatus.HasDeleted)
                    || (message.status() == TIMMessageStatus.HasRevoked)
                    || msg.getClass().equals(CustomMessage.class)) {
                continue;
            }
            mMessageList.add(msg);
        }
    }

    /**
     * Returns the internal list itself, so callers see later changes made by addMessage.
     */
    public List<Message> getMessageList() {
        return mMessageList;
    }

    public boolean isLoad() {
        return isLoad;
    }
}
