/*
 * Shows one family's message board conversation in a pad layout, where the user can scroll
 * messages, record and send voice messages, view photos, and resend, delete or revoke messages. At
 * creation the activity reads the family id, name and unread count from its intent, builds the
 * list adapter and registers itself as the view of the MessageConversationManager singleton. The
 * manager then pushes message lists back through showMessage. The manager is torn down in onStop
 * and again in onDestroy, and onRestart registers the activity and initialises it again. Recording
 * is a two-state toggle kept in currentState and shared by the record button, the background tap,
 * the time cap and onDestroy.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.imsdk.TIMConversation;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.MessageBoardFamilyConversationAdapter;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.impl.IPermissionCallback;
import com.mimemex.messageboard_lib.task.MessageConversationManager;
import com.mimemex.messageboard_lib.task.MessageConversionContract;
import com.mimemex.messageboard_lib.task.MessageFamilyManager;
import com.mimemex.messageboard_lib.task.other.dialog.LookPhotoDialogFragment;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MediaUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.PermissionUtil;
import com.mimemex.messageboard_lib.utils.ToolUtil;
import com.mimemex.messageboard_lib.view.RecyclerViewRefreshMore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: HomePad会话页面
 */
public class HomePadFamilyConversationActivity extends AppCompatActivity implements MessageConversionContract.IView {

    private static final String TAG = "HomePadFamilyConversationActivity";
    View viewTitle;
    TextView tvFamily;
    Group groupUnRead;
    TextView tvUnRead;
    View vUnRead;
    RecyclerView rvConversation;

    ImageView recordBt;
    TextView tvRecordTip;
    View viewBg;
    LottieAnimationView lottieAvLeft;
    LottieAnimationView lottieAvRight;
    Group groupRecord;

    /**
     * Scroll listener that calls loadMore for older pages; showMessage calls loadComplete on it
     * after every delivery so the next page can be requested.
     */
    protected RecyclerViewRefreshMore mLoadMore; // 刷新分页辅助类

    /**
     * Only the starting list handed to the adapter; later lists arrive through refreshData in
     * showMessage.
     */
    List<Message> mMessageList;

    String familyId;
    MessageBoardFamilyConversationAdapter messageBoardFamilyConversationAdapter;
    private PopupWindow mPopupWindow;
    private LookPhotoDialogFragment fragment;
    /**
     * Last duration reported by the recording callback; sendMessage rejects values under 2, and
     * the callback auto-sends at 180.
     */
    private Long recorderTime = 0L;
    /**
     * Once the scroll listener clears this, scrolling never hides the unread badge again.
     */
    boolean isShowUnread = true;
    /**
     * Set to 1 only after the record permission is granted; reset to 0 by the second button tap,
     * the background tap, the time cap and onDestroy.
     */
    int currentState = 0; // 当前录音状态：0 初始 1 录音中
    /**
     * Comes from the unread_sum extra, default 0; it is used both for the badge text and to
     * compute scroll positions.
     */
    long unreadSum;//未读条数

    /**
     * 设置跳转参数
     */
    public static void jumpActivity(Context context, String familyId, String familyName, long unread_sum) {
        // These extra keys must match the ones read in initData; a Context that is not an Activity
        // would need FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        Intent intent = new Intent(context, HomePadFamilyConversationActivity.class);
        intent.putExtra("family_id", familyId);
        intent.putExtra("family_name", familyName);
        intent.putExtra("unread_sum", unread_sum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_board_conversation_homepad);
        // initView must run first because initData writes to tvFamily and rvConversation. initData
        // must run before initListener, which needs the adapter and the layout manager that
        // initData creates.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags are raised on every resume; onDestroy lowers only the conversation flag.
        ImConfig.getInstance().setShow(true);
        ImConfig.getInstance().setShowConversation(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop called onDestroy on the manager, so on return it must be given this view and the
        // conversation again; the family name is read from the intent because it is not kept in a
        // field.
        TIMConversation timConversation = MessageFamilyManager.getInstance().getTimConversation(familyId);
        if (timConversation != null) {
            MessageConversationManager.getInstance().setView(this);
            MessageConversationManager.getInstance().initConversation(timConversation, familyId, getIntent().getStringExtra("family_name"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the manager whenever the activity leaves the screen; onRestart rebuilds it.
        MessageConversationManager.getInstance().onDestroy();
    }

    private void initListener() {
        ClickUtil.preventRepeatedClick(viewTitle, v -> finish());

        // Jumps to the first unread message, assuming newest messages are last. Example: 20 shown,
        // 5 unread → position 15; 30 unread with 20 shown → position 0, since the unread start is
        // not loaded.
        ClickUtil.preventRepeatedClick(vUnRead, v -> {
            groupUnRead.setVisibility(View.GONE);
            int size = MessageConversationManager.getInstance().getShowMessageList().size();
            if (unreadSum > size) {
                rvConversation.smoothScrollToPosition(0);
            } else {
                int position = (int) (size - unreadSum);
                rvConversation.smoothScrollToPosition(position);
            }

        });

        recordBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap asks for RECORD_AUDIO and starts recording only if every permission is
                // granted; a second tap while recording stops it and tries to send.
                if (currentState == 0) {
                    PermissionUtil.requestPermission(HomePadFamilyConversationActivity.this, new IPermissionCallback() {
                        @Override
                        public void onGranted(boolean allGranted) {
                            if (allGranted) {
                                currentState = 1;
                                groupRecord.setVisibility(View.VISIBLE);
                                recordBt.setImageResource(R.mipmap.icon_record_homepad_pause);
                                startRecord();
                            } else {
                                showToast("需要录音权限才能正常使用");
                            }
                        }

                        @Override
                        public void onDenied() {
                            showToast("需要录音权限才能正常使用");
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                } else if (currentState == 1) {
                    currentState = 0;
                    groupRecord.setVisibility(View.GONE);
                    recordBt.setImageResource(R.mipmap.icon_record_homepad);
                    stopRecord();
                    sendMessage();
                }
            }
        });

        // Tapping the background ends recording without sending and runs stopRecord whatever
        // currentState is.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentState = 0;
                groupRecord.setVisibility(View.GONE);
                recordBt.setImageResource(R.mipmap.icon_record_homepad_normal);
                stopRecord();
            }
        });

        messageBoardFamilyConversationAdapter.setClick(new MessageBoardFamilyConversationAdapter.ItemClick() {
            @Override
            public void onItemTitleClick() {
            }

            @Override
            public void onClick(Message messageEntity) {
                // Only entries with a non-null inner message open the viewer; any earlier viewer
                // is dismissed first so only one is open.
                if (messageEntity.getMessage() != null) {
                    //查看大图
                    if (fragment != null) {
                        if (fragment.getDialog() != null) {
                            fragment.getDialog().dismiss();
                        }
                        fragment = null;
                    }
                    //显示新的
                    fragment = new LookPhotoDialogFragment();
                    fragment.setMessage(messageEntity);
                    fragment.show(getSupportFragmentManager(), "photo");
                }
            }

            @Override
            public void onReSendClick(Message messageEntity) {
                // Resending is offered only when ImConfig has a callback; the confirm dialog is
                // dismissed whether the user accepts or not.
                if (ImConfig.getInstance().getCallback() != null) {
                    HomePadRecorderDialogFragment delDialogFragment = new HomePadRecorderDialogFragment("重发该留言？");
                    delDialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            if (aBoolean) {
                                MessageConversationManager.getInstance().sendMessage(messageEntity);
                            }
                            delDialogFragment.dismissAllowingStateLoss();
                        }
                    });
                    delDialogFragment.show(getSupportFragmentManager(), "homePad");
                }
            }

            @Override
            public void onLongItemClick(Message messageEntity, View view) {
                // The highlight is cleared in the dismiss listener, which can only be attached
                // after showPopupWindow has created mPopupWindow.
                view.findViewById(R.id.v_bg).setSelected(true);
                showPopupWindow(messageEntity, view);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.findViewById(R.id.v_bg).setSelected(false);
                    }
                });
            }
        });


        // The cast relies on initData having already set a LinearLayoutManager; without it the
        // helper would receive null.
        mLoadMore = new RecyclerViewRefreshMore((LinearLayoutManager) rvConversation.getLayoutManager()) {
            @Override
            public void loadMore() {
                MsgBoardLogUtils.d(TAG, "loadMore====");
                MessageConversationManager.getInstance().loadMoreMessage();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvConversation.getLayoutManager();
                if (linearLayoutManager != null) {
                    // With no items there is no visible position to compare, so the badge is left
                    // as it is.
                    if (linearLayoutManager.getItemCount() == 0) {
                        return;
                    }
                    int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (messageBoardFamilyConversationAdapter != null) {
                        // Hides the badge once the unread block is on screen. Example: 20
                        // messages, unreadSum 5, first fully visible position 15 → 20 − 15 = 5 ≥
                        // 5, so it hides.
                        if (isShowUnread && (messageBoardFamilyConversationAdapter.getMessageList().size() - firstVisibleItemPosition) >= unreadSum) {
                            isShowUnread = false;
                            groupUnRead.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        rvConversation.addOnScrollListener(mLoadMore);
    }

    private void initData() {
        Intent intent = getIntent();
        familyId = intent.getStringExtra("family_id");
        String familyName = intent.getStringExtra("family_name");
        // A missing extra gives 0, which keeps the badge hidden because showUnReadMessage needs at
        // least 3.
        unreadSum = intent.getLongExtra("unread_sum", 0);
        tvFamily.setText(familyName);
        mMessageList = new ArrayList<>();
        messageBoardFamilyConversationAdapter = new MessageBoardFamilyConversationAdapter(this, mMessageList);
        rvConversation.setLayoutManager(new LinearLayoutManager(this));
        rvConversation.setAdapter(messageBoardFamilyConversationAdapter);
        TIMConversation timConversation = MessageFamilyManager.getInstance().getTimConversation(familyId);
        MsgBoardLogUtils.d(TAG, "当前会话：" + timConversation);
        // With no conversation the manager is neither given this view nor initialised, so no
        // messages arrive, though the unread badge is still evaluated.
        if (timConversation != null) {
            MessageConversationManager.getInstance().setView(this);
            MessageConversationManager.getInstance().initConversation(timConversation, familyId, familyName);
        }
        showUnReadMessage();
        // The network check only warns; setup has already finished above.
        if (!ToolUtil.isNetworkConnect(this)) {
            showToast("请检查网络");
        }
    }

    private void initView() {
        viewTitle = findViewById(R.id.viewTitle);
        tvFamily = findViewById(R.id.tvFamily);
        rvConversation = findViewById(R.id.rvConversation);
        groupUnRead = findViewById(R.id.groupUnRead);
        tvUnRead = findViewById(R.id.tvUnRead);
        vUnRead = findViewById(R.id.vUnRead);
        recordBt = findViewById(R.id.recordBt);
        tvRecordTip = findViewById(R.id.tvRecordTip);
        viewBg = findViewById(R.id.viewBg);
        lottieAvLeft = findViewById(R.id.lottieAvLeft);
        lottieAvRight = findViewById(R.id.lottieAvRight);
        groupRecord = findViewById(R.id.groupRecord);
    }

    @Override
    public void showToast(String msg) {
        // Also called by the conversation manager through the IView contract.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    private void showPopupWindow(Message messageEntity, View something) {
        View contentView = getPopupWindowContentView(messageEntity);
        // Focusable is true so taps outside close the popup; older Android versions need the
        // non-null background set below for that outside-touch dismissal.
        mPopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Coordinates are absolute screen positions, used with START|TOP gravity in
        // showAtLocation.
        int[] pos = calculatePopWindowPos(something, contentView);
        pos[0] = pos[0] - 0;
        //show in middle
        mPopupWindow.showAtLocation(something, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    private View getPopupWindowContentView(Message messageEntity) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.msgboard_lib_popup_window_group_message_menu, null);
        Group groupRevork = view.findViewById(R.id.groupRevork);
        // Revoke is offered only for the user's own messages within two minutes; timestamp() is in
        // seconds, hence ×1000. Example: sent 90 s ago → 90000 ≤ 120000, shown; 150 s ago →
        // hidden.
        if (messageEntity.getMessage().isSelf()) {
            if (System.currentTimeMillis() - (messageEntity.getMessage().timestamp() * 1000L) > 2 * 60 * 1000) {
                groupRevork.setVisibility(View.GONE);
            } else {
                groupRevork.setVisibility(View.VISIBLE);
            }
        } else {
            groupRevork.setVisibility(View.GONE);
        }
        // Each action dismisses the popup before opening its confirm dialog.
        ClickUtil.preventRepeatedClick(view.findViewById(R.id.tvDelete), v -> {
            mPopupWindow.dismiss();
            deleteMessage(messageEntity);
        });
        ClickUtil.preventRepeatedClick(view.findViewById(R.id.tvRevork), v -> {
            mPopupWindow.dismiss();
            revokeMessage(messageEntity);
        });
        return view;
    }

    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Despite its name this is the popup's measured height, not the screen's; the content must
        // be measured first for it and the width to be valid.
        final int screenHeight = contentView.getMeasuredHeight();
        final int heightMin = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_100);
        // Goes below the anchor when its top is within 100dp of the screen top or less than twice
        // the popup height from it. Example: popup 200 px, anchor top 350 → 150 < 200, so below at
        // 350 + anchorHeight; anchor top 600 → above at 400 + 25dp.
        boolean isNeedShowUp = (anchorLoc[1] <= heightMin ||
                anchorLoc[1] - screenHeight < screenHeight);
        if (!isNeedShowUp) {
            contentView.findViewById(R.id.group_message_arrow_up).setVisibility(View.GONE);
            contentView.findViewById(R.id.group_message_arrow_down).setVisibility(View.VISIBLE);
            // Horizontally centred on the window's width in both branches.
            windowPos[0] = (getWindow().getDecorView().getWidth() - contentView.getMeasuredWidth()) / 2;
            windowPos[1] = anchorLoc[1] - screenHeight + (int) getResources().getDimension(R.dimen.msgboard_lib_dp_25);
        } else {
            contentView.findViewById(R.id.group_message_arrow_up).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.group_message_arrow_down).setVisibility(View.GONE);
            windowPos[0] = (getWindow().getDecorView().getWidth() - contentView.getMeasuredWidth()) / 2;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 删除留言
     */
    private void deleteMessage(Message messageEntity) {
        // Posted to the UI thread because the dialog must be shown through the fragment manager;
        // the message is deleted only if the user confirms.
        runOnUiThread(() -> {
            HomePadRecorderDialogFragment delDialogFragment = new HomePadRecorderDialogFragment("确定删除吗？");
            delDialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(Boolean isDel) {
                    super.onNext(isDel);
                    if (isDel) {
                        MessageConversationManager.getInstance().deleteMessage(messageEntity);
                    }
                    delDialogFragment.dismissAllowingStateLoss();
                }
            });
            delDialogFragment.show(getSupportFragmentManager(), "homePad");
        });
    }

    /**
     * 撤回留言
     */
    private void revokeMessage(Message messageEntity) {
        // Same confirm flow as deleteMessage, but a confirmed answer revokes the message.
        runOnUiThread(() -> {
            HomePadRecorderDialogFragment delDialogFragment = new HomePadRecorderDialogFragment("确定撤回吗？");
            delDialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(Boolean isDel) {
                    super.onNext(isDel);
                    if (isDel) {
                        MessageConversationManager.getInstance().revokeMessage(messageEntity);
                    }
                    delDialogFragment.dismissAllowingStateLoss();
                }
            });
            delDialogFragment.show(getSupportFragmentManager(), "homePad");
        });
    }

    @Override
    public void showMessage(List<Message> messageEntityList) {
        if (messageBoardFamilyConversationAdapter != null) {
            // The whole list is replaced; the jump to the newest entry happens only when the
            // manager asks for it and there are at least two messages.
            messageBoardFamilyConversationAdapter.refreshData(messageEntityList);
            // 判断自动滚动到底部
            if (MessageConversationManager.getInstance().isShowLast() && messageEntityList != null && messageEntityList.size() > 1) {
                rvConversation.scrollToPosition(messageEntityList.size() - 1);
            }
        }
        if (mLoadMore != null) {
            mLoadMore.loadComplete();
        }

    }

    @Override
    public void showUnReadMessage() {
        // The badge appears only for three or more unread messages.
        if (unreadSum < 3) {
            groupUnRead.setVisibility(View.GONE);
        } else {
            groupUnRead.setVisibility(View.VISIBLE);
            tvUnRead.setText(unreadSum + "条新留言");
        }
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // Reset so that a duration from a previous recording cannot pass the minimum-length check.
        recorderTime = 0L;
        MessageConversationManager.getInstance().startSound(new MsgObserverWrapper<Long>() {
            @Override
            public void onNext(Long aLong) {
                super.onNext(aLong);
                // aLong 录音时长
                recorderTime = aLong;
                // Math.toIntExact throws ArithmeticException if the duration ever exceeds the int
                // range.
                tvRecordTip.setText(ToolUtil.formatTimeString(Math.toIntExact(recorderTime)));
                // At 180 the recording stops and sends at once, skipping sendMessage's length
                // check and delay; groupRecord is hidden by stopRecord.
                if (aLong >= 60L * 3L) {
                    currentState = 0;
                    recordBt.setImageResource(R.mipmap.icon_record_homepad);
                    stopRecord();
                    MessageEntity msgEntity = new MessageEntity();
                    msgEntity.setMessageType(SoundMessage.class);
                    MessageConversationManager.getInstance().sendMessage(msgEntity);
                }
            }
        });
        lottieAvLeft.playAnimation();
        lottieAvRight.playAnimation();
        // Sends a voice "unable" broadcast while recording; stopRecord sends the matching "enable"
        // action.
        sendBroadcast(new Intent("com.mimemex.speech.voice.unable"));
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Animations are paused and reset to frame 0 so the next recording starts them from the
        // beginning.
        MessageConversationManager.getInstance().stopSound();
        lottieAvLeft.pauseAnimation();
        lottieAvRight.pauseAnimation();
        lottieAvLeft.setProgress(0);
        lottieAvRight.setProgress(0);
        groupRecord.setVisibility(View.GONE);
        sendBroadcast(new Intent("com.mimemex.speech.voice.enable"));
    }

    /**
     * 发送信息
     */
    private void sendMessage() {
        // Recordings reported as under 2 are dropped with a toast. Longer ones are sent 100 ms
        // later on the main thread, using an entity that carries only the SoundMessage type.
        if (recorderTime < 2L) {
            showToast("录音时间过短");
        } else {
            // onTerminateDetach drops references to the callbacks once the timer terminates.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(aLong -> {
                        MessageEntity msgEntity = new MessageEntity();
                        msgEntity.setMessageType(SoundMessage.class);
                        MessageConversationManager.getInstance().sendMessage(msgEntity);
                    }, e -> e.printStackTrace());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImConfig.getInstance().setShowConversation(false);
        // Stopping an active recording here makes sure the "enable" broadcast is still sent.
        if (currentState == 1) {
            currentState = 0;
            stopRecord();
        }
        // Stops any media playback before the manager is torn down.
        MediaUtil.getInstance().stop();
        MessageConversationManager.getInstance().onDestroy();
    }
}
