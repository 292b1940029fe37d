/*
 * Keeps one group-chat message board in sync between the IM SDK and a view. It loads history in
 * pages of twenty, sends text, image, sound and custom messages, and rebuilds a filtered display
 * list after each change. Raw SDK messages are kept in allMessages, and mMessageList holds the
 * wrapped messages that are actually shown. notifyMessage filters the first list into the second,
 * and showMessage passes the result to the widget callback and to the attached view. Events on the
 * library's Rx bus add incoming messages, send picked photos or entities, and remove deleted
 * messages. Paging, sending, revoking and deleting do nothing until initConversation,
 * joinConversation or getMessageList has set up mConversation.
 */
package com.mimemex.messageboard_lib.task;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.entity.CustomMessage;
import com.mimemex.messageboard_lib.entity.ImageMessage;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.entity.UnReadMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.event.NewMessageListener;
import com.mimemex.messageboard_lib.factory.MessageFactory;
import com.mimemex.messageboard_lib.manager.ImAccountManager;
import com.mimemex.messageboard_lib.task.fridge.FridgeMessageBoardOldPresenter;
import com.mimemex.messageboard_lib.utils.MediaUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.MsgBoardPreferenceUtils;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;
import com.mimemex.messageboard_lib.utils.recorder.AudioRecorderUtil;
import com.mimemex.messageboard_lib.utils.recorder.IRecorder;
import com.mimemex.messageboard_lib.utils.recorder.RecorderUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. Its state (conversation, message caches, recorder, subscriptions)
 * outlives any single view, and only resetConversation clears it.
 */
public class MessageBoardPresenter implements MessageBoardContract.IPresenter {
    private static final String TAG = MessageBoardPresenter.class.getSimpleName();

    /**
     * Page size for each history request, and also the number of visible messages that paging
     * tries to reach before it stops fetching older pages.
     */
    private static final int MAX_COUNT = 20;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built presenter.
     */
    private static volatile MessageBoardContract.IPresenter INSTANCE;
    /**
     * Wrapped messages in display order, after expired, revoked, deleted and hidden custom types
     * have been filtered out; this is the list that is handed to the view.
     */
    private final List<Message> mMessageList = new ArrayList<>();
    /**
     * Sound message ids collected from custom messages; notifyMessage uses them to set customInt
     * to 1 on the matching displayed messages.
     */
    private final List<String> msgIdList = new ArrayList<>();

    private MessageBoardContract.IView mView;
    private CompositeDisposable mCompositeDisposable;
    private IRecorder mRecorder;
    private String groupId;

    private TIMConversation mConversation;

    /**
     * Anchor of the history page currently being requested, so the same page is not requested twice.
     */
    private TIMMessage mLoadingAnchor;

    /**
     * Raw SDK messages. New and sent ones are inserted at index 0, and history pages are appended
     * at the end, so the last element is the anchor for the next older page. Copy-on-write
     * iteration works on a snapshot, which lets the delete event remove an element inside its
     * for-each loop.
     */
    private final CopyOnWriteArrayList<TIMMessage> allMessages = new CopyOnWriteArrayList<>();

    /**
     * Only created for the FRIDGE terminal; when a history page comes back empty, it supplies
     * older messages that are appended to the display list.
     */
    private FridgeMessageBoardOldPresenter mFridgePresenter;

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the lock once the
     * instance exists, and the second test inside the lock stops two racing threads from each
     * building one.
     */
    public static MessageBoardContract.IPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageBoardPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageBoardPresenter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Subscribes to the bus and registers the SDK new-message listener once, because the
     * constructor only runs for the singleton; the fridge helper exists only on FRIDGE terminals.
     */
    private MessageBoardPresenter() {
        initListener();
        TIMManager.getInstance().addMessageListener(NewMessageListener.getInstance());
        if (ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE) {
            mFridgePresenter = new FridgeMessageBoardOldPresenter();
        }
    }

    /**
     * 留言板消息更新事件
     */
    @Override
    public void initListener() {
        // Clearing first means that calling initListener again replaces the bus subscription
        // instead of stacking a second one.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        add(MsgBoardRxBus.getInstance().register(MsgBoardEvent.class, event -> {
            if (event == null) {
                return;
            }
            // Event 10001 carries a list of TIMMessage under "messageList". They are placed at the
            // front of allMessages, and the display list is rebuilt from scratch.
            if (event.getMsgId() == 10001) {
                if (event.getParams() != null && event.getParams().get("messageList") != null) {
                    List<TIMMessage> list = (List<TIMMessage>) event.getParams().get("messageList");
                    if (list != null) {
                        allMessages.addAll(0, list);
                        getMessageList();
                    }

                }
            } else if (event.getMsgId() == 10002) {
                //发送消息框通知发送照片
                if (event.getParams() != null && event.getParams().get("path") != null) {
                    //发送信息
                    List<String> pathList = (List<String>) event.getParams().get("path");
                    // A list of photo paths: each one is sent as a separate non-original image
                    // message, and one statistics click is logged for the whole batch.
                    if (pathList == null) return;
                    HashMap<String, Object> statisticsMap = new HashMap<>(1);
                    statisticsMap.put("show_type", 1);
                    StatisticsUtil.click("click_messageboard_wirteamessage_popup_writeamessage_sendout", statisticsMap);
                    for (String path : pathList) {
                        File photo = new File(path);
                        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A 12 MB file only
                        // produces the toast and is skipped, while the other paths in the same
                        // list are still sent.
                        if (photo.length() > 10 * 1024 * 1024) {
                            if (getView() != null) {
                                getView().showToast(ImConfig.getInstance().getContext().getResources().getString(R.string.msgboard_lib_photo_too_large));
                            }
                        } else {
                            MessageEntity entity = new MessageEntity();
                            entity.setMessageType(ImageMessage.class);
                            entity.setPath(path);
                            entity.setOriginal(false);
                            Message message = new ImageMessage();
                            message.createMessage(entity);
                            sendMessage(message);
                        }
                    }
                }
            } else if (event.getMsgId() == 10004) {
                //通知删除消息
                if (event.getParams() != null && event.getParams().get("TIMMessageLocator") != null) {
                    // Removes only the first raw message whose locator matches, then rebuilds the
                    // display from allMessages so the removed message drops out of view as well.
                    TIMMessageLocator locator = (TIMMessageLocator) event.getParams().get("TIMMessageLocator");
                    for (TIMMessage message : allMessages) {
                        if (locator != null && message.checkEquals(locator)) {
                            allMessages.remove(message);
                            break;
                        }
                    }
                    getMessageList();
                }
            } else if (event.getMsgId() == 10007) {
                //发送事件中携带的消息
                if (event.getParams() != null && event.getParams().get("message") != null) {
                    // Hands the entity to sendMessage(MessageEntity), which picks the concrete
                    // message type from it.
                    MessageEntity messageEntity = (MessageEntity) event.getParams().get("message");
                    sendMessage(messageEntity);
                }
            }
        }, e -> {
            e.printStackTrace();
        }));
    }

    /**
     * 获取消息
     */
    private void getMessage(final TIMMessage message) {
        if (mConversation != null) {
            // Compares by reference, so a repeat request for the same anchor is ignored while that
            // page is in flight. A null anchor always goes through, which lets the initial load
            // restart.
            if (message != null && message == mLoadingAnchor) {
                return;
            }
            mLoadingAnchor = message;
            mConversation.getMessage(MAX_COUNT, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    MsgBoardLogUtils.e(TAG, "获取历史消息失败，code=" + code + ",desc=" + desc);
                    // Clearing the anchor allows a retry of the same page. Passing null to
                    // showMessage skips the widget callback and only tells the view, which lets it
                    // end its loading state.
                    mLoadingAnchor = null;
                    showMessage(null);
                }

                @Override
                public void onSuccess(List<TIMMessage> messageList) {
                    mLoadingAnchor = null;
                    if (message == null) {
                        mMessageList.clear();
                        allMessages.clear();
                    }
                    allMessages.addAll(messageList);
                    notifyMessage(messageList, true);
                    // Keeps paging while fewer than 20 messages are visible and the last page was
                    // not empty. Example: a page of 20 in which 15 are hidden or expired shows 5,
                    // so the next page is requested from the oldest message in allMessages.
                    if (allMessages.size() > 0 && mMessageList.size() < MAX_COUNT && messageList.size() != 0) {
                        getMessage(allMessages.get(allMessages.size() - 1));
                    }
                    // An empty page means the history is exhausted; fridge messages are then
                    // loaded once, guarded by isLoad().
                    if (messageList.size() == 0 && mFridgePresenter != null && !mFridgePresenter.isLoad()) {
                        //获取冰箱消息
                        mFridgePresenter.getFridgeMessage();
                    }
                }
            });
        }
    }

    @Override
    public void getMessage() {
        if (allMessages.size() != 0) {
            getMessage(allMessages.get(allMessages.size() - 1));
        } else {
            //下拉时候，没有消息也要关闭动画，显示消息栏
            showMessage(null);
        }
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(Message message) {
        if (mConversation != null) {
            mConversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    MsgBoardLogUtils.e(TAG, "sendMessage error，code = " + code + "，message = " + desc);
                    // The failed message stays in the list with its error state, and the redraw
                    // shows that state.
                    message.setState(Message.STATE_SEND_ERROR);
                    if (getView() != null) {
                        getView().showToast("发送失败");
                        showMessage(mMessageList);
                    }
                }

                @Override
                public void onSuccess(TIMMessage msg) {
                    MsgBoardLogUtils.d(TAG, "sendMessage success");
                    // Swaps in the SDK's returned message object, so later locator checks and
                    // revoke calls use the sent instance.
                    message.setMessage(msg);
                    message.setState(Message.STATE_SEND_END);
                    if (!message.getClass().equals(CustomMessage.class)) {
                        showMessage(mMessageList);
                    } else {
                        CustomMessage customMessage = (CustomMessage) message;
                        // Custom types 0 and 1 never appear in the display list (addMessage and
                        // notifyMessage skip them), so a successful send of those types does not
                        // redraw.
                        if (customMessage.getCustomType() != 0 && customMessage.getCustomType() != 1) {
                            showMessage(mMessageList);
                        }
                    }
                    // After a voice note is sent, the recorder is released. The next startSound
                    // creates a new one, and until then sendMessage(MessageEntity) ignores sound
                    // entities.
                    if (message.getClass() == SoundMessage.class) {
                        if (mRecorder != null) {
                            mRecorder.onDestroy();
                            mRecorder = null;
                        }
                    }
                }
            });
            addMessage(message);
        }
    }

    /**
     * 从entity发送消息
     */
    @Override
    public void sendMessage(MessageEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getMessageType() == SoundMessage.class) {
            // Without a recorder there is no recorded file or duration to send, so the entity is
            // dropped.
            if (mRecorder == null) {
                return;
            }
            entity.setPath(mRecorder.getFilePath());
            // The recorder's time interval is cast to int before it is stored as the duration.
            entity.setDuration((int) mRecorder.getTimeInterval());
            Message message = new SoundMessage();
            message.createMessage(entity);
            sendMessage(message);
            StatisticsUtil.click("click_messageboard_wirteamessage_popup_writeamessage_videomessage_sendout", null);
        } else if (entity.getMessageType() == TextMessage.class) {
            Message message = new TextMessage();
            message.createMessage(entity);
            sendMessage(message);
            HashMap<String, Object> statisticsMap = new HashMap<>(1);
            statisticsMap.put("show_type", 0);
            StatisticsUtil.click("click_messageboard_wirteamessage_popup_writeamessage_sendout", statisticsMap);
        } else if (entity.getMessageType() == CustomMessage.class) {
            Message message = new CustomMessage();
            message.createMessage(entity);
            sendMessage(message);
        }
    }

    /**
     * 撤回接口
     */
    @Override
    public void revokeMessage(final Message message) {
        if (mConversation != null) {
            mConversation.revokeMessage(message.getMessage(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    MsgBoardLogUtils.e(TAG, "revokeMessage error，code = " + code + "，message = " + message);
                    if (getView() != null) {
                        // Error codes 6223 and 10031 get their own toast, separate from the
                        // generic revoke failure.
                        if (code == 6223 || code == 10031) {
                            getView().showToast("消息撤回超过了两分钟");
                        } else {
                            getView().showToast("撤回失败");
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    MsgBoardLogUtils.d(TAG, "revokeMessage success");
                    // A null list sends notifyMessage down its pruning path, which removes revoked
                    // and expired messages from both caches and redraws.
                    notifyMessage(null, false);
                }
            });
        }
    }

    /**
     * 删除接口
     */
    @Override
    public void deleteMessage(final Message message) {
        if (mConversation != null) {
            // Deletes the SDK message locally. The in-memory display list is only changed and
            // redrawn while a view is attached; allMessages keeps its raw entry.
            if (message.getMessage().remove()) {
                if (getView() != null) {
                    mMessageList.remove(message);
                    getView().showToast("删除成功");
                    showMessage(mMessageList);
                }
            } else {
                if (getView() != null) {
                    getView().showToast("删除失败");
                }
            }
        }
    }

    /**
     * 将会话的所有消息设为已读
     */
    private void readMessages() {
        if (mConversation != null) {
            // A null message argument applies the read mark to the whole conversation.
            mConversation.setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    MsgBoardLogUtils.e(TAG, "设置已读消息失败，code=" + code + ",desc=" + desc);
                }

                @Override
                public void onSuccess() {
                    MsgBoardLogUtils.e(TAG, "设置已读成功");
                }
            });
        }
    }

    @Override
    public void startSound(final MsgObserverWrapper<Long> wrapper) {
        if (ImConfig.getInstance().getTerminal() == TerminalSource.HOMEPADPLUS) {
            if (mRecorder == null) {
                mRecorder = new AudioRecorderUtil();
            }
        } else {
            if (mRecorder == null) {
                mRecorder = new RecorderUtil();
            }
        }

        // onTerminateDetach drops the references to the lambda once the timer ends, so the wrapper
        // is not held after it fires.
        mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .subscribe(tick -> {
                    if (mRecorder != null) {
                        mRecorder.start(wrapper);
                    }
                }, e -> e.printStackTrace()));

    }

    @Override
    public void stopSound() {
        // Uses the same 500 ms delay as startSound, so a stop requested right after a start still
        // runs after the start.
        mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .subscribe(tick -> {
                    if (mRecorder != null) {
                        mRecorder.stop();
                    }
                }, e -> e.printStackTrace()));
    }

    /**
     * 获取群
     */
    @Override
    public void initConversation() {
        // The group id is the user id. createGroup reports success as a Boolean, which decides
        // whether the conversation is opened.
        groupId = ImConfig.getInstance().getUserId();
        ImAccountManager.getInstance().createGroup(new MsgObserverWrapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                initGroupConversation(aBoolean);
            }
        });
    }

    /**
     * 加群成功后初始化群
     *
     * @param success
     */
    private void initGroupConversation(boolean success) {
        // Local cached messages are deleted first, and the first page is requested with a null
        // anchor whether or not the delete succeeded, so the history always comes from a fresh
        // request.
        if (success) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            mConversation.deleteLocalMessage(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    getMessage(null);
                }

                @Override
                public void onSuccess() {
                    getMessage(null);
                }
            });
        } else {
            if (getView() != null) {
                getView().showToast("留言板消息系统加载失败");
            }
        }
    }


    @Override
    public void playSound(final MsgObserverWrapper<Boolean> wrapper) {
        try {
            if (mRecorder != null && mRecorder.getFilePath() != null) {
                File recordFile = new File(mRecorder.getFilePath());
                FileInputStream in = new FileInputStream(recordFile);
                MediaUtil.getInstance().play(in);
                MediaUtil.getInstance().setEventListener(() -> wrapper.onNext(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
            wrapper.onNext(false);
        }
    }

    @Override
    public void resetConversation() {
        mView = null;
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        if (ImConfig.getInstance().getContext() != null) {
            // The stored unread total is reset to zero along with the conversation.
            MsgBoardPreferenceUtils.setInt(ImConfig.getInstance().getContext(), "sp_key_unRead_sum", 0);
        }
        mCompositeDisposable = null;
        mMessageList.clear();
        allMessages.clear();
        mConversation = null;
    }

    /**
     * Puts the raw message at the front of allMessages, then updates the display. Hidden custom
     * types 0 and 1 stop after the raw insert.
     */
    private void addMessage(Message message) {
        allMessages.add(0, message.getMessage());
        if (message.getClass().equals(CustomMessage.class)) {
            CustomMessage customMessage = (CustomMessage) message;
            if (customMessage.getCustomType() == 0 || customMessage.getCustomType() == 1) {
                return;
            }
        }
        // If a message with the same locator is already shown (for example a resent one), the list
        // is only redrawn, so it does not appear twice.
        for (Message userMessage : mMessageList) {
            if (userMessage.getMessage().checkEquals(message.getMessage().getMessageLocator())) {
                showMessage(mMessageList);
                return;
            }
        }
        mMessageList.add(0, message);
        showMessage(mMessageList);
    }

    /**
     * 通知居家终端已读
     */
    @Override
    public void notifyTerminalReadAll() {
        // Sends a custom type 0 message, which is never displayed, marks the conversation read on
        // the SDK side, and zeroes the stored unread total. handleUnReadMessage treats a type 0
        // message as the read marker.
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMessageType(CustomMessage.class);
        messageEntity.setCustomType(0);
        Message message = new CustomMessage();
        message.createMessage(messageEntity);
        sendMessage(message);
        readMessages();

        if (ImConfig.getInstance().getContext() != null) {
            MsgBoardPreferenceUtils.setInt(ImConfig.getInstance().getContext(), "sp_key_unRead_sum", 0);
        }
    }

    @Override
    public void getMessageList() {
        //会话未初始化时先初始化，否则用全部消息重新生成列表
        if (mConversation == null) {
            initConversation();
            return;
        }
        // Rebuilds the whole display from allMessages, so a change to the raw cache (insert or
        // remove) shows up in the same order.
        mMessageList.clear();
        notifyMessage(allMessages, true);
    }

    /**
     * 封装对聊天页面刷新的操作
     *
     * @param list   消息列表
     * @param toEnd  是否置于列表尾部
     */
    private void notifyMessage(final List<TIMMessage> list, final boolean toEnd) {
        // Has two modes. A null list only prunes the current display. A non-null list filters the
        // given raw messages into the display, appending them when toEnd is true or prepending
        // them otherwise, and then handles unread state.
        MessageFactory factory = new MessageFactory();
        //列表为空时只清理已撤回和过期的消息
        if (list == null) {
            Iterator<Message> iterator = mMessageList.iterator();
            while (iterator.hasNext()) {
                Message message = iterator.next();
                if (message.getClass().equals(CustomMessage.class)) {
                    CustomMessage customMessage = (CustomMessage) message;
                    if (!msgIdList.contains(customMessage.getSoundMsgId())) {
                        msgIdList.add(customMessage.getSoundMsgId());
                    }
                }
                // timestamp() is multiplied by 1000 before it is compared with milliseconds.
                // MAX_SHOW_TIME is 604,800,000 ms, so a message from eight days ago (691,200,000
                // ms) is removed from both lists.
                if ((message.getMessage().status() == TIMMessageStatus.HasRevoked) ||
                        (System.currentTimeMillis() - message.getMessage().timestamp() * 1000 > MAX_SHOW_TIME)) {
                    allMessages.remove(message.getMessage());
                    iterator.remove();
                }
            }
            showMessage(mMessageList);
            return;
        }

        // Sound ids are gathered before filtering, because the loop below marks the displayed
        // messages whose id was collected.
        hasCustomSound(list);
        for (TIMMessage timMessage : list) {
            Message msg = factory.getMessage(timMessage);
            if (msg == null || timMessage.status() == TIMMessageStatus.HasDeleted ||
                    (timMessage.status() == TIMMessageStatus.HasRevoked) ||
                    (System.currentTimeMillis() - timMessage.timestamp() * 1000 > MAX_SHOW_TIME)) {
                continue;
            }
            if (msg.getClass().equals(CustomMessage.class)) {
                CustomMessage customMessage = (CustomMessage) msg;
                // Custom types 0 and 1 are control messages and are never put in the display list.
                if (customMessage.getCustomType() == 0 || customMessage.getCustomType() == 1) {
                    continue;
                }
            }
            if (toEnd) {
                mMessageList.add(msg);
            } else {
                mMessageList.add(0, msg);
            }
        }

        boolean hasReadMessage = false;
        for (Message message : mMessageList) {
            // Becomes true when any shown message is unread and was not sent by this user; only
            // then are the unread marker and the read notice handled.
            if (hasReadMessage == false && !message.getMessage().isRead() && !message.getMessage().isSelf()) {
                hasReadMessage = true;
            }
            for (String msgId : msgIdList) {
                if (message.getMessage().getMsgId().equals(msgId)) {
                    // Only a customInt of 0 is upgraded to 1; other values are left as they are.
                    if (message.getMessage().getCustomInt() == 0) {
                        message.getMessage().setCustomInt(1);
                    }
                }
            }
        }

        if (hasReadMessage) {
            handleUnReadMessage();
            if (getView() != null) {
                // Sending the read notice needs a view, so with no view attached the messages stay
                // unread on the server.
                notifyTerminalReadAll();
            }
        }

        if (getView() != null) {
            if (ImConfig.getInstance().getContext() != null) {
                MsgBoardPreferenceUtils.setInt(ImConfig.getInstance().getContext(), "sp_key_unRead_sum", 0);
            }
            //没有更多消息时追加冰箱旧消息
            if (mFridgePresenter != null && list.size() == 0) {
                // Fridge messages are appended only when this page came back empty, which means
                // they always follow the end of the SDK history.
                mMessageList.addAll(mFridgePresenter.getMessageList());
            }
        }
        showMessage(mMessageList);
    }

    /**
     * Adds the sound message id of every custom message, both those shown now and those in the
     * incoming list, to msgIdList without duplicates.
     */
    private void hasCustomSound(List<TIMMessage> list) {
        MessageFactory factory = new MessageFactory();
        for (Message message : mMessageList) {
            if (message.getClass().equals(CustomMessage.class)) {
                CustomMessage customMessage = (CustomMessage) message;
                if (!msgIdList.contains(customMessage.getSoundMsgId())) {
                    msgIdList.add(customMessage.getSoundMsgId());
                }
            }
        }

        if (list != null) {
            for (TIMMessage message : list) {
                Message msg = factory.getMessage(message);
                if (msg != null && msg.getClass().equals(CustomMessage.class)) {
                    CustomMessage customMessage = (CustomMessage) msg;
                    if (!msgIdList.contains(customMessage.getSoundMsgId())) {
                        msgIdList.add(customMessage.getSoundMsgId());
                    }
                }
            }
        }
    }

    /**
     * 处理未读信息
     */
    private void handleUnReadMessage() {
        TIMMessageLocator messageLocator = null;
        int unReadCount = 0;
        boolean needGetMsg = true;
        MessageFactory factory = new MessageFactory();
        for (TIMMessage message : allMessages) {
            Message msg = factory.getMessage(message);
            if (msg == null || message.status() == TIMMessageStatus.HasDeleted || (message.status() == TIMMessageStatus.HasRevoked) ||
                    (System.currentTimeMillis() - message.timestamp() * 1000 > MAX_SHOW_TIME)) {
                continue;
            }
            if (msg.getClass().equals(CustomMessage.class)) {
                CustomMessage customMessage = (CustomMessage) msg;
                // Finding the read marker ends the scan. Messages past it are not considered for
                // the unread divider.
                if (customMessage.getCustomType() == 0) {
                    needGetMsg = false;
                    break;
                } else if (customMessage.getCustomType() == 1) {
                    continue;
                }
            }
            if (!message.isSelf()) {
                messageLocator = message.getMessageLocator();
            }
        }

        // With no marker in the cache yet, another older page is requested; notifyMessage will
        // call back here once that page has been added.
        if (needGetMsg) {
            //未查询到已读文案再查询消息
            getMessage(allMessages.get(allMessages.size() - 1));
        } else {
            if (messageLocator != null) {
                for (int i = 0; i < mMessageList.size(); i++) {
                    // The count is the position of the match plus one. For example, a match at
                    // index 3 gives 4 and shows the banner, while a match at index 1 gives 2 and
                    // shows none. A null locator leaves the count at 0.
                    unReadCount++;
                    if (mMessageList.get(i).getMessage().checkEquals(messageLocator)) {
                        mMessageList.add(i + 1, new UnReadMessage(mMessageList.get(i).getMessage()));
                        break;
                    }
                }
            }
            //未读消息多于2条
            if (getView() != null && unReadCount > 2) {
                getView().showUnReadMessage(unReadCount);
            }
            showMessage(mMessageList);
        }
    }

    @Override
    public void onDestroy() {
        setView(null);
    }

    @Override
    public void setView(MessageBoardContract.IView view) {
        this.mView = view;
    }

    private MessageBoardContract.IView getView() {
        return this.mView;
    }

    /**
     * Creates the composite on first use, which makes initListener work both in the constructor
     * and after resetConversation has set it to null.
     */
    private void add(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000.
     */
    private static final long MAX_SHOW_TIME = 7 * 24 * 60 * 60 * 1000L;

    private void showMessage(List<Message> messageList) {
        // The widget callback only receives real lists. The view receives null too, which lets it
        // end a pull-down animation when there is nothing to load.
        if (messageList != null) {
            ImConfig.getInstance().getCallback().onNotifyWidgetMsg(messageList, "");
        }
        if (getView() != null) {
            getView().showMessage(messageList);
        }
    }

    @Override
    public void joinConversation() {
        groupId = ImConfig.getInstance().getUserId();
        ImAccountManager.getInstance().joinGroup(new MsgObserverWrapper<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                initGroupConversation(aBoolean);
            }
        });
    }

    @Override
    public void refreshConversation() {
        if (mConversation != null) {
            // Probes the newest page without touching the caches. On error 10010 the conversation
            // is dropped, so the next getMessageList goes through initConversation again.
            mConversation.getMessage(MAX_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    //有可能还没创建
                    if (code == 10010) {
                        mConversation = null;
                    }


                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {

                }
            });
        }
    }
}
