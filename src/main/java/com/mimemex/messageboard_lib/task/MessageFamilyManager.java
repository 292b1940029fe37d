package com.mimemex.messageboard_lib.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.manager.ImAccountManager;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 家庭留言板列表：每个家庭一个群会话（外加旧留言板群），列表按家庭顺序，当前家庭排在最后
 */
public class MessageFamilyManager implements MessageBoardFamilyContract.IPresenter {
    private static final String TAG = MessageFamilyManager.class.getSimpleName();
    private static volatile MessageFamilyManager INSTANCE;

    private MessageBoardFamilyContract.IView mView;
    private Disposable mDisposable;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static MessageFamilyManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageFamilyManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageFamilyManager();
                }
            }
        }
        return INSTANCE;
    }

    private MessageFamilyManager() {
        initListener();
    }

    /**
     * Creates the groups (joining those that exist), then refreshes the list.
     */
    @Override
    public void initConversation() {
        ImAccountManager.getInstance().createGroup(new MsgObserverWrapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                getMessageList();
            }
        });
    }

    /**
     * New and revoked messages change the last message and unread counts, so the list is
     * refreshed while a view is set.
     */
    @Override
    public void initListener() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = MsgBoardRxBus.getInstance().register(MsgBoardEvent.class, event -> {
            if (event == null || mView == null) {
                return;
            }
            if (event.getMsgId() == MsgBoardEvent.MSG_NEW_MESSAGE || event.getMsgId() == MsgBoardEvent.MSG_REVOKE_MESSAGE) {
                getMessageList();
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public Single<List<TIMConversation>> fetchConversations() {
        return Single.fromCallable(() -> {
            List<TIMConversation> list = new ArrayList<>();
            for (String groupId : getGroupIds()) {
                list.add(getTimConversation(groupId));
            }
            return list;
        });
    }

    @Override
    public void resetConversation() {
        mView = null;
    }

    /**
     * Joins the family groups (and the old board group), then refreshes the list.
     */
    @Override
    public void joinConversation() {
        ImAccountManager.getInstance().joinGroup(new MsgObserverWrapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                getMessageList();
            }
        });
    }

    /**
     * The old message board's group, whose id is the user id; null without a user.
     */
    @Override
    public TIMConversation getUserIdTIMConversation() {
        String userId = ImConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, userId);
    }

    @Override
    public TIMConversation getTimConversation(String ownerId) {
        if (TextUtils.isEmpty(ownerId)) {
            return null;
        }
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, ownerId);
    }

    /**
     * Loads the details of the groups and hands the groups that exist, with their conversations
     * in the same order, to the view.
     */
    @Override
    public void getMessageList() {
        List<String> groupIds = getGroupIds();
        if (groupIds.isEmpty()) {
            show(new ArrayList<>(), new ArrayList<>());
            return;
        }
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                MsgBoardLogUtils.e(TAG, "getGroupInfo failed, code = " + code + ", desc = " + desc);
                show(new ArrayList<>(), new ArrayList<>());
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                List<TIMGroupDetailInfoResult> groups = new ArrayList<>();
                List<TIMConversation> conversations = new ArrayList<>();
                if (results != null) {
                    for (TIMGroupDetailInfoResult result : results) {
                        if (result.getResultCode() == 0) {
                            groups.add(result);
                            conversations.add(getTimConversation(result.getGroupId()));
                        }
                    }
                }
                show(groups, conversations);
            }
        });
    }

    private void show(List<TIMGroupDetailInfoResult> groups, List<TIMConversation> conversations) {
        mHandler.post(() -> {
            if (mView != null) {
                mView.showFamily(groups, conversations);
            }
        });
    }

    /**
     * The old board group first (when shown), then the families, the current family last.
     */
    private List<String> getGroupIds() {
        List<String> ids = new ArrayList<>();
        if (ImConfig.getInstance().isShowOldGroup() && !TextUtils.isEmpty(ImConfig.getInstance().getUserId())) {
            ids.add(ImConfig.getInstance().getUserId());
        }
        List<FamilyGroup> familyGroups = ImConfig.getInstance().getFamilyGroups();
        String current = ImConfig.getInstance().getCurrentFamilyId();
        if (familyGroups != null) {
            for (FamilyGroup group : familyGroups) {
                if (group.getFamilyId() != null && !group.getFamilyId().equals(current) && !ids.contains(group.getFamilyId())) {
                    ids.add(group.getFamilyId());
                }
            }
            for (FamilyGroup group : familyGroups) {
                if (group.getFamilyId() != null && group.getFamilyId().equals(current) && !ids.contains(current)) {
                    ids.add(current);
                }
            }
        }
        return ids;
    }

    @Override
    public void onDestroy() {
        setView(null);
    }

    @Override
    public void setView(MessageBoardFamilyContract.IView view) {
        mView = view;
    }
}
