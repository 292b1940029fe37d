/*
 * Defines the contract between the family message-board screen and its presenter: the view
 * displays group details with their conversations, and the presenter sets up, fetches, refreshes
 * and joins conversations.
 */
package com.mimemex.messageboard_lib.task;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

/**
 * 约定消息家庭界面必须实现的功能(逻辑和view的约定)
 */
public interface MessageBoardFamilyContract {
    interface IView extends IBaseView {
        int REQUEST_CODE = 1001;

        //显示家庭
        void showFamily(List<TIMGroupDetailInfoResult> newTimGroupDetailInfoResults, List<TIMConversation> newTimConversations);

    }

    /**
     * fetchConversations returns an RxJava Single, so callers choose schedulers and must subscribe
     * to trigger the fetch.
     */
    interface IPresenter extends IBasePresenter<IView> {
        //初始化会话
        void initConversation();

        void initListener();

        //获取会话列表
        Single<List<TIMConversation>> fetchConversations();

        //刷新会话
        void resetConversation();

        //加入会话
        void joinConversation();

        //获取旧留言板会话
        TIMConversation getUserIdTIMConversation();

        //获取群组会话
        TIMConversation getTimConversation(String ownerId);

        //获取消息列表
        void getMessageList();
    }
}
