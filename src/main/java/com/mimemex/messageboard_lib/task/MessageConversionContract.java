package com.mimemex.messageboard_lib.task;

import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * 家庭会话（聊天界面）契约
 */
public interface MessageConversionContract {

    interface IView extends IBaseView {
        //显示消息
        void showMessage(List<Message> message);

        //显示未读消息提示
        void showUnReadMessage();
    }

    interface IPresenter extends IBasePresenter<IView> {
        //注册消息事件
        void initListener();

        //获取message之前的历史消息，null为最新一页
        void getMessage(TIMMessage message);

        //加载更多
        void loadMoreMessage();

        //发送消息
        void sendMessage(Message message);

        //发送消息实体
        void sendMessage(MessageEntity message);

        //撤回消息
        void revokeMessage(Message message);

        //删除消息
        void deleteMessage(Message message);

        //开始录音
        void startSound(MsgObserverWrapper<Long> callback);

        //停止录音
        void stopSound();

        //初始化会话
        void initConversation(TIMConversation conversation, String familyId, String familyName);

        //播放录音
        void playSound(MsgObserverWrapper<Boolean> wrapper);

        //重建显示的消息列表
        void getMessageList(boolean isNeedUnread);

        //刷新会话
        void refreshConversation();

        //显示中的消息
        List<Message> getShowMessageList();

        //未读数
        long getUnreadMessage();

        //是否滚动到最新
        boolean isShowLast();
    }
}
