/*
 * Lists family groups and their IM conversations in a RecyclerView and serves as the view that
 * MessageFamilyManager reports to. onCreate binds the views and builds the adapter over two empty
 * lists. It then registers with the manager and starts a background cleanup of liteav folders
 * under the app's external files directory. onResume marks the board as shown in ImConfig and asks
 * the manager for the message list; results come back through showFamily, which refreshes the
 * adapter. onDestroy clears the shown flag, cancels the cleanup and tells the manager to tear
 * down.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.MessageBoardFamilyHomepadAdapter;
import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.task.MessageBoardFamilyContract;
import com.mimemex.messageboard_lib.task.MessageFamilyManager;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.ToolUtil;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePadFamilyMsgBoardActivity extends AppCompatActivity implements MessageBoardFamilyContract.IView {

    private static final String TAG = HomePadFamilyMsgBoardActivity.class.getSimpleName();
    RecyclerView rvFamilys;
    ImageView ivHelp;
    View viewTitle;
    MessageBoardFamilyHomepadAdapter messageBoardFamilyHomepadAdapter;
    List<TIMGroupDetailInfoResult> timGroupDetailInfoResults;
    List<TIMConversation> timConversations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pad_family_msg_board);
        // Order matters: setContentView must come before initView's findViewById calls, initData
        // needs rvFamilys from initView, and initListener needs viewTitle and ivHelp.
        initView();
        initData();
        initListener();
        clearTencentLiteAv();
    }

    Disposable deleteLiteavDisposable;

    private void clearTencentLiteAv() {
        // Runs three deletions one after another on an IO thread. An exception in any step goes to
        // the error consumer, which only logs it, so the folders later in the chain are not
        // deleted.
        deleteLiteavDisposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(action -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/liteav"));
                    return action;
                }).map(action -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/log/liteav"));
                    return action;
                })
                .subscribe(action -> {
                    FileUtil.deleteAll(new File(getExternalFilesDir(null) + "/log/tencent/liteav"));
                }, throwable -> {
                    Vlog.e(TAG, "clearTencentLiteAv fail--" + throwable.getMessage());
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImConfig.getInstance().setShow(true);
        // The message list is requested only when TIMManager reports a login status of 1;
        // otherwise the adapter keeps whatever it showed last.
        if (TIMManager.getInstance().getLoginStatus() == 1) {
            MessageFamilyManager.getInstance().getMessageList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the cleanup subscription so its callbacks are not delivered after the activity
        // is gone.
        if (deleteLiteavDisposable != null) {
            deleteLiteavDisposable.dispose();
            deleteLiteavDisposable = null;
        }
        ImConfig.getInstance().setShow(false);
        // Pairs with setView(this) in initListener.
        MessageFamilyManager.getInstance().onDestroy();
    }

    private void initListener() {
        MessageFamilyManager.getInstance().setView(this);
        viewTitle.setOnClickListener(v -> finish());

        ivHelp.setOnClickListener(v -> {
            Class<?> cls = ImConfig.getInstance().getMsgInfoClass();
            if (cls == null) {
                return;
            }
            Intent intent = new Intent(HomePadFamilyMsgBoardActivity.this, cls);
            // resolveActivity guards startActivity, which throws when no activity matches the
            // intent. A null class from ImConfig also makes the tap do nothing.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
        });
    }

    private void initData() {
        timGroupDetailInfoResults = new ArrayList<>();
        timConversations = new ArrayList<>();
        // The adapter starts over these two empty lists; data arrives later through showFamily and
        // refreshData.
        messageBoardFamilyHomepadAdapter = new MessageBoardFamilyHomepadAdapter(this, timGroupDetailInfoResults, timConversations);
        rvFamilys.setLayoutManager(new LinearLayoutManager(this));
        rvFamilys.setAdapter(messageBoardFamilyHomepadAdapter);
        // Being offline at start only shows a toast, and setup continues regardless.
        if (!ToolUtil.isNetworkConnect(this)) {
            showToast("网络不稳定，请检查网络后重试");
        }
    }

    private void initView() {
        viewTitle = findViewById(R.id.viewTitle);
        ivHelp = findViewById(R.id.ivHelp);
        rvFamilys = findViewById(R.id.rvFamily);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFamily(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults, List<TIMConversation> timConversationList) {
        // A null or empty conversation list shows a toast and returns without touching the
        // adapter, so the families already shown stay on screen. The group-info list is not
        // checked and is passed on as given.
        if (timConversationList == null || timConversationList.size() == 0) {
            showToast("未获取到家庭会话");
            return;
        }

        if (messageBoardFamilyHomepadAdapter != null) {
            messageBoardFamilyHomepadAdapter.refreshData(timGroupDetailInfoResults, timConversationList);
        }
    }

    /**
     * 根据家庭id从家庭分组中取得分组名，找不到时返回空串
     */
    public String getGroupNameFromGroup(String groupId) {
        // The first match wins. For example, groups (a, Home) and (b, Office) with groupId b
        // return Office. A null group list also gives the empty string.
        List<FamilyGroup> familyGroups = ImConfig.getInstance().getFamilyGroups();
        if (familyGroups == null) {
            return "";
        }
        for (FamilyGroup group : familyGroups) {
            if (group.getFamilyId().equals(groupId)) {
                return group.getFamilyName();
            }
        }
        return "";
    }

    protected void showProgress() {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onShowProgressDialog("请稍等...", this);
        }
    }

    protected void disProgress() {
        if (ImConfig.getInstance().getCallback() != null) {
            // Dismissal reuses onShowProgressDialog with a null message and a null context instead
            // of a separate call. Like showProgress, it does nothing when no callback is set.
            ImConfig.getInstance().getCallback().onShowProgressDialog(null, null);
        }
    }
}
