/*
 * Contract between the message-board view and its presenter: the view receives message lists and
 * unread counts, while the presenter loads and manages conversations, sends, deletes and revokes
 * messages, and controls sound.
 */
package com.mimemex.messageboard_lib.task;

import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;

import java.util.List;

public interface MessageBoardContract {
    interface IView extends IBaseView {
        int REQUEST_CODE = 1001;

        void showMessage(List<Message> message);

        void showUnReadMessage(int total);
    }

    interface IPresenter extends IBasePresenter<IView> {
        void getMessage();

        void getMessageList();

        void initConversation();

        void refreshConversation();

        void initListener();

        void joinConversation();

        void resetConversation();

        /**
         * One overload takes a built Message, which BaseMsgBoardFragment uses for text and
         * resends; the other takes a MessageEntity.
         */
        void sendMessage(Message message);

        void sendMessage(MessageEntity entity);

        void deleteMessage(Message message);

        void revokeMessage(Message message);

        /**
         * Sound results come back through the given observer wrapper, not through a return value.
         */
        void startSound(MsgObserverWrapper<Long> wrapper);

        void playSound(MsgObserverWrapper<Boolean> wrapper);

        void stopSound();

        void notifyTerminalReadAll();
    }
}
