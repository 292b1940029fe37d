/*
 * Listens for IM SDK refresh callbacks; only the conversation variant acts, and it does so only
 * when an updated conversation passes the peer check below. A null list is ignored, and the plain
 * onRefresh callback does nothing.
 */
package com.mimemex.messageboard_lib.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.mimemex.messageboard_lib.task.MessageConversationManager;

import java.util.List;

public class ImRefreshListener implements TIMRefreshListener {
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // conversations 表示有更新的会话列表
        if(conversations!=null){
            for (TIMConversation timConversation : conversations) {
                if("".equals(timConversation.getPeer())){
                    MessageConversationManager.getInstance().refreshConversation();
                    // Stopping at the first match keeps the manager refresh to at most one call
                    // per callback, however many matching conversations arrive.
                    break;
                }
            }
        }
    }
}
