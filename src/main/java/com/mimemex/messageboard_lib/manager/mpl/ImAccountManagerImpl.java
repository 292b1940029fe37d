/*
 * Implements the IM account facade over the IM SDK. It registers listeners in the user config,
 * updates the self profile, and logs in and out through MimemexTIMManager. It also creates or
 * joins the optional old board group and one group per family listed in ImConfig. The old group's
 * ID is the user ID and each family group's ID is its family ID, so create and join target the
 * same IDs. Group requests are all issued at once, and only the callback for the last family index
 * reports a result to the observer.
 */
package com.mimemex.messageboard_lib.manager.mpl;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;
import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.ImConnectListener;
import com.mimemex.messageboard_lib.event.ImFriendShipListener;
import com.mimemex.messageboard_lib.event.ImGroupEventListener;
import com.mimemex.messageboard_lib.event.ImRefreshListener;
import com.mimemex.messageboard_lib.event.ImUserStatusListener;
import com.mimemex.messageboard_lib.event.MessageRevokedListener;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.factory.TerminalFactory;
import com.mimemex.messageboard_lib.manager.ImAccountManager;
import com.mimemex.messageboard_lib.task.MessageFamilyManager;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.tencent_im_app.MimemexTIMManager;
import com.mimemex.tencent_im_app.MimemexTIMObserverWapper;

import java.util.List;

public class ImAccountManagerImpl extends ImAccountManager {
    private static final String TAG = "ImAccountManagerImpl";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ImAccountManagerImpl INSTANCE;

    public static ImAccountManagerImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (ImAccountManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImAccountManagerImpl();
                }
            }
        }
        return INSTANCE;
    }

    public void setMessageBoardConfig() {
        // Registers user-status, connection, friendship, group-event, revoke and refresh listeners
        // in one config, with default group settings. It is then handed to the SDK through
        // setUserConfig.
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new ImUserStatusListener());
        userConfig.setConnectionListener(new ImConnectListener());
        userConfig.setFriendshipListener(new ImFriendShipListener());
        TIMGroupSettings groupSettings = new TIMGroupSettings();
        userConfig.setGroupSettings(groupSettings);
        userConfig.setGroupEventListener(new ImGroupEventListener());
        userConfig.setMessageRevokedListener(MessageRevokedListener.getInstance());
        userConfig.setRefreshListener(new ImRefreshListener());
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    public void setUserInfo() {
        TerminalFactory terminalFactory = new TerminalFactory();
        // Both callbacks run the same follow-up, so a failed profile update still joins the
        // conversation and creates groups. createGroup gets a null observer here, so no group
        // result is reported.
        TIMFriendshipManager.getInstance().modifySelfProfile(terminalFactory.getUserInfo(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                MsgBoardLogUtils.e(TAG, "modifyProfile failed: " + code + " desc" + desc);
                MessageFamilyManager.getInstance().joinConversation();
                ImAccountManager.getInstance().createGroup(null);
            }

            @Override
            public void onSuccess() {
                MsgBoardLogUtils.d(TAG, "modifyProfile success");
                MessageFamilyManager.getInstance().joinConversation();
                ImAccountManager.getInstance().createGroup(null);
            }
        });
    }

    public void loginIm(String userId, String userSig, MimemexTIMObserverWapper<Boolean> observer) {
        // Wraps the caller's observer so the wrapper's own onNext and onError run first, then
        // forwards each result unchanged. The observer must not be null, since it is called
        // without a check.
        MimemexTIMManager.getInstance().userTencentIMLogin(userId, userSig, new MimemexTIMObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                observer.onNext(aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                observer.onError(e);
            }
        });
    }

    public void logoutIm(MimemexTIMObserverWapper<Boolean> observer) {
        // Passes true as the first argument to userLogout, then relays results the same way
        // loginIm does.
        MimemexTIMManager.getInstance().userLogout(true, new MimemexTIMObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                observer.onNext(aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                observer.onError(e);
            }
        });
    }

    public void createGroup(MsgObserverWrapper<Boolean> observerWrapper) {
        TerminalFactory terminalFactory = new TerminalFactory();
        //旧留言板群
        if (ImConfig.getInstance().isShowOldGroup()) {
            // The old board group uses the user ID as its group ID and "旧留言板" as its name. Its
            // outcome is only logged and never reaches observerWrapper.
            TIMGroupManager.getInstance().createGroup(terminalFactory.getGroupInfo(ImConfig.getInstance().getUserId(), "旧留言板"), new TIMValueCallBack<String>() {
                @Override
                public void onError(int code, String desc) {
                    MsgBoardLogUtils.e(TAG, "创建群" + ImConfig.getInstance().getUserId() + "失败，code=" + code + ",desc=" + desc);
                }

                @Override
                public void onSuccess(String groupId) {
                    MsgBoardLogUtils.d(TAG, "创建群" + ImConfig.getInstance().getUserId() + "成功");
                }
            });
        }

        //家庭群
        List<FamilyGroup> familyGroups = ImConfig.getInstance().getFamilyGroups();
        // A null family list ends the call without notifying observerWrapper. An empty list also
        // sends no result, since no callback is ever created.
        if (familyGroups == null){
            MsgBoardLogUtils.e(TAG,"getFamilyGroups null");
            return;
        }
        // One createGroup request goes out per family without waiting for the previous one. Only
        // the callback whose index equals size - 1 reports to observerWrapper, while earlier
        // families only log.
        for (int i = 0; i < familyGroups.size(); i++) {
            // finalI is an effectively final copy of i, so the anonymous callbacks can capture it.
            int finalI = i;
            TIMGroupManager.getInstance().createGroup(terminalFactory.getGroupInfo(familyGroups.get(finalI).getFamilyId(), familyGroups.get(finalI).getFamilyName()), new TIMValueCallBack<String>() {
                @Override
                public void onError(int errorCode, String desc) {
                    MsgBoardLogUtils.e(TAG, "创建群" + familyGroups.get(finalI).getFamilyId() + "失败，code=" + errorCode + ",desc=" + desc);
                    // Error code 10021 switches to joining that family's group, and the observer
                    // is passed on only for the last index, so the join result becomes the
                    // reported result. Example with three families: an error at index 2 joins with
                    // observerWrapper, while an error at index 0 joins with null.
                    if (errorCode == 10021) {
                        joinSingleGroup(familyGroups.get(finalI).getFamilyId(), finalI == familyGroups.size() - 1 ? observerWrapper : null);
                    } else if (errorCode == 10025) {
                        // For the last index, code 10025 reports true and any other code reports
                        // false.
                        if (finalI == familyGroups.size() - 1 && observerWrapper != null) {
                            observerWrapper.onNext(true);
                        }
                    } else {
                        if (finalI == familyGroups.size() - 1 && observerWrapper != null) {
                            observerWrapper.onNext(false);
                        }
                    }
                }

                @Override
                public void onSuccess(String groupId) {
                    MsgBoardLogUtils.e(TAG, "创建群" + familyGroups.get(finalI).getFamilyId() + "成功");
                    if (finalI == familyGroups.size() - 1 && observerWrapper != null) {
                        observerWrapper.onNext(true);
                    }
                }
            });
        }
    }

    public void joinGroup(MsgObserverWrapper<Boolean> observerWrapper) {
        //旧留言板群
        if (ImConfig.getInstance().isShowOldGroup()) {
            // Join requests carry an empty reason string, and the old group's result is only
            // logged.
            TIMGroupManager.getInstance().applyJoinGroup(ImConfig.getInstance().getUserId(), "", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    MsgBoardLogUtils.e(TAG, "old group applyJoinGroup error，code = " + code + "，desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    MsgBoardLogUtils.d(TAG, "old group applyJoinGroup suc");
                }
            });
        }

        //家庭群
        List<FamilyGroup> familyIds = ImConfig.getInstance().getFamilyGroups();
        if (familyIds == null){
            MsgBoardLogUtils.e(TAG,"getFamilyGroups null");
            return;
        }
        for (int i = 0; i < familyIds.size(); i++) {
            int finalI = i;
            // Uses the family ID as the group ID, matching createGroup. Only the last index
            // reports, and an error with code 10013 still reports true.
            TIMGroupManager.getInstance().applyJoinGroup(familyIds.get(i).getFamilyId(), "", new TIMCallBack() {
                @Override
                public void onError(int errorCode, String desc) {
                    MsgBoardLogUtils.e(TAG, "applyJoinGroup error，code = " + errorCode + "，desc = " + desc);
                    if (finalI == familyIds.size() - 1 && observerWrapper != null) {
                        observerWrapper.onNext(errorCode == 10013);
                    }
                }

                @Override
                public void onSuccess() {
                    MsgBoardLogUtils.i(TAG, "join group success");
                    if (finalI == familyIds.size() - 1 && observerWrapper != null) {
                        observerWrapper.onNext(true);
                    }
                }
            });
        }

    }

    /**
     * Single join used by createGroup's fallback. observerWrapper may be null, in which case the
     * outcome is only logged, and code 10013 reports true just as in joinGroup.
     */
    public void joinSingleGroup(String familyId, MsgObserverWrapper<Boolean> observerWrapper) {
        TIMGroupManager.getInstance().applyJoinGroup(familyId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                MsgBoardLogUtils.e(TAG, "applyJoinGroup error，code = " + code + "，desc = " + desc);
                if (observerWrapper != null) {
                    observerWrapper.onNext(code == 10013);
                }
            }

            @Override
            public void onSuccess() {
                MsgBoardLogUtils.i(TAG, "join group success");
                if (observerWrapper != null) {
                    observerWrapper.onNext(true);
                }
            }
        });
    }
}
