/*
 * Shows the family message-board groups in a list and can jump straight into one group's
 * conversation. onCreate picks the layout by terminal type, reads the open-conversation flag,
 * binds the views, registers this activity with MessageFamilyManager and starts a background
 * deletion of cached directories. onResume asks the manager for the message list when logged in,
 * and the manager answers through showFamily. showFamily refreshes the adapter and, when the flag
 * is set, opens the last group's conversation once. ImConfig's show flag is set while this screen
 * is visible, and the manager is torn down in onDestroy.
 */
package com.mimemex.messageboard_lib.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.MessageBoardFamilyAdapter;
import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.StatusBarUtil;
import com.mimemex.messageboard_lib.utils.ToolUtil;
import com.mimemex.messageboard_lib.view.MyScrollView;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言板装载有多个家庭会话界面
 */
public class MessageBoardFamilyActivity extends AppCompatActivity implements MessageBoardFamilyContract.IView {
    /**
     * Intent extra key; a true value makes the screen open the last group's conversation as soon
     * as group data is available, including when delivered again through onNewIntent.
     */
    public static final String ARG_OPEN_CONVERSATION = "ARG_OPEN_CONVERSATION";
    private static final String TAG = "MessageBoardFamilyActivity";

    /**
     * Held so onDestroy can dispose the cache-deletion chain if it is still running.
     */
    Disposable deleteLiteavDisposable;

    ImageView ivHelp;
    View viewTitleBg;
    View viewTitleStatus;
    View viewTitleStatus1;
    MyScrollView myScrollView;
    ImageView ivBg;
    ImageView iv_navigation_back;
    RecyclerView rvFamilys;


    List<TIMGroupDetailInfoResult> timGroupDetailInfoResults;
    List<TIMConversation> timConversations;
    MessageBoardFamilyAdapter messageBoardFamilyAdapter;
    /**
     * One-shot request flag; handleOpenConversation clears it after jumping so later refreshes do
     * not reopen the conversation.
     */
    private boolean mOpenConversation = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The status-bar flags and colour setters used here need API 21, so older devices keep the
        // default window.
        if (Build.VERSION.SDK_INT >= 21) {
            //更改窗口策略
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

            // On devices reporting this brand, the translucent status flag that was cleared above
            // is added back.
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // The non-APP layout lacks the status-bar placeholder views, which is why initView,
        // initData and the scroll listener treat them as APP-only.
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            setContentView(R.layout.activity_message_board_family);
        } else {
            setContentView(R.layout.activity_message_board_family_fridge);
        }

        // The default passed in keeps the field's current value when the extra is absent.
        if (getIntent() != null) {
            mOpenConversation = getIntent().getBooleanExtra(ARG_OPEN_CONVERSATION, mOpenConversation);
        }

        // Order matters: views must be bound before initData sizes and attaches them and before
        // initListener hooks the scroll view.
        initView();
        initData();
        initListener();
        clearTencentLiteAv();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mOpenConversation = intent.getBooleanExtra(ARG_OPEN_CONVERSATION, mOpenConversation);
        }
        // The adapter may already hold the lists from an earlier showFamily, so a new intent can
        // open a conversation without waiting for another fetch.
        if (messageBoardFamilyAdapter != null) {
            handleOpenConversation(messageBoardFamilyAdapter.timGroupDetailInfoResults,
                    messageBoardFamilyAdapter.timConversations);
        }
    }

    private void clearTencentLiteAv() {
        // Deletes three directories in order on the IO scheduler; a failure in any step skips the
        // later ones and is only logged.
        deleteLiteavDisposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(b -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/liteav"));
                    return b;
                })
                .map(b -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/log/liteav"));
                    return b;
                })
                .subscribe(b -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/log/tencent/liteav"));
                }, e -> {
                    Vlog.e(TAG, "clearTencentLiteAv fail--" + e.getMessage());
                });
    }

    private void initListener() {
        MessageFamilyManager.getInstance().setView(this);
        // Non-APP terminals use 320 raw pixels; APP converts 160dp, e.g. density 2.0 gives
        // (int)(320 + 0.5) = 320, density 3.0 gives 480.
        int scrollDistance = 320;
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            scrollDistance = (int) (160 * getResources().getDisplayMetrics().density + 0.5f);
        }
        final int finalScrollDistance = scrollDistance;
        myScrollView.setOnScrollistener(new MyScrollView.OnScrollistener() {
            @Override
            public void onScroll(int dx, int dy) {
                int[] lastPosition = new int[2];
                ivBg.getLocationInWindow(lastPosition);

                // The background image's window Y goes negative as it scrolls up, so the absolute
                // value is the distance scrolled; past the threshold the title background appears
                // and the status bar switches mode.
                if (Math.abs(lastPosition[1]) >= finalScrollDistance) {
                    viewTitleBg.setVisibility(View.VISIBLE);
                    // Null on non-APP terminals, where initView never looks this view up.
                    if (viewTitleStatus != null) {
                        viewTitleStatus.setVisibility(View.VISIBLE);
                    }
                    StatusBarUtil.StatusBarLightMode(MessageBoardFamilyActivity.this, true);
                } else {
                    viewTitleBg.setVisibility(View.INVISIBLE);
                    if (viewTitleStatus != null) {
                        viewTitleStatus.setVisibility(View.INVISIBLE);
                    }
                    StatusBarUtil.StatusBarLightMode(MessageBoardFamilyActivity.this, false);
                }
            }
        });

        ClickUtil.preventRepeatedClick(iv_navigation_back, v -> finish());

        ClickUtil.preventRepeatedClick(ivHelp, v -> {
            // The help target class comes from configuration; with none set the click does
            // nothing.
            Class msgClazz = ImConfig.getInstance().getMsgInfoClass();
            if (msgClazz == null) {
                return;
            }
            Intent intent = new Intent(MessageBoardFamilyActivity.this, msgClazz);
            //判断intent对应的界面是否存在,存在才启动
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
        });
    }

    private void initData() {
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            //按系统状态栏高度重新设置状态栏占位视图的高度
            int statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            viewTitleStatus.setLayoutParams(params);
            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            viewTitleStatus1.setLayoutParams(params1);
        }

        timGroupDetailInfoResults = new ArrayList<>();
        timConversations = new ArrayList<>();
        messageBoardFamilyAdapter = new MessageBoardFamilyAdapter(this, timGroupDetailInfoResults, timConversations);

        // Vertical scrolling is disabled on the list so the outer scroll view moves the whole page
        // and drives the title fade.
        rvFamilys.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvFamilys.setAdapter(messageBoardFamilyAdapter);
        // Only a warning; the adapter is still attached and data loading is left to onResume.
        if (!ToolUtil.isNetworkConnect(this)) {
            showToast("网络不稳定，请检查网络后重试");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        ImConfig.getInstance().setShow(true);
        // The message list is requested only when the IM login status equals 1; otherwise the list
        // keeps whatever it already shows.
        if (TIMManager.getInstance().getLoginStatus() == 1) {
            MessageFamilyManager.getInstance().getMessageList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The show flag stays true when the conversation screen reports itself as showing, so
        // leaving for that screen does not clear it.
        if (!ImConfig.getInstance().isShowConversation()) {
            ImConfig.getInstance().setShow(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteLiteavDisposable != null) {
            deleteLiteavDisposable.dispose();
            deleteLiteavDisposable = null;
        }

        // Lets the manager release its reference to this view and its work when the activity goes
        // away.
        MessageFamilyManager.getInstance().onDestroy();
    }

    private void initView() {
        iv_navigation_back = findViewById(R.id.iv_navigation_back);
        viewTitleBg = findViewById(R.id.viewTitleBg);
        myScrollView = findViewById(R.id.myScrollview);
        ivBg = findViewById(R.id.ivBg);
        if (ImConfig.getInstance().getTerminal() == TerminalSource.APP) {
            viewTitleStatus = findViewById(R.id.viewTitleStatus);
            viewTitleStatus1 = findViewById(R.id.viewTitleStatus1);
        }
        ivHelp = findViewById(R.id.ivHelp);
        rvFamilys = findViewById(R.id.rvFamilys);
    }

    protected void showProgress() {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onShowProgressDialog("请稍等...", this);
        }
    }

    protected void disProgress() {
        if (ImConfig.getInstance().getCallback() != null) {
            // Passes nulls instead of a message and this activity through the same callback used
            // to show the dialog.
            ImConfig.getInstance().getCallback().onShowProgressDialog(null, null);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(MessageBoardFamilyActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFamily(List<TIMGroupDetailInfoResult> newTimGroupDetailInfoResults, List<TIMConversation> newTimConversations) {
        Vlog.d(TAG, "showFamily");
        // On an empty or null conversation list the adapter is left unchanged, but the
        // open-conversation check below still runs on the group list.
        if (newTimConversations == null || newTimConversations.size() == 0) {
            showToast("未获取到家庭会话");
        } else {
            if (messageBoardFamilyAdapter != null) {
                messageBoardFamilyAdapter.refreshData(newTimGroupDetailInfoResults, newTimConversations);
            }
        }
        handleOpenConversation(newTimGroupDetailInfoResults, newTimConversations);

    }

    private void handleOpenConversation(List<TIMGroupDetailInfoResult> newTimGroupDetailInfoResults, List<TIMConversation> newTimConversations) {
        try {
            // isDestroyed exists only from API 17, so older versions skip that check; the jump
            // also requires a non-empty group list and a pending request.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())
                    && newTimGroupDetailInfoResults != null && !newTimGroupDetailInfoResults.isEmpty() && mOpenConversation) {
                // Always picks the last group in the list, e.g. with three groups the one at index
                // 2.
                String groupId = newTimGroupDetailInfoResults.get(newTimGroupDetailInfoResults.size() - 1).getGroupId();
                long unreadCount = 0;
                String familyName = "";
                if (groupId != null) {
                    // A group whose id equals the current user id gets a fixed label; other ids
                    // are looked up in the configured family groups, and an unmatched id leaves
                    // the name empty.
                    if (groupId.equals(ImConfig.getInstance().getUserId())) {
                        familyName = "旧留言板";
                    } else {
                        List<FamilyGroup> familys = ImConfig.getInstance().getFamilyGroups();
                        if (familys != null) {
                            for (FamilyGroup familyGroup : familys) {
                                if (groupId.equals(familyGroup.getFamilyId())) {
                                    familyName = familyGroup.getFamilyName();
                                    break;
                                }
                            }
                        }
                    }
                }

                if (newTimConversations != null && !newTimConversations.isEmpty()) {
                    // The unread count comes from the last conversation, relying on the two lists
                    // being index-aligned with the group list; an empty conversation list leaves
                    // it at 0.
                    unreadCount = newTimConversations.get(newTimConversations.size() - 1).getUnreadMessageNum();
                }
                MsgBoardConversationActivity.jumpActivity(this, groupId, familyName, unreadCount, true);
                mOpenConversation = false;
            }
        } catch (Exception e) {
            Vlog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns the configured family name for an id, or an empty string when there are no family
     * groups or none matches.
     */
    public String getGroupNameFromGroup(String id) {
        List<FamilyGroup> familys = ImConfig.getInstance().getFamilyGroups();
        if (familys == null) {
            return "";
        } else {
            for (FamilyGroup familyGroup : familys) {
                if (familyGroup.getFamilyId().equals(id)) {
                    return familyGroup.getFamilyName();
                }
            }
        }
        return "";
    }
}
