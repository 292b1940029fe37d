/*
 * Keeps one process-wide presenter for a single group conversation. It pulls history pages from
 * the IM SDK, turns raw SDK messages into display messages, filters and orders them, and pushes
 * the result to the bound view and the widget callback. Raw messages live in allMessages, with new
 * ones inserted at the front and older pages appended at the back. The display list mMessageList
 * is rebuilt from allMessages, and the event-bus handler, SDK callbacks and public methods all
 * share both lists. initConversation must run first, because loading, sending, revoking and
 * deleting do nothing while mConversation is null.
 */
package com.mimemex.messageboard_lib.task;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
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
import com.mimemex.messageboard_lib.http.ApiClient;
import com.mimemex.messageboard_lib.task.fridge.FridgeMessageBoardOldPresenter;
import com.mimemex.messageboard_lib.utils.MediaUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.MsgBoardPreferenceUtils;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;
import com.mimemex.messageboard_lib.utils.ToolUtil;
import com.mimemex.messageboard_lib.utils.recorder.AudioRecorderUtil;
import com.mimemex.messageboard_lib.utils.recorder.IRecorder;
import com.mimemex.messageboard_lib.utils.recorder.RecorderUtil;
import com.mimemex.vlog.Vlog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageConversationManager implements MessageConversionContract.IPresenter {


    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile MessageConversionContract.IPresenter INSTANCE = null;

    private static final String TAG = MessageConversationManager.class.getSimpleName();
    /**
     * Display list in oldest-first order, filled by notifyMessage and addMessage.
     * getShowMessageList and getShowMessage return this same object, so callers see every later
     * change to it.
     */
    private final List<Message> mMessageList = new ArrayList<>();
    /**
     * Sound message ids taken from custom messages, added only when not already present, so each
     * id appears once.
     */
    private final List<String> msgIdList = new ArrayList<>();
    /**
     * Raw SDK messages with the newest at index 0. CopyOnWriteArrayList iterators work on a
     * snapshot, so the for-each loops over this list do not throw when SDK callbacks add or remove
     * entries during a pass.
     */
    private final CopyOnWriteArrayList<TIMMessage> allMessages = new CopyOnWriteArrayList<>();
    private MessageConversionContract.IView mView;
    private TIMConversation mConversation;

    /**
     * Anchor of the history page currently being requested, so the same page is not requested twice.
     */
    private TIMMessage mLoadingAnchor;
    /**
     * Created lazily by startSound and reused across recordings until a sound message is sent
     * successfully, which destroys it and sets it back to null.
     */
    private IRecorder mRecorder;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Tells the view whether to scroll to the newest entry. It is set to true by initConversation
     * and addMessage, and to false by loadMoreMessage.
     */
    public boolean isShowLast;
    /**
     * Used both as the history page size and as the minimum number of display entries that
     * getMessage keeps fetching toward.
     */
    private static final int MAX_COUNT = 20;
    /**
     * Seven days in milliseconds, 7 × 24 × 60 × 60 × 1000 = 604,800,000. The product fits in an
     * int, so nothing overflows before the value widens to long.
     */
    private static final long MAX_SHOW_TIME = 1000 * 60 * 60 * 24 * 7;

    /**
     * Only created on the FRIDGE terminal and null everywhere else, which is why each use checks
     * it for null first.
     */
    private FridgeMessageBoardOldPresenter mFridgePresenter;
    private String familyId;
    private String familyName;
    private String groupId;


    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two threads that both saw null from building two
     * managers.
     */
    public static MessageConversionContract.IPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageConversationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageConversationManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs once per process because of the singleton. The bus subscription and the SDK message
     * listener are registered here and never removed, not even by onDestroy.
     */
    private MessageConversationManager() {
        initListener();
        //注册消息监听
        TIMManager.getInstance().addMessageListener(NewMessageListener.getInstance());
        if (ImConfig.getInstance().getTerminal() == TerminalSource.FRIDGE) {
            mFridgePresenter = new FridgeMessageBoardOldPresenter();
        }
        ApiClient.getInstance().init();
    }


    /**
     * Clears earlier subscriptions first, so a repeated call leaves one live handler instead of
     * several, each handling every event. The handler then branches on the event id.
     */
    @Override
    public void initListener() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        add(MsgBoardRxBus.getInstance().register(MsgBoardEvent.class, event -> {
            if (event == null) {
                return;
            }
            if (event.getMsgId() == 10001) {
                //监听接收消息
                if (event.getParams() != null && event.getParams().get("messageList") != null) {
                    // While conversation display is off, incoming messages are dropped without
                    // being stored, so they only show up after a later history reload.
                    if (!ImConfig.getInstance().isShowConversation()) {
                        return;
                    }
                    List<TIMMessage> messageList = (List<TIMMessage>) (event.getParams().get("messageList"));
                    if (messageList == null) {
                        return;
                    }
                    List<TIMMessage> newMessages = new ArrayList<>();
                    for (TIMMessage timMessage : messageList) {
                        // Keeps only messages whose conversation peer is the current familyId, so
                        // traffic from other conversations never enters allMessages.
                        if (timMessage.getConversation().getPeer().equals(familyId)) {
                            newMessages.add(timMessage);
                        }
                    }
                    if (newMessages.size() > 0) {
                        // Inserting the batch at index 0 keeps allMessages newest-first. The full
                        // rebuild afterwards shows the new messages in the right order.
                        allMessages.addAll(0, newMessages);
                        getMessageList(true);
                    }
                }
            } else if (event.getMsgId() == 10002) {
                //发送图片消息
                if (event.getParams() != null && event.getParams().get("path") != null) {
                    // "path" and "extra" are parallel lists indexed by i. When "extra" is present
                    // it needs an entry for every path index; a null entry just means that image
                    // has no extra files.
                    List<String> voicePathList = (List<String>) (event.getParams().get("path"));
                    List<List<String>> voiceDurationList = (List<List<String>>) (event.getParams().get("extra"));
                    if (voicePathList == null) {
                        return;
                    }
                    HashMap<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("show_type", 1);
                    StatisticsUtil.click("click_messageboard_wirteamessage_popup_writeamessage_sendout", hashMap);
                    for (int i = 0; i < voicePathList.size(); i++) {
                        String item = voicePathList.get(i);
                        List<String> exitItems = null;
                        if (voiceDurationList != null) {
                            exitItems = voiceDurationList.get(i);
                        }
                        // 任一文件超过 10MB 则不发送
                        Boolean result = Observable.just(item).concatWith(exitItems != null ?
                                Observable.fromIterable(exitItems) : Observable.empty())
                                .map(s -> new File(s)).map(file -> file.length() > 10485760L)
                                .any(aBoolean -> aBoolean).blockingGet();
                        if (result) {
                            if (getView() != null) {
                                getView().showToast(ImConfig.getInstance().getContext().getResources().getString(R.string.msgboard_lib_photo_too_large));
                            }
                        } else {
                            // Builds a non-original ImageMessage from the same entity that
                            // sendMessageToOld then reuses, so both conversations get the same
                            // paths.
                            MessageEntity mEntity = new MessageEntity();
                            mEntity.setMessageType(ImageMessage.class);
                            mEntity.setPath(item);
                            mEntity.setExtraPath(exitItems);
                            mEntity.setOriginal(false);
                            Message mMessage = new ImageMessage();
                            mMessage.createMessage(mEntity);
                            sendMessage(mMessage);
                            sendMessageToOld(mEntity);
                        }
                    }
                }
            } else if (event.getMsgId() == 10004) {
                //从列表中移除指定消息
                if (event.getParams() != null && event.getParams().get("TIMMessageLocator") != null) {
                    // Removes only the first raw message matching the locator, then rebuilds the
                    // display list with isShowLast false so the view does not jump to the end.
                    TIMMessageLocator value = (TIMMessageLocator) (event.getParams().get("TIMMessageLocator"));
                    for (TIMMessage timMessage : allMessages) {
                        if (value != null && timMessage.checkEquals(value)) {
                            allMessages.remove(timMessage);
                            break;
                        }
                    }
                    getMessageList(false);
                    return;
                }
            } else if (event.getMsgId() == 10007) {
                //发送消息，非自定义消息
                Vlog.d(TAG, "MessageConversationManager:MSG_SEND----");
                // Forwards to sendMessage(MessageEntity), which picks the concrete message type
                // from the entity.
                if (event.getParams() != null && event.getParams().get("message") != null) {
                    MessageEntity mEntity = (MessageEntity) (event.getParams().get("message"));
                    sendMessage(mEntity);
                }
            }
        }, e -> e.printStackTrace()));
    }

    /**
     * 获取本地会话消息列表
     * 一次最多获取MAX_COUNT条
     *
     * @param message 上一条消息
     */
    @Override
    public void getMessage(final TIMMessage message) {
        // A null anchor requests the newest page; a non-null anchor requests the MAX_COUNT
        // messages before it. A repeat request for the anchor already in flight returns at once,
        // while null always goes through so a reload cannot be blocked.
        Vlog.d(TAG, "getMessage---" + message);
        if (mConversation != null) {
            if (message != null && message == mLoadingAnchor) {
                return;
            }
            mLoadingAnchor = message;
            mConversation.getMessage(MAX_COUNT, message,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int code, String desc) {
                            // Clearing the anchor guard on failure lets the same page be requested
                            // again later. showMessage(null) lets the view end its loading state.
                            MsgBoardLogUtils.e(TAG, "获取历史消息失败，code=" + code + ",desc=" + desc);
                            mLoadingAnchor = null;
                            showMessage(null);
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> timMessages) {
                            mLoadingAnchor = null;
                            // Only a fresh load (null anchor) clears both lists; paging keeps what
                            // is already loaded.
                            if (message == null) {
                                mMessageList.clear();
                                allMessages.clear();
                            }
                            Vlog.d(TAG, "onSuccess:" + timMessages);
                            //保存消息
                            allMessages.addAll(timMessages);
                            // Each page item is prepended to the display list. For example, a
                            // display list [A, B, C] followed by an older page [Z, Y] (Z newer)
                            // becomes [Y, Z, A, B, C], which stays oldest-first.
                            notifyMessage(timMessages, false);

                            //保证加载过MAX_COUNT数据
                            if (allMessages.size() > 0 && mMessageList.size() < MAX_COUNT) {
                                if (timMessages.size() != 0) {
                                    getMessage(allMessages.get(allMessages.size() - 1));
                                }
                            }
                            //没有更多消息时获取冰箱旧留言板消息
                            if (timMessages.size() == 0) {
                                if (mFridgePresenter != null && !mFridgePresenter.isLoad()) {
                                    mFridgePresenter.getFridgeMessage();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 加载更多消息
     */
    @Override
    public void loadMoreMessage() {
        // Clearing isShowLast keeps the view from scrolling to the newest message while older ones
        // are added at the top. The anchor is the oldest raw message, at the end of allMessages.
        isShowLast = false;
        if (allMessages.size() != 0) {
            getMessage(allMessages.get(allMessages.size() - 1));
        } else {
            showMessage(null);
        }
    }

    @Override
    public void sendMessage(final Message message) {

        //判断网络连接
        if (!ToolUtil.isNetworkConnect(ImConfig.getInstance().getContext())) {
            // Only shows a toast; the send below is still attempted, and the SDK callback reports
            // any failure.
            Toast.makeText(ImConfig.getInstance().getContext(), "发送失败", Toast.LENGTH_SHORT).show();
        }

        //发送消息
        if (mConversation != null) {
            // The send starts here, but addMessage below runs at once, before any callback. The
            // callbacks later change the state of the same Message object and redisplay the list.
            TIMMessage timMessage = message.getMessage();
            mConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    MsgBoardLogUtils.e(TAG, "sendMessage error，code = " + code + "，message = " + desc);
                    // The failed message stays in the list with its error state. The list is
                    // redisplayed only when a view is bound.
                    message.setState(Message.STATE_SEND_ERROR);
                    if (getView() != null) {
                        getView().showToast("发送失败");
                        showMessage(mMessageList);
                    }
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    MsgBoardLogUtils.d(TAG, "sendMessage success");
                    message.setMessage(timMessage);
                    message.setState(Message.STATE_SEND_END);
                    //更新消息列表
                    if (message.getClass().equals(CustomMessage.class)) {
                        CustomMessage customMessage = (CustomMessage) message;
                        //自定义类型不为0和1时才显示
                        if (customMessage.getCustomType() != 0 &&
                                customMessage.getCustomType() != 1) {
                            showMessage(mMessageList);
                        }
                    } else {
                        showMessage(mMessageList);
                    }

                    //释放录音资源
                    if (message.getClass() == SoundMessage.class && mRecorder != null) {
                        mRecorder.onDestroy();
                        mRecorder = null;
                    }

                    //刷新家庭消息列表
                    MessageFamilyManager.getInstance().getMessageList();

                    //通知其他成员
                    notifyOtherMembers();

                }
            });

            addMessage(message);
        }
    }

    // 调用 registerFacetime 接口通知其他群成员
    private void notifyOtherMembers() {
        // Fetches the members of the familyId group and collects the numeric ids of everyone
        // except the current IM user. Ids that do not parse as long are logged and skipped. When
        // at least one id remains, the server gets {"dids": [...], "extraInfo": "msgboard:" +
        // familyId} with the user token on an io thread, and the result is only logged.
        TIMGroupManager.getInstance().getGroupMembers(familyId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                MsgBoardLogUtils.e(TAG, "getGroupMembers fail:code:" + code + ",reason:" + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                if (timGroupMemberInfos != null) {
                    // dids mirrors jsonArray and is used only for the success log and the
                    // non-empty check.
                    List<Object> dids = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray();
                    for (TIMGroupMemberInfo info : timGroupMemberInfos) {
                        if (!TextUtils.equals(ImConfig.getInstance().getImId(), info.getUser())) {
                            try {
                                dids.add(Long.valueOf(info.getUser()));
                                jsonArray.put(Long.valueOf(info.getUser()));
                            } catch (Exception e) {
                                MsgBoardLogUtils.e(TAG, "did转long：" + e.getMessage());
                            }
                        }
                    }
                    if (dids.size() > 0) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("dids", jsonArray);
                            jo.put("extraInfo", "msgboard:" + familyId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ApiClient.getInstance().getHttpApi()
                                .registerFacetime(ImConfig.getInstance().getUserToken(), ApiClient.getInstance().getRequestBody(jo))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(
                                        baseResponse -> {

                                            MsgBoardLogUtils.d(TAG, "registerFacetime succes:dids:" + dids);
                                        },
                                        throwable -> {
                                            MsgBoardLogUtils.e(TAG, "registerFacetime fail：" + throwable.getMessage());
                                        }
                                );

                    }
                }
            }
        });
    }

    /**
     * 发送消息到旧群家庭会话
     *
     * @param msgEntity 消息体
     */
    private void sendMessageToOld(MessageEntity msgEntity) {
        // Precondition: familyId must already be set by initConversation. Nothing is sent when
        // familyId equals the user id. Otherwise text, sound and image entities are each rebuilt
        // into a separate Message, so a distinct TIMMessage goes to the other conversation.
        // Outcomes are only logged, and custom entities are not forwarded.
        if (!familyId.equals(ImConfig.getInstance().getUserId())) {
            TIMConversation messageConversation = MessageFamilyManager.getInstance().getUserIdTIMConversation();
            if (messageConversation != null) {
                if (msgEntity.getMessageType() == TextMessage.class) {
                    Message textMessage = new TextMessage();
                    textMessage.createMessage(msgEntity);
                    messageConversation.sendMessage(textMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            MsgBoardLogUtils.e(TAG, "旧群 error，code = " + code + "，message = " + desc);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            MsgBoardLogUtils.d(TAG, "旧群 sendMessage onSuccess");
                        }
                    });
                } else if (msgEntity.getMessageType() == SoundMessage.class) {
                    Message soundMessage = new SoundMessage();
                    soundMessage.createMessage(msgEntity);
                    messageConversation.sendMessage(soundMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            MsgBoardLogUtils.e(TAG, "旧群 error，code = " + code + "，message = " + desc);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            MsgBoardLogUtils.d(TAG, "旧群 sendMessage onSuccess");
                        }
                    });
                } else if (msgEntity.getMessageType() == ImageMessage.class) {
                    Message imageMessage = new ImageMessage();
                    imageMessage.createMessage(msgEntity);
                    messageConversation.sendMessage(imageMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            MsgBoardLogUtils.e(TAG, "旧群 error，code = " + code + "，message = " + desc);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            MsgBoardLogUtils.d(TAG, "旧群 sendMessage onSuccess");
                        }
                    });
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param message 要发送的消息体
     */
    @Override
    public void sendMessage(MessageEntity message) {
        // For sound entities the path and duration come from the current recorder, and the
        // interval is cast to int. With no recorder, nothing is sent. Custom entities are only
        // logged.
        if (message == null) {
            return;
        }
        //如果是录音消息
        if (message.getMessageType() == SoundMessage.class) {
            if (mRecorder == null) return;
            message.setPath(mRecorder.getFilePath());
            //录音时长
            message.setDuration((int) mRecorder.getTimeInterval());
            Message soundMessage = new SoundMessage();
            soundMessage.createMessage(message);
            sendMessage(soundMessage);
            sendMessageToOld(message);
            StatisticsUtil.click("click_messageboard_wirteamessage_popup_writeamessage_videomessage_sendout", null);
        } else if (message.getMessageType() == TextMessage.class) {
            Message textMessage = new TextMessage();
            textMessage.createMessage(message);
            sendMessage(textMessage);
            sendMessageToOld(message);
            HashMap<String, Object> hashMap = new HashMap<>(1);
            hashMap.put("show_type", 0);
            StatisticsUtil.click("click_messageboard_wirteamessage_popup_writeamessage_sendout", hashMap);
        } else if (message.getMessageType() == CustomMessage.class) {
            // 不再发送自定义消息
            Vlog.d(TAG, "不再发送自定义消息");
        }
    }

    /**
     * 撤回消息
     *
     * @param message 要撤回的消息体
     */
    @Override
    public void revokeMessage(final Message message) {
        //撤回消息
        if (mConversation != null) {
            // On failure, the two error codes checked get their own toast, and every other code
            // gets a generic one. On success, notifyMessage(null) sweeps revoked entries out of
            // both lists without a full rebuild.
            mConversation.revokeMessage(message.getMessage(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    MsgBoardLogUtils.e(TAG, "revokeMessage error，code = " + code + "，message = " + message);
                    if (getView() != null) {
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
                    notifyMessage(null, false);
                }
            });
        }
    }

    /**
     * 删除消息
     *
     * @param message 要删除的消息体
     */
    @Override
    public void deleteMessage(Message message) {
        if (mConversation != null) {
            // remove() deletes the message through the SDK. The display list is changed and
            // redisplayed only when a view is bound, and allMessages is not touched here.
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
     * 设置会话消息已读
     */
    private void readMessages() {
        if (mConversation != null) {
            // Passes null instead of a specific message. Both outcomes are only logged.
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

    /**
     * 开始录音
     */
    @Override
    public void startSound(final MsgObserverWrapper<Long> callback) {

        // HOMEPADPLUS uses AudioRecorderUtil and every other terminal uses RecorderUtil. An
        // existing recorder is reused whatever its type.
        if (ImConfig.getInstance().getTerminal() == TerminalSource.HOMEPADPLUS) {
            if (mRecorder == null) {
                mRecorder = new AudioRecorderUtil();
            }
        } else {
            if (mRecorder == null) {
                mRecorder = new RecorderUtil();
            }
        }
        if (mRecorder != null) {
            mRecorder.start(callback);
        }
    }

    /**
     * 停止录音
     */
    @Override
    public void stopSound() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
    }

    @Override
    public void initConversation(TIMConversation mConversation, String familyId, String familyName) {
        // Stores the conversation state before the load, so the getMessage(null) call can run and
        // filter incoming messages against this familyId.
        isShowLast = true;
        this.familyId = familyId;
        this.familyName = familyName;
        this.mConversation = mConversation;
        getMessage(null);
    }

    /**
     * 播放录音
     */
    @Override
    public void playSound(final MsgObserverWrapper<Boolean> wrapper) {
        // Plays the last recorded file. The wrapper gets true through the media event listener and
        // false when opening or playing throws, for example when the file is missing. With no
        // recorder or no file path, the wrapper is never called.
        try {
            if (mRecorder != null) {
                if (mRecorder.getFilePath() == null) {
                    return;
                }
                File file = new File(mRecorder.getFilePath());
                FileInputStream fis = new FileInputStream(file);
                MediaUtil.getInstance().play(fis);
                MediaUtil.getInstance().setEventListener(() -> wrapper.onNext(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
            wrapper.onNext(false);
        }
    }

    private void addMessage(Message message) {
        // The raw message is always prepended, even for hidden custom types 0 and 1, so
        // allMessages keeps the full history while the display list skips them.
        allMessages.add(0, message.getMessage());
        if (message.getClass().equals(CustomMessage.class)) {
            //自定义类型为0或1时不加入列表
            CustomMessage customMessage = (CustomMessage) message;
            if (customMessage.getCustomType() == 0 ||
                    customMessage.getCustomType() == 1) {
                return;
            }
        }

        //判断列表中是否存在该消息，这种情况出现在回调和发送同时出现，避免重复添加。
        for (Message msg : mMessageList) {
            if (msg.getMessage().checkEquals(message.getMessage().getMessageLocator())) {
                showMessage(mMessageList);
                return;
            }
        }

        //添加进列表
        isShowLast = true;
        mMessageList.add(message);

        showMessage(mMessageList);
    }

    /**
     * 获取消息列表
     *
     * @param isNeedUnread 是否显示最后一条消息
     */
    @Override
    public void getMessageList(boolean isNeedUnread) {
        // Always a full rebuild from allMessages; isNeedUnread only sets isShowLast and is not
        // passed on. For example, allMessages [C, B, A] with C newest gives the display list [A,
        // B, C], because notifyMessage prepends each item in turn.
        this.isShowLast = isNeedUnread;
        mMessageList.clear();
        notifyMessage(allMessages, false);
    }

    @Override
    public void refreshConversation() {
        if (mConversation != null) {
            // getMessage(null) clears both lists only when the request succeeds, so on failure the
            // old list stays.
            getMessage(null);
        }
    }

    @Override
    public List<Message> getShowMessageList() {
        return mMessageList;
    }

    /**
     * 获取未读消息数
     */
    @Override
    public long getUnreadMessage() {
        // Returns 0 until a conversation is set.
        if (mConversation != null) {
            return mConversation.getUnreadMessageNum();
        }
        return 0;
    }

    /**
     * 通知消息展示
     */
    private void notifyMessage(List<TIMMessage> messageList, boolean isNeedUnread) {
        // With a null list, this only sweeps the current display list. It records custom sound ids
        // and removes revoked or week-old entries from both lists, then shows the list and returns
        // without marking messages read. With a list, each message is converted, and null
        // conversions, deleted or revoked messages, messages older than a week and custom types
        // 0/1 are skipped. The rest are appended when isNeedUnread is true and prepended when it
        // is false.
        MessageFactory factory = new MessageFactory();
        if (messageList == null) {
            Iterator<Message> iterator = mMessageList.iterator();
            while (iterator.hasNext()) {
                Message msg = iterator.next();
                if (msg.getClass().equals(CustomMessage.class)) {
                    CustomMessage customMessage = (CustomMessage) msg;
                    // 对消息id进行去重
                    if (!msgIdList.contains(customMessage.getSoundMsgId())) {
                        msgIdList.add(customMessage.getSoundMsgId());
                    }
                }
                // 满足以下两个条件中的任意一个，就删除消息
                // ①已经撤回的就不显示
                // ②超过一周的消息就不显示
                if (msg.getMessage().status() == TIMMessageStatus.HasRevoked || System.currentTimeMillis() - msg.getMessage().timestamp() * 1000 > MAX_SHOW_TIME) {
                    allMessages.remove(msg.getMessage());
                    // Removing through the iterator is the only way to drop entries while
                    // iterating this ArrayList without a ConcurrentModificationException.
                    iterator.remove();
                }
            }
            showMessage(mMessageList);
            return;
        } else {
            for (TIMMessage message : messageList) {
                Message msg = factory.getMessage(message);
                if (msg == null) continue;
                // 已经删除或撤回的就不显示
                if (message.status() == TIMMessageStatus.HasDeleted || message.status() == TIMMessageStatus.HasRevoked) {
                    continue;
                }

                // 超过一周的消息就不显示
                if (System.currentTimeMillis() - message.timestamp() * 1000 > MAX_SHOW_TIME) {
                    continue;
                }
                if (msg.getClass().equals(CustomMessage.class)) {
                    //自定义类型为0或1直接跳过处理
                    CustomMessage customMessage = (CustomMessage) msg;
                    if (customMessage.getCustomType() == 0 ||
                            customMessage.getCustomType() == 1) {
                        continue;
                    }
                }

                //添加消息到链表,当前历史消息为逆序，新消息为顺序
                //判断是历史消息还是新消息
                if (isNeedUnread) {
                    mMessageList.add(msg);
                } else {
                    mMessageList.add(0, msg);
                }
            }
        }

        // Every non-null call marks the conversation read, including each page fetched by
        // getMessage.
        readMessages();


        if (getView() != null) {
            //清空未读数
            if (ImConfig.getInstance().getContext() != null) {
                MsgBoardPreferenceUtils.setInt(ImConfig.getInstance().getContext(), "sp_key_unRead_sum", 0);
            }
            //添加冰箱旧留言板的消息
            if (mFridgePresenter != null && messageList.size() == 0) {
                mMessageList.addAll(mFridgePresenter.getMessageList());
            }
        }
        showMessage(mMessageList);
    }

    //收集自定义消息的录音消息id
    private void hasCustomSound(List<TIMMessage> messageList) {
        // Collects sound message ids from the custom messages already on display and from the
        // converted new ones, skipping ids already stored.
        MessageFactory factory = new MessageFactory();
        //获取之前消息内的消息id
        for (Message msg : mMessageList) {
            if (msg.getClass().equals(CustomMessage.class)) {
                CustomMessage customMessage = (CustomMessage) msg;
                // 对消息id进行去重
                if (!msgIdList.contains(customMessage.getSoundMsgId())) {
                    msgIdList.add(customMessage.getSoundMsgId());
                }
            }
        }
        //获取新消息内的消息id
        if (messageList != null) {
            for (TIMMessage message : messageList) {
                Message msg = factory.getMessage(message);
                if (msg != null && msg.getClass().equals(CustomMessage.class)) {
                    CustomMessage customMessage = (CustomMessage) msg;
                    // 对消息id进行去重
                    if (!msgIdList.contains(customMessage.getSoundMsgId())) {
                        msgIdList.add(customMessage.getSoundMsgId());
                    }
                }
            }
        }
    }


    //更新未读消息
    private void handleUnReadMessage() {
        // Walks allMessages from newest to oldest with the same filters as notifyMessage. A custom
        // message of type 0 ends the walk, and type 1 and own messages are skipped. The locator is
        // overwritten on every eligible message, so it ends on the oldest eligible message that is
        // newer than the first type-0 custom message.
        MessageFactory factory = new MessageFactory();
        TIMMessageLocator unReadMessageLocator = null;
        //寻找未读消息位置
        for (TIMMessage message : allMessages) {
            Message msg = factory.getMessage(message);
            if (msg == null) {
                continue;
            }
            // 已经删除或撤回的就不显示
            if (message.status() == TIMMessageStatus.HasDeleted || message.status() == TIMMessageStatus.HasRevoked) {
                continue;
            }
            // 超过一周的消息就不显示
            if (System.currentTimeMillis() - message.timestamp() * 1000 > MAX_SHOW_TIME) {
                continue;
            }
            if (msg.getClass().equals(CustomMessage.class)) {
                CustomMessage customMessage = (CustomMessage) msg;
                // 自定义类型为0时停止查找，为1时跳过
                if (customMessage.getCustomType() == 0) {
                    break;
                } else if (customMessage.getCustomType() == 1) {
                    continue;
                }
            }
            // 跳过自己发出的消息
            if (message.isSelf()) {
                continue;
            }
            // 记录未读消息位置
            unReadMessageLocator = message.getMessageLocator();
        }
        //未读消息位置大于2，则弹出提示显示
        int key = 0;
        // key counts display positions from the oldest entry up to and including the match. For
        // example, with [A, B, C, D] and the locator on C, key is 3, an UnReadMessage is inserted
        // after C and the prompt is shown. If nothing matches, key ends at the list size.
        if (unReadMessageLocator != null) {
            for (int i = 0; i < mMessageList.size(); i++) {
                key++;
                if (mMessageList.get(i).getMessage().checkEquals(unReadMessageLocator)) {
                    mMessageList.add(i + 1, new UnReadMessage(mMessageList.get(i).getMessage()));
                    break;
                }
            }
        }

        if (getView() != null && key > 2) {
            getView().showUnReadMessage();
        }
        showMessage(mMessageList);

    }

    /**
     * 解除视图绑定
     */
    @Override
    public void onDestroy() {
        // Only unbinds the view. The bus subscription, the SDK listener and both message lists
        // stay alive in the singleton.
        setView(null);
    }


    @Override
    public void setView(MessageConversionContract.IView iView) {
        this.mView = iView;
    }

    private MessageConversionContract.IView getView() {
        return mView;
    }

    /**
     * 添加Disposable 统一管理订阅事件，便于取消订阅
     *
     * @param disposable 订阅事件。
     */
    private void add(Disposable disposable) {
        // Created on first use. initListener's clear() keeps the same container usable afterwards.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


    /**
     * The widget callback is skipped for null lists, while the view is told on every call,
     * including null, so it can end a loading state. The callback from ImConfig must be set before
     * any list is shown.
     */
    private void showMessage(List<Message> messages) {
        if (messages != null) {
            ImConfig.getInstance().getCallback().onNotifyWidgetMsg(messages, familyName);
        }
        if (getView() != null) {
            getView().showMessage(messages);
        }
    }

    /**
     * Returns the same live list as getShowMessageList.
     */
    public List<Message> getShowMessage() {
        return mMessageList;
    }

    @Override
    public boolean isShowLast() {
        return isShowLast;
    }
}
