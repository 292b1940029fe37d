/*
 * Shows one family's message-board conversation and lets the user read, page, send text, photo and
 * voice messages, and delete, revoke or resend entries. A caller starts it through jumpActivity,
 * which packs the family id, family name, unread count and sketch flag into extras that initData
 * and loadConversation read back. onCreate picks a layout by terminal type, then runs initView,
 * initData and initListener in that order, because the listeners need the adapter and layout
 * manager that initData installs. MessageConversationManager is handed this activity as its view
 * and pushes lists back through showMessage. Text goes out as an event on MsgBoardRxBus, while the
 * rest goes to the manager; mHandler carries delayed work until onDestroy clears it.
 */
package com.mimemex.messageboard_lib.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.imsdk.TIMConversation;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.MessageBoardFamilyConversationAdapter;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.SoundMessage;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.other.dialog.LookPhotoDialogFragment;
import com.mimemex.messageboard_lib.utils.AudioFocusUtils;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MediaUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.StatusBarUtil;
import com.mimemex.messageboard_lib.utils.ToolUtil;
import com.mimemex.messageboard_lib.view.RecordButton;
import com.mimemex.messageboard_lib.view.RecyclerViewRefreshMore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 聊天界面
 */
public class MsgBoardConversationActivity extends AppCompatActivity implements MessageConversionContract.IView {
    /**
     * Log tag passed to MsgBoardLogUtils for the load-more and recording traces.
     */
    private static final String TAG = MsgBoardConversationActivity.class.getSimpleName();
    ImageView ivBack;
    TextView tvFamily;
    RecyclerView rvConversation;
    View vUnRead;
    TextView tvUnRead;
    View viewSendText;
    ImageView ivSendImage;
    ImageView ivSendSound;
    Group groupUnRead;
    View viewTitleStatus;
    ImageView ivSketch;

    /**
     * Key used to look up the IM conversation; taken from the "family_id" extra in initData.
     */
    String familyId;
    /**
     * Unread count from the "unread_sum" extra; it drives the banner text and the scroll target
     * when the banner is tapped.
     */
    long unreadSum;
    MessageBoardFamilyConversationAdapter messageBoardFamilyConversationAdapter;
    List<Message> mMessageList;
    /**
     * Photo viewer currently on screen, kept so that a new item tap can dismiss the old dialog
     * before showing another.
     */
    private LookPhotoDialogFragment fragment;
    /**
     * Latest value emitted by the startSound observer; onSendMessage refuses to send when it is
     * below 2.
     */
    private Long recorderTime = 0L;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Scale animation currently running on the record background; startScaleAnimation and
     * onStateNormal cancel it before it is replaced or dropped.
     */
    ScaleAnimation animation;
    /**
     * 0 after onStateNormal, 1 after onStateStart, 2 after onStateWantCancel; it stops repeated
     * state callbacks from restarting the same grow or shrink animation.
     */
    int recordState;
    /**
     * Most recent long-press menu; its Delete and Revoke handlers dismiss it, and onLongItemClick
     * attaches its dismiss listener.
     */
    private PopupWindow mPopupWindow;

    /**
     * Created on the main looper in onCreate and set to null in onDestroy, so the delayed sketch
     * launch and the conversation retries stop once the activity is gone.
     */
    private Handler mHandler;

    public static final String ARG_OPEN_SKETCH = "ARG_OPEN_SKETCH";

    /**
     * Convenience overload that never opens the sketch screen.
     */
    public static void jumpActivity(Context context, String familyId, String familyName, long unreadSum) {
        jumpActivity(context, familyId, familyName, unreadSum, false);
    }

    /**
     * The extra keys written here must match those read in initData and loadConversation.
     */
    public static void jumpActivity(Context context, String familyId, String familyName, long unreadSum, boolean isOpenSketch) {
        Intent intent = new Intent(context, MsgBoardConversationActivity.class);
        intent.putExtra("family_id", familyId);
        intent.putExtra("family_name", familyName);
        intent.putExtra("unread_sum", unreadSum);
        intent.putExtra(ARG_OPEN_SKETCH, isOpenSketch);
        // Starting an activity from a non-activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected RecyclerViewRefreshMore mLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else so that the sketch post below and loadConversation's
        // retries have a handler to run on.
        mHandler = new Handler(Looper.myLooper());
        //设置状态栏透明
        Window window = getWindow();
        // Lets content draw under a transparent status bar; initData then sizes viewTitleStatus to
        // the status bar height to keep the title clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //小米MIUI
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // The two layouts differ: only the APP layout has viewTitleStatus and only the other has
        // ivSketch, so initView and initListener branch on the same test.
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            setContentView(R.layout.activity_msg_board_conversation);
        } else {
            setContentView(R.layout.activity_msg_board_conversation_fridge);
        }
        initView();
        initData();
        initListener();
        // Opens the sketch screen through the same listener as the button, 1000 ms later, after
        // the conversation screen is up; nothing opens if no sketch class is configured.
        if (getIntent().getBooleanExtra(ARG_OPEN_SKETCH, false)) {
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    mOnSketchClicked.onClick(null);
                }, 1000);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags go up on every resume, but onDestroy clears only the conversation flag.
        ImConfig.getInstance().setShow(true);
        ImConfig.getInstance().setShowConversation(true);
    }

    private void initListener() {
        ClickUtil.preventRepeatedClick(ivBack, view -> finish());
        // Hides the banner and scrolls to the first unread entry, counted from the end of the
        // manager's shown list. With 30 shown and 5 unread it scrolls to position 25; with 40
        // unread and only 30 loaded it goes to position 0.
        ClickUtil.preventRepeatedClick(vUnRead, view -> {
            groupUnRead.setVisibility(View.GONE);
            int listCount = MessageConversationManager.getInstance().getShowMessageList().size();
            if (unreadSum > listCount) {
                rvConversation.smoothScrollToPosition(0);
            } else {
                int moveCount = (int) (listCount - unreadSum);
                rvConversation.smoothScrollToPosition(moveCount);
            }

        });
        // Each tap inflates a fresh terminal-specific edit view inside a new bottom dialog.
        ClickUtil.preventRepeatedClick(viewSendText, view -> {
            View msgView;
            if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
                msgView = LayoutInflater.from(this).inflate(R.layout.dialog_msgboard_family_edit, null);
            } else {
                msgView = LayoutInflater.from(this).inflate(R.layout.dialog_msgboard_family_edit_fridge, null);
            }
            ButtomDialog buttomDialog = new ButtomDialog(this, msgView, true, true);
            EmojiEditText emojiEditText = msgView.findViewById(R.id.etContent);
            // No horizontal scrolling plus four lines lets long text wrap inside a fixed four-line
            // box.
            emojiEditText.setHorizontallyScrolling(false);//可以换行
            emojiEditText.setLines(4);
            emojiEditText.setFocusable(true);
            emojiEditText.setFocusableInTouchMode(true);
            emojiEditText.requestFocus();
            // Whitespace-only input is ignored and the dialog stays open. Returning false leaves
            // the default editor-action handling in place even after a send.
            emojiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String content = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        hideInputMethod(emojiEditText);
                        //发送文字
                        MessageEntity msg = new MessageEntity();
                        // The trimmed string is only used for the empty test; the message carries
                        // the field's full text.
                        msg.setText(emojiEditText.getText());
                        msg.setMessageType(TextMessage.class);
                        // The activity does not send the text itself: it posts event 10007, with
                        // the entity under the key "message", to the bus and closes the dialog.
                        MsgBoardEvent event1 = new MsgBoardEvent(10007);
                        HashMap<String, Object> params = new HashMap<>(1);
                        params.put("message", msg);
                        event1.setParams(params);
                        MsgBoardRxBus.getInstance().post(event1);
                        buttomDialog.dismiss();
                    }
                    return false;
                }
            });
            buttomDialog.show();
            showInputMethod(emojiEditText);
        });
        // Photo picking belongs to the host callback; with no callback set the button does
        // nothing.
        ClickUtil.preventRepeatedClick(ivSendImage, view -> {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onPickerPhoto(this);
            }
        });
        ClickUtil.preventRepeatedClick(ivSendSound, view -> {
            // The record dialog opens only from onGranted, so it never appears without the audio
            // permission; this code does not handle denial.
            MPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).setPermissionsDesc(getString(R.string.mimemex_permission_audio)).setPermissionsPurpose(getString(R.string.mimemex_permission_audio_purpose)).request(new OnPerCallback() {
                @Override
                public void onGranted(List<String> accessPermissions, boolean allGranted) {
                    showRecordDialog();
                }
            });
        });
        // Only the non-APP layout binds ivSketch, so the listener is attached only on those
        // terminals.
        if (ImConfig.getInstance().getTerminal() != TerminalSource.APP) {
            ClickUtil.preventRepeatedClick(ivSketch, mOnSketchClicked);
        }

        messageBoardFamilyConversationAdapter.setClick(new MessageBoardFamilyConversationAdapter.ItemClick() {
            @Override
            public void onClick(Message message) {
                // Only entries that wrap a message open the viewer, and any viewer still open is
                // dismissed first, so at most one is shown.
                if (message.getMessage() != null) {
                    //查看图片
                    if (fragment != null) {
                        if (fragment.getDialog() != null) {
                            fragment.getDialog().dismiss();
                        }
                        fragment = null;
                    }
                    fragment = new LookPhotoDialogFragment();
                    fragment.setMessage(message);
                    fragment.isBlurEnabled = false;
                    fragment.show(getSupportFragmentManager(), "photo");
                }
            }

            @Override
            public void onItemTitleClick() {

            }

            @Override
            public void onLongItemClick(Message message, View view) {
                // The dismiss listener must be set after showPopupWindow, because that call
                // creates the mPopupWindow it is attached to; it clears the highlight set here.
                view.findViewById(R.id.v_bg).setSelected(true);
                showPopupWindow(message, view);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.findViewById(R.id.v_bg).setSelected(false);
                    }
                });
            }

            @Override
            public void onReSendClick(Message message) {
                // Resending requires the host dialog: an emitted value of 0 resends through the
                // manager, any other value does nothing, and with no callback the tap is ignored.
                if (ImConfig.getInstance().getCallback() != null) {
                    ImConfig.getInstance().getCallback().onDialogView(MsgBoardConversationActivity.this, null, getString(R.string.msgboard_lib_resend_title), "", getString(R.string.msgboard_lib_cancel), getString(R.string.msgboard_lib_resend), new MsgObserverWrapper<Long>() {
                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Long aLong) {
                            super.onNext(aLong);
                            if (aLong == 0L) {
                                MessageConversationManager.getInstance().sendMessage(message);
                            }
                        }
                    });
                }
            }
        });
        // Paging listener on the list's LinearLayoutManager; loadMore asks the manager for older
        // messages, and showMessage calls loadComplete when the new list arrives.
        mLoadMore = new RecyclerViewRefreshMore((LinearLayoutManager) rvConversation.getLayoutManager()) {
            @Override
            public void loadMore() {
                MsgBoardLogUtils.d(TAG, "loadMore====");
                MessageConversationManager.getInstance().loadMoreMessage();
            }
        };
        rvConversation.addOnScrollListener(mLoadMore);
    }

    private void initData() {
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            // Reads the system status_bar_height dimension and gives the placeholder view exactly
            // that height.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            viewTitleStatus.setLayoutParams(layoutParams);
        }
        Intent intent = getIntent();
        familyId = intent.getStringExtra("family_id");
        String familyName = intent.getStringExtra("family_name");
        unreadSum = intent.getLongExtra("unread_sum", 0L);
        tvFamily.setText(familyName);

        // The adapter starts empty; rows arrive later when the manager calls showMessage, which
        // hands them to refreshData.
        mMessageList = new ArrayList<>();
        messageBoardFamilyConversationAdapter = new MessageBoardFamilyConversationAdapter(this, mMessageList);

        rvConversation.setLayoutManager(new LinearLayoutManager(this));
        rvConversation.setAdapter(messageBoardFamilyConversationAdapter);

        // Allows ten retries if the IM conversation is not ready yet.
        loadConversation(10);
        // Shows the banner straight from the intent's count before any messages load.
        showUnReadMessage();

        //无网络处理
        if (!ToolUtil.isNetworkConnect(this)) {
            showToast("请检查网络");
        }
        StatusBarUtil.StatusBarLightMode(this, true);
    }

    /**
     * Retries once a second until the conversation exists. Starting at 10, calls run with 10, 9,
     * down to 0 and then -1; at -1 the number test fails, so there are at most 12 lookups over
     * about 11 seconds.
     */
    private void loadConversation(int number) {
        String familyName = "";
        // Re-reads the name from the intent, falling back to an empty string if the read throws.
        try {
            familyName = getIntent().getStringExtra("family_name");
        } catch (Exception e) {
        }

        TIMConversation conversation = MessageFamilyManager.getInstance().getTimConversation(familyId);
        if (conversation != null) {
            // The view must be registered before initConversation so the manager's callbacks reach
            // this activity.
            MessageConversationManager.getInstance().setView(this);
            MessageConversationManager.getInstance().initConversation(conversation, familyId, familyName);
        } else if (number >= 0 && mHandler != null) {
            //会话未就绪，稍后重试
            mHandler.postDelayed(() -> loadConversation(number - 1), 1000);
        }

    }

    private void initView() {
        // Binds only the views present in the layout chosen in onCreate; the other field stays
        // null.
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            viewTitleStatus = findViewById(R.id.viewTitleStatus);
        } else {
            ivSketch = findViewById(R.id.ivSketch);
        }
        ivBack = findViewById(R.id.ivBack);
        tvFamily = findViewById(R.id.tvFamily);
        rvConversation = findViewById(R.id.rvConversation);
        groupUnRead = findViewById(R.id.groupUnRead);
        tvUnRead = findViewById(R.id.tvUnRead);
        vUnRead = findViewById(R.id.vUnRead);
        viewSendText = findViewById(R.id.viewSendText);
        ivSendImage = findViewById(R.id.ivSendImage);
        ivSendSound = findViewById(R.id.ivSendSound);

        ivEmpty = findViewById(R.id.ivEmpty);
        tvEmpty = findViewById(R.id.tvEmpty);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 接收软键盘输入的视图
     */
    private void hideInputMethod(View view) {
        // isActive gates the hide call; the window token comes from the given view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param v 接收软键盘输入的视图
     */
    private void showInputMethod(View v) {
        // The 200 ms delay gives the dialog time to show and attach the field before the keyboard
        // is requested.
        View finalV = v;
        v.postDelayed(new Runnable() {
            public void run() {
                //调用系统输入法
                InputMethodManager imm = (InputMethodManager) finalV.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(finalV, 0);
                }
            }
        }, 200);

    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The popup is focusable and positioned by calculatePopWindowPos, which also sets which arrow
     * is visible; the stored mPopupWindow is what the menu clicks dismiss.
     */
    private void showPopupWindow(Message message, View view) {
        View contentView = getPopupWindowContentView(message);


        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 计算PopupWindow的显示位置
        int[] location = calculatePopWindowPos(view, contentView);
        location[0] -= 0;
        // 显示PopupWindow
        mPopupWindow.showAtLocation(view,
                Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Revoke shows only for the user's own messages no older than two minutes; the timestamp is in
     * seconds, hence the 1000 factor. Sent 90 s ago gives 90000 ms, not above 120000, so visible;
     * sent 150 s ago hides it.
     */
    private View getPopupWindowContentView(Message message) {
        View view = LayoutInflater.from(this).inflate(R.layout.msgboard_lib_popup_window_group_message_menu, null);
        Group group = view.findViewById(R.id.groupRevork);
        if (message.getMessage().isSelf()) {
            if (System.currentTimeMillis() - message.getMessage().timestamp() * 1000L > 2 * 60 * 1000) {
                //超过两分钟，不显示撤回
                group.setVisibility(View.GONE);
            } else {
                group.setVisibility(View.VISIBLE);
            }
        } else {
            group.setVisibility(View.GONE);
        }
        // Both items close the menu first and then run the confirm-and-act flow.
        ClickUtil.preventRepeatedClick(view.findViewById(R.id.tvDelete), v1 -> {
            mPopupWindow.dismiss();
            deleteMessage(message);
        });
        ClickUtil.preventRepeatedClick(view.findViewById(R.id.tvRevork), v1 -> {
            mPopupWindow.dismiss();
            revokeMessage(message);
        });
        return view;
    }

    /**
     * Measuring with UNSPECIFIED gives the menu's natural size before it is shown. The menu opens
     * below the anchor (up arrow) when the anchor's top is within the 100 dp dimension or when top
     * minus menu height is less than the menu height. A 150 px menu with the anchor at 250 goes
     * below at 250 plus anchor height; at 800 it goes above at 650 plus the 10 dp dimension. X
     * centres the menu: a 1080 px window and 400 px menu give 340.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();

        // 测量contentView
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();


        // 判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = anchorLoc[1] <= getResources().getDimension(R.dimen.msgboard_lib_dp_100) || anchorLoc[1] - contentHeight < contentHeight;
        if (isNeedShowUp) {
            contentView.findViewById(R.id.group_message_arrow_up).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.group_message_arrow_down).setVisibility(View.GONE);
            windowPos[0] = (this.getWindow().getDecorView().getWidth() - contentWidth) / 2;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        } else {
            contentView.findViewById(R.id.group_message_arrow_up).setVisibility(View.GONE);
            contentView.findViewById(R.id.group_message_arrow_down).setVisibility(View.VISIBLE);
            windowPos[0] = (this.getWindow().getDecorView().getWidth() - contentWidth) / 2;
            windowPos[1] = anchorLoc[1] - contentHeight + (int) getResources().getDimension(R.dimen.msgboard_lib_dp_10);
        }
        return windowPos;
    }

    /**
     * With a host callback the user confirms first: 0 deletes, but only after a network check that
     * shows a toast and stops when offline. With no callback it deletes at once, with no prompt
     * and no network check.
     */
    private void deleteMessage(Message message) {
        runOnUiThread(() -> {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onDialogView(MsgBoardConversationActivity.this, null, "是否删除该条留言？", "", "取消", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Long aLong) {
                        super.onNext(aLong);
                        if (aLong == 0L) {
                            //无网络处理
                            if (!ToolUtil.isNetworkConnect(MsgBoardConversationActivity.this)) {
                                MsgBoardConversationActivity.this.showToast("请检查网络");
                                return;
                            }
                            //删除
                            MessageConversationManager.getInstance().deleteMessage(message);
                        }
                    }
                });
            } else {
                MessageConversationManager.getInstance().deleteMessage(message);
            }
        });
    }

    /**
     * Same flow as deleteMessage, but it revokes: confirm with 0, network check, and a direct
     * revoke when no callback is set.
     */
    private void revokeMessage(Message message) {
        runOnUiThread(() -> {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onDialogView(MsgBoardConversationActivity.this, null, "是否撤回该条留言？", "", "取消", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Long aLong) {
                        super.onNext(aLong);
                        if (aLong == 0L) {
                            //无网络处理
                            if (!ToolUtil.isNetworkConnect(MsgBoardConversationActivity.this)) {
                                MsgBoardConversationActivity.this.showToast("请检查网络");
                                return;
                            }
                            //撤回
                            MessageConversationManager.getInstance().revokeMessage(message);
                        }
                    }
                });
            } else {
                MessageConversationManager.getInstance().revokeMessage(message);
            }
        });
    }


    @Override
    public void showMessage(List<Message> message) {
        if (messageBoardFamilyConversationAdapter != null) {
            messageBoardFamilyConversationAdapter.refreshData(message);
            if (MessageConversationManager.getInstance().isShowLast() && message != null && message.size() > 1) {
                rvConversation.scrollToPosition(message.size() - 1);
            }
            if (message == null || message.size() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                groupUnRead.setVisibility(View.GONE);
            } else {
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
            }
        }
        if (mLoadMore != null) {
            mLoadMore.loadComplete();
        }

    }

    @Override
    public void showUnReadMessage() {
        // A count of 0 hides the banner; otherwise the count is shown followed by the fixed
        // suffix.
        if (unreadSum == 0) {
            groupUnRead.setVisibility(View.GONE);
        } else {
            groupUnRead.setVisibility(View.VISIBLE);
            tvUnRead.setText(unreadSum + "条新留言");
        }

    }

    /**
     * Builds a fresh bottom dialog on every call; RecordButton drives it through the state
     * callbacks below, which share recordState, animation and recorderTime with the activity.
     */
    private void showRecordDialog() {
        View msgView;
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            msgView = LayoutInflater.from(this).inflate(R.layout.dialog_msgboard_family_sound, null);
        } else {
            msgView = LayoutInflater.from(this).inflate(R.layout.dialog_msgboard_family_sound_fridge, null);
        }
        ButtomDialog buttomDialog = new ButtomDialog(this, msgView, true, true);
        TextView tvTip = msgView.findViewById(R.id.tvTip);
        LottieAnimationView lottieAvLeft = msgView.findViewById(R.id.lottieAvLeft);
        LottieAnimationView lottieAvRight = msgView.findViewById(R.id.lottieAvRight);
        RecordButton recordButton = msgView.findViewById(R.id.recordBt);
        View viewRecordBg = msgView.findViewById(R.id.viewRecordBg);
        recordButton.setOnStateChangeListener(new RecordButton.OnStateChangeListener() {

            @Override
            public void onStateNormal() {
                tvTip.setText("按住说话");
                tvTip.setTextColor(getResources().getColor(R.color.msgboard_999999));
                if (animation != null) {
                    animation.cancel();
                    animation = null;
                }
                viewRecordBg.setVisibility(View.GONE);
                recordState = 0;
            }

            @Override
            public void onStateStart() {
                tvTip.setText("松手发送 上滑取消");
                tvTip.setTextColor(getResources().getColor(R.color.msgboard_999999));
                viewRecordBg.setVisibility(View.VISIBLE);
                if (recordState != 1) {
                    startScaleAnimation(true, viewRecordBg);
                    recordState = 1;
                }
                //暂停语音播放
                AudioFocusUtils.getInstance().requestAudioFocus(MsgBoardConversationActivity.this);
            }

            @Override
            public void onStateWantCancel() {
                tvTip.setText("松开手指 取消发送");
                tvTip.setTextColor(getResources().getColor(R.color.msgboard_fc3838));
                if (recordState != 2) {
                    startScaleAnimation(false, viewRecordBg);
                    recordState = 2;
                }
            }

            @Override
            public void onStartRecord() {
                //录音开始
                recorderTime = 0L;
                MessageConversationManager.getInstance().startSound(new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Long aLong) {
                        super.onNext(aLong);
                        recorderTime = aLong;
                        MsgBoardLogUtils.d(TAG, "aLong====" + aLong);
                        if (aLong >= 180) {
                            //录音结束
                            MessageConversationManager.getInstance().stopSound();
                            lottieAvLeft.pauseAnimation();
                            lottieAvRight.pauseAnimation();
                            lottieAvLeft.setProgress(0);
                            lottieAvRight.setProgress(0);
                            lottieAvLeft.setVisibility(View.GONE);
                            lottieAvRight.setVisibility(View.GONE);
                            buttomDialog.dismiss();
                        }
                    }
                });
                lottieAvLeft.setVisibility(View.VISIBLE);
                lottieAvRight.setVisibility(View.VISIBLE);
                lottieAvLeft.playAnimation();
                // A broadcast goes out when recording starts and another when it stops, with
                // different actions, around the manager's recording.
                lottieAvRight.playAnimation();
                //通知语音停用
                sendBroadcast(new Intent("com.mimemex.speech.voice.unable"));
            }

            @Override
            public void onStopRecord() {
                //录音结束
                MessageConversationManager.getInstance().stopSound();
                lottieAvLeft.pauseAnimation();
                lottieAvRight.pauseAnimation();
                lottieAvLeft.setProgress(0);
                lottieAvRight.setProgress(0);
                lottieAvLeft.setVisibility(View.GONE);
                lottieAvRight.setVisibility(View.GONE);
                //通知语音启用
                sendBroadcast(new Intent("com.mimemex.speech.voice.enable"));
                //语音播放恢复
                AudioFocusUtils.getInstance().abandonAudioFocus();
            }

            @Override
            public void onSendMessage() {
                if (recorderTime < 2) {
                    MsgBoardConversationActivity.this.showToast("录音时间过短");
                    return;
                }
                //发送录音
                Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(aLong -> {
                    MessageEntity msg = new MessageEntity();
                    msg.setMessageType(SoundMessage.class);
                    MessageConversationManager.getInstance().sendMessage(msg);
                    buttomDialog.dismiss();

                }, e -> e.printStackTrace());
            }
        });

        buttomDialog.show();
    }

    /**
     * Cancels the running animation first so only one drives the view. Scale goes 1.0 to 1.2 to
     * enlarge or 1.2 to 1.0 to shrink, around the view centre, over 200 ms; fillAfter keeps the
     * final scale so the background stays enlarged.
     */
    private void startScaleAnimation(boolean isEnlarge, View view) {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (isEnlarge) {
            animation = new ScaleAnimation(
                    1.0f,                               // 开始时的X轴伸缩倍数
                    1.2f,                               // 结束时的X轴伸缩倍数
                    1.0f,                               // 开始时的Y轴伸缩倍数
                    1.2f,                               // 结束时的Y轴伸缩倍数
                    Animation.RELATIVE_TO_SELF, 0.5f,   // 相对于自身的X轴中心点
                    Animation.RELATIVE_TO_SELF, 0.5f);  // 相对于自身的Y轴中心点
        } else {
            animation = new ScaleAnimation(
                    1.2f,                               // 开始时的X轴伸缩倍数
                    1.0f,                               // 结束时的X轴伸缩倍数
                    1.2f,                               // 开始时的Y轴伸缩倍数
                    1.0f,                               // 结束时的Y轴伸缩倍数
                    Animation.RELATIVE_TO_SELF, 0.5f,   // 相对于自身的X轴中心点
                    Animation.RELATIVE_TO_SELF, 0.5f);  // 相对于自身的Y轴中心点
        }
        //将一个动画效果应用到对View
        animation.setDuration(200);                  // 动画持续时间（时长）
        animation.setFillAfter(true);               // 动画的终止状态是否要保留
        animation.setRepeatCount(0);               // 动画的反复次数
        view.startAnimation(animation);           // 对View启动动画
    }

    @Override
    protected void onDestroy() {
        // Stops media playback, tears down the manager's conversation state and cancels the record
        // animation.
        super.onDestroy();
        ImConfig.getInstance().setShowConversation(false);
        MediaUtil.getInstance().stop();
        MessageConversationManager.getInstance().onDestroy();
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (mHandler != null) {
            // Removes pending posts, including loadConversation retries and the delayed sketch
            // launch, so none runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Launches the configured sketch activity; nothing happens when no class is set, and
     * resolveActivity keeps startActivity from running when no activity matches the intent.
     */
    private final View.OnClickListener mOnSketchClicked = v -> {
        Class clazz = ImConfig.getInstance().getSketchClass();
        if (clazz == null) return;
        Intent intent = new Intent(MsgBoardConversationActivity.this, clazz);
        if (MsgBoardConversationActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            MsgBoardConversationActivity.this.startActivity(intent);
        }
    };
}
