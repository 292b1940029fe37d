/*
 * Hosts the app-side message list on top of the shared board activity base. The add button opens a
 * new AppAddDialogFragment whose three options open the text input screen, photo choosing or the
 * recorder screen named by ImConfig. The first message list from the presenter builds the adapter
 * and attaches the load-more listener and spacing; later lists only refresh. The unread banner,
 * delete and revoke all go through runOnUiThread, so their view work runs on the main thread
 * whatever thread calls them.
 */
package com.mimemex.messageboard_lib.task.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.AppMessageAdapter;
import com.mimemex.messageboard_lib.adapter.MessageHolder;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityAppMainBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.BaseMsgBoardActivity;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.SpacesRecyclerItemDecoration;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;
import com.mimemex.messageboard_lib.view.RecyclerViewLoadMore;

import java.util.List;

/**
 * app端对话界面。
 */
public class AppMessageActivity extends BaseMsgBoardActivity<MsgboardLibActivityAppMainBinding, MessageHolder, AppMessageAdapter> {
    /**
     * The last dialog shown, kept so that a new tap can dismiss it before another is shown.
     */
    private AppAddDialogFragment mDialogFragment;

    @Override
    protected void initView() {
        super.initView();
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_message_board);
        mBinding.include.ivQuestions.setVisibility(View.VISIBLE);
        // The unread banner stays hidden until showUnReadMessage reports a count other than -1.
        mBinding.gUnRead.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ClickUtil.preventRepeatedClick(mBinding.include.ivQuestions, v -> {
            startActivity(ImConfig.getInstance().getMsgInfoClass());
        });

        ClickUtil.preventRepeatedClick(mBinding.include.ivBack, v -> {
            finish();
        });

        ClickUtil.preventRepeatedClick(mBinding.ivAdd, v -> {
            // Dismisses a dialog that is still open first, so this button does not stack two of
            // them.
            if (mDialogFragment != null) {
                mDialogFragment.dismiss();
                mDialogFragment = null;
            }
            mDialogFragment = new AppAddDialogFragment();
            mDialogFragment.setListener(new AppAddDialogFragment.ClickListener() {
                @Override
                public void onTextClick() {
                    startActivity(ImConfig.getInstance().getInputTextClass());
                }

                @Override
                public void onImageClick() {
                    choosePhoto();
                }

                @Override
                public void onSoundClick() {
                    startActivity(ImConfig.getInstance().getRecorderClass());
                }
            });
            mDialogFragment.show(getSupportFragmentManager(), "add");

            StatisticsUtil.click("click_messageboard_messagepage_writeamessage",null);
        });
        // Created here, so it must exist before the first showMessage call attaches it to the
        // list; its loadMore asks the presenter for another batch.
        mLoadMore = new RecyclerViewLoadMore((LinearLayoutManager) mBinding.rvMessageList.getLayoutManager()) {
            @Override
            public void loadMore() {
                if (getPresenter()!=null) getPresenter().getMessage();
            }
        };
    }

    @Override
    protected MsgboardLibActivityAppMainBinding initBinding() {
        return DataBindingUtil.setContentView(this, R.layout.msgboard_lib_activity_app_main);
    }

    @Override
    public void showMessage(List<Message> list) {
        super.showMessage(list);
        runOnUiThread(() -> {
            // Only an empty, non-null list shows the first-message hint; a null list hides it just
            // as a filled one does.
            if (list != null && list.size() == 0) {
                mBinding.gFirst.setVisibility(View.VISIBLE);
            } else {

                mBinding.gFirst.setVisibility(View.GONE);
            }
            // First call: the adapter is built from this list, and the scroll listener and item
            // spacing are added once, so reloads do not stack them.
            if (adapter == null) {
                adapter = new AppMessageAdapter(list);
                setAdapterListener();//设置回调监听器
                mBinding.rvMessageList.addOnScrollListener(mLoadMore);
                mBinding.rvMessageList.setAdapter(adapter);
                mBinding.rvMessageList.addItemDecoration(new SpacesRecyclerItemDecoration((int) getResources().getDimension(R.dimen.msgboard_lib_dp_46), 1));
            } else {
                // Later calls end the pending load and only request a refresh; the new list is not
                // handed to the adapter.
                if (mLoadMore != null) mLoadMore.loadComplete();
                if (list != null) {
                    //因为这里返回的是一个list，有可能是新数据
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void showUnReadMessage(int unRead) {
        super.showUnReadMessage(unRead);
        runOnUiThread(() -> {
            // -1 hides the banner; any other value shows it with the count filled into the string.
            if (unRead == -1) {
                mBinding.gUnRead.setVisibility(View.GONE);
            } else {
                mBinding.gUnRead.setVisibility(View.VISIBLE);

                mBinding.tvUnRead.setText(String.format(getString(R.string.msgboard_lib_new_message_unread), unRead));
                mBinding.vUnRead.setOnClickListener(v1 -> {
                    // The count itself is used as the scroll position, e.g. 5 unread scrolls to
                    // item 5.
                    mBinding.rvMessageList.scrollToPosition(unRead);
                    mBinding.gUnRead.setVisibility(View.GONE);
                });
            }

        });
    }

    @Override
    protected void deleteMessage(Message message) {
        runOnUiThread(() -> {
            // With no callback configured no dialog appears and the message is kept; the delete
            // goes ahead only when the dialog reports 0.
            if (ImConfig.getInstance().getCallback()!=null) ImConfig.getInstance().getCallback().onDialogView(AppMessageActivity.this, null, "确定删除吗？", "", "再想想", "确定", new MsgObserverWrapper<Long>(){
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            super.onNext(aLong);
                            if (aLong==0) {
                                if (getPresenter()!=null) getPresenter().deleteMessage(message);
                            }
                        }
                    });
        });
    }

    @Override
    protected void revokeMessage(Message message) {
        runOnUiThread(() -> {
            // Same rule as delete: without a callback nothing happens, and the revoke is sent only
            // when the result is 0.
            if (ImConfig.getInstance().getCallback()!=null) ImConfig.getInstance().getCallback().onDialogView(AppMessageActivity.this, null, "确定撤回吗？", "", "再想想", "确定", new MsgObserverWrapper<Long>(){
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            super.onNext(aLong);
                            if (aLong==0) {
                                if (getPresenter()!=null) getPresenter().revokeMessage(message);
                            }
                        }
                    });
        });
    }
}
