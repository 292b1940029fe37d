package com.mimemex.messageboard_lib.task;

import android.content.Context;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.entity.CustomMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.factory.MessageFactory;
import com.mimemex.messageboard_lib.utils.MsgBoardPreferenceUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 新消息提示：留言板未显示时收到（或撤回）消息，累计未读消息并通过回调 onMessageTip 交给业务方显示
 */
public class MessageTipHandle {
    private static volatile MessageTipHandle INSTANCE;
    /**
     * Messages not seen yet, newest last. Cleared when a board screen reset the unread sum to 0.
     */
    private final List<Message> mUnreadList = new ArrayList<>();
    private Disposable mDisposable;

    public static MessageTipHandle getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageTipHandle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageTipHandle();
                }
            }
        }
        return INSTANCE;
    }

    private MessageTipHandle() {
    }

    public void subscribe() {
        unSubscribe();
        mDisposable = MsgBoardRxBus.getInstance().register(MsgBoardEvent.class, event -> {
            if (event == null || event.getParams() == null) {
                return;
            }
            if (event.getMsgId() == MsgBoardEvent.MSG_NEW_MESSAGE_TIP) {
                Object list = event.getParams().get(MsgBoardEvent.MSG_NEW_MESSAGE_NAME);
                if (list instanceof List) {
                    onNewMessages((List<TIMMessage>) list);
                }
            } else if (event.getMsgId() == MsgBoardEvent.MSG_REVOKE_MESSAGE_TIP) {
                Object locator = event.getParams().get(MsgBoardEvent.MSG_REVOKE_MESSAGE_NAME);
                if (locator instanceof TIMMessageLocator) {
                    onRevoked((TIMMessageLocator) locator);
                }
            }
        }, Throwable::printStackTrace);
    }

    public void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mUnreadList.clear();
    }

    private void onNewMessages(List<TIMMessage> messages) {
        Context context = ImConfig.getInstance().getContext();
        if (context != null && MsgBoardPreferenceUtils.getInt(context, MsgBoardPreferenceUtils.SP_KEY_UNREAD_SUM, 0) == 0) {
            mUnreadList.clear();
        }
        MessageFactory factory = new MessageFactory();
        boolean added = false;
        for (TIMMessage timMessage : messages) {
            if (timMessage == null || timMessage.isSelf()) {
                continue;
            }
            Message message = factory.getMessage(timMessage);
            if (message == null) {
                continue;
            }
            // custom types 0 (read all) and 1 (voice played) are notices, not messages
            if (message instanceof CustomMessage) {
                int type = ((CustomMessage) message).getCustomType();
                if (type == CustomMessage.CUSTOM_TYPE_ALL || type == CustomMessage.CUSTOM_TYPE_SOUND) {
                    continue;
                }
            }
            mUnreadList.add(message);
            added = true;
        }
        if (added) {
            notifyTip();
        }
    }

    private void onRevoked(TIMMessageLocator locator) {
        Iterator<Message> iterator = mUnreadList.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            Message message = iterator.next();
            if (message.getMessage() != null && message.getMessage().checkEquals(locator)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyTip();
        }
    }

    private void notifyTip() {
        Context context = ImConfig.getInstance().getContext();
        if (context != null) {
            MsgBoardPreferenceUtils.setInt(context, MsgBoardPreferenceUtils.SP_KEY_UNREAD_SUM, mUnreadList.size());
        }
        MessageEntity entity = new MessageEntity();
        entity.setMsgNum(mUnreadList.size());
        entity.setMessageList(new ArrayList<>(mUnreadList));
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onMessageTip(entity);
        }
    }
}
