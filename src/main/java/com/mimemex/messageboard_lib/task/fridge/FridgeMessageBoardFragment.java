/*
 * Shows the message board list, building on BaseMsgBoardFragment for the presenter, adapter and
 * load-more plumbing. The add button opens a FridgeAddDialogFragment and maps its four options to
 * screens supplied by ImConfig or to choosePhoto(). Presenter results arrive through showMessage
 * and showUnReadMessage, which switch to the UI thread before touching views. Delete and revoke
 * requests first ask for confirmation through the ImConfig callback dialog, and on resume the
 * shared FridgeMessageTip is dismissed.
 */
package com.mimemex.messageboard_lib.task.fridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.FridgeMessageAdapter;
import com.mimemex.messageboard_lib.adapter.MessageHolder;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentFridgeBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.BaseMsgBoardFragment;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.SpacesRecyclerItemDecoration;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;
import com.mimemex.messageboard_lib.view.RecyclerViewLoadMore;

import java.util.List;

public class FridgeMessageBoardFragment extends BaseMsgBoardFragment<MsgboardLibFragmentFridgeBinding,
        MessageHolder, FridgeMessageAdapter> {

    /**
     * The popup currently shown, if any; it is replaced each time the add button is pressed.
     */
    private FridgeAddDialogFragment mDialogFragment;

    @Override
    protected void initView() {
        super.initView();
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_message_board);
        mBinding.include.ivQuestions.setVisibility(View.VISIBLE);
        // The unread banner starts hidden and is shown only by showUnReadMessage.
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
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        ClickUtil.preventRepeatedClick(mBinding.ivAdd, v -> {
            // Any previous popup is dismissed before a new one is created, so at most one dialog
            // instance is held here.
            if (mDialogFragment != null) {
                mDialogFragment.dismiss();
                mDialogFragment = null;
            }
            // Without a fragment manager the dialog cannot be shown, so nothing is created.
            if (getFragmentManager() == null) {
                return;
            }
            mDialogFragment = new FridgeAddDialogFragment();
            mDialogFragment.setListener(new FridgeAddDialogFragment.ClickListener() {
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

                @Override
                public void onSketchClick() {
                    startActivity(ImConfig.getInstance().getSketchClass());
                }
            });
            mDialogFragment.show(getFragmentManager(), "add");
            StatisticsUtil.click("click_messageboard_messagepage_writeamessage", null);
        });
        // The load-more listener asks the presenter for messages. It is attached to the list only
        // when the adapter is first created in showMessage, and showMessage calls loadComplete()
        // on later results.
        mLoadMore = new RecyclerViewLoadMore((LinearLayoutManager) mBinding.rvMessageList.getLayoutManager()) {
            @Override
            public void loadMore() {
                if (getPresenter() != null) {
                    getPresenter().getMessage();
                }
            }
        };
    }

    @Override
    protected MsgboardLibFragmentFridgeBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_fragment_fridge, container, false);
    }

    /**
     * The empty-state group gFirst is shown only for a non-null empty list, and a null list hides
     * it. The first call creates the adapter over the given list, wires the load-more listener and
     * spacing, and returns early, so loadComplete() is skipped on that call. Later calls end the
     * load-more state and, for a non-null list, call notifyDataSetChanged.
     */
    @Override
    public void showMessage(List<Message> messageList) {
        super.showMessage(messageList);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (messageList != null && messageList.size() == 0) {
                mBinding.gFirst.setVisibility(View.VISIBLE);
            } else {
                mBinding.gFirst.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new FridgeMessageAdapter(messageList);
                setAdapterListener();
                mBinding.rvMessageList.addOnScrollListener(mLoadMore);
                mBinding.rvMessageList.setAdapter(adapter);
                // The item decoration is added only on this first-call path, so repeated
                // showMessage calls do not stack spacing.
                mBinding.rvMessageList.addItemDecoration(new SpacesRecyclerItemDecoration((int) getResources().getDimension(R.dimen.msgboard_lib_dp_29), 1));
                return;
            }
            if (mLoadMore != null) {
                mLoadMore.loadComplete();
            }
            if (messageList != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A count of -1 hides the banner, and any other value shows it with the count formatted into
     * the string. Tapping it scrolls to position unReadCount (5 unread scrolls to item 5) and
     * hides the banner.
     */
    @Override
    public void showUnReadMessage(int unReadCount) {
        super.showUnReadMessage(unReadCount);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (unReadCount == -1) {
                mBinding.gUnRead.setVisibility(View.GONE);
                return;
            }
            mBinding.gUnRead.setVisibility(View.VISIBLE);
            mBinding.tvUnRead.setText(String.format(getString(R.string.msgboard_lib_new_message_unread), unReadCount));
            mBinding.vUnRead.setOnClickListener(v -> {
                mBinding.rvMessageList.scrollToPosition(unReadCount);
                mBinding.gUnRead.setVisibility(View.GONE);
            });
        });

    }

    /**
     * Asks for confirmation through the configured dialog callback and deletes through the
     * presenter only when the result is 0. Other results, a missing callback, or a missing
     * presenter do nothing.
     */
    @Override
    protected void deleteMessage(Message message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onDialogView(getActivity(), null, "确定删除吗？", "", "再想想", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        if (aLong == 0) {
                            if (getPresenter() != null) {
                                getPresenter().deleteMessage(message);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Same confirmation flow as deleteMessage, but revokes the message when the dialog reports 0.
     */
    @Override
    protected void revokeMessage(Message message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (ImConfig.getInstance().getCallback() != null) {
                ImConfig.getInstance().getCallback().onDialogView(getActivity(), null, "确定撤回吗？", "", "再想想", "确定", new MsgObserverWrapper<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        super.onNext(aLong);
                        if (aLong == 0) {
                            if (getPresenter() != null) {
                                getPresenter().revokeMessage(message);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        FridgeMessageTip.getInstance().disMiss();
    }
}
