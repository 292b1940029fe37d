package com.mimemex.messageboard_lib.task.homepad;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.HomePadMessageAdapter;
import com.mimemex.messageboard_lib.adapter.MessageHolder;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityHomepadBinding;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.task.BaseMsgBoardActivity;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.SpacesRecyclerItemDecoration;
import com.mimemex.messageboard_lib.utils.StatisticsUtil;
import com.mimemex.messageboard_lib.view.RecyclerViewLoadMore;

import java.util.List;

/**
 * Message board for the home pad and home pad plus terminals. Delete and revoke each ask for
 * confirmation in a dialog first.
 */
public class HomePadMessageBoardActivity extends BaseMsgBoardActivity<MsgboardLibActivityHomepadBinding, MessageHolder, HomePadMessageAdapter> {

    @Override
    protected void initView() {
        super.initView();
        // Only on HOMEPADPLUS are the back icon, title and questions icon re-laid out and the
        // header made taller and pushed down. Other terminals keep the XML layout.
        if (ImConfig.getInstance().getTerminal() == TerminalSource.HOMEPADPLUS) {
            ConstraintLayout.LayoutParams backParams = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.msgboard_lib_dp_80),
                    (int) getResources().getDimension(R.dimen.msgboard_lib_dp_80));
            backParams.startToStart = mBinding.include.vTitle.getId();
            backParams.topToTop = mBinding.include.vTitle.getId();
            backParams.setMarginStart((int) getResources().getDimension(R.dimen.msgboard_lib_dp_30));
            backParams.bottomToBottom = mBinding.include.vTitle.getId();
            mBinding.include.ivBack.setLayoutParams(backParams);

            ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            titleParams.startToStart = mBinding.include.vTitle.getId();
            titleParams.endToEnd = mBinding.include.vTitle.getId();
            titleParams.topToTop = mBinding.include.ivBack.getId();
            titleParams.bottomToBottom = mBinding.include.ivBack.getId();
            mBinding.include.tvTitle.setLayoutParams(titleParams);
            mBinding.include.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.msgboard_lib_sp_58));

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.msgboard_lib_dp_80),
                    (int) getResources().getDimension(R.dimen.msgboard_lib_dp_80));
            layoutParams.endToEnd = mBinding.include.vTitle.getId();
            layoutParams.topToTop = mBinding.include.ivBack.getId();
            layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.msgboard_lib_dp_45));
            layoutParams.bottomToBottom = mBinding.include.ivBack.getId();
            mBinding.include.ivQuestions.setLayoutParams(layoutParams);

            // This cast requires vTitle's parent to be a ConstraintLayout. The existing params are
            // edited and then set again so the new height and margin take effect.
            ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams) mBinding.include.vTitle.getLayoutParams();
            headerParams.height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_135);
            headerParams.topMargin = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_68);
            mBinding.include.vTitle.setLayoutParams(headerParams);
            // The extra questions icon is shown and wired (see initListener) only on HOMEPADPLUS.
            mBinding.include.ivPlusQuestions.setVisibility(View.VISIBLE);
        }
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_message_board);
        mBinding.include.ivQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ClickUtil.preventRepeatedClick(mBinding.include.vTitle, v -> finish());
        ClickUtil.preventRepeatedClick(mBinding.tvRecording, v -> {
            StatisticsUtil.click("click_messageboard_writeamessage_popup_wirtenewmessage_videomessage",null);
            startActivity(ImConfig.getInstance().getRecorderClass());
        });
        if (ImConfig.getInstance().getTerminal() == TerminalSource.HOMEPADPLUS) {
            ClickUtil.preventRepeatedClick(mBinding.include.ivPlusQuestions, v -> startActivity(ImConfig.getInstance().getMsgInfoClass()));
        }
        ClickUtil.preventRepeatedClick(mBinding.include.ivQuestions, v -> startActivity(ImConfig.getInstance().getMsgInfoClass()));
        // This cast requires the list's layout manager to be a LinearLayoutManager by now. The
        // listener is attached only when showMessage first creates the adapter.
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
    protected MsgboardLibActivityHomepadBinding initBinding() {
        return DataBindingUtil.setContentView(HomePadMessageBoardActivity.this, R.layout.msgboard_lib_activity_homepad);
    }

    @Override
    public void showMessage(List<Message> messages) {
        super.showMessage(messages);
        // Posted to the UI thread because this view callback may arrive from another thread.
        runOnUiThread(() -> {
            // Only an empty, non-null list shows the first-use hint and its shake. A null list
            // hides the hint.
            if (messages != null && messages.size() == 0) {
                mBinding.clFirst.setVisibility(View.VISIBLE);
                startAnim();
            } else {
                mBinding.clFirst.setVisibility(View.GONE);
            }
            // The first call builds the adapter on this list instance. It also adds the scroll
            // listener and the item decoration exactly once, so they never stack.
            if (adapter == null) {
                adapter = new HomePadMessageAdapter(messages);
                setAdapterListener();
                mBinding.rvMessageList.addOnScrollListener(mLoadMore);
                mBinding.rvMessageList.setAdapter(adapter);
                mBinding.rvMessageList.addItemDecoration(new SpacesRecyclerItemDecoration((int) getResources().getDimension(R.dimen.msgboard_lib_dp_36),
                        1));
            } else {
                // Later calls do not pass the new list to the adapter. The rows change only when
                // the list held by the adapter has itself been updated.
                if (mLoadMore != null) {
                    mLoadMore.loadComplete();
                }
                if (messages != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void startAnim() {
        // The view moves vertically from 0 to 10 px. CycleInterpolator(2) turns this into two sine
        // cycles over 1000 ms, 500 ms each, swinging between +10 and -10 px and ending back at 0.
        Animation animation = new TranslateAnimation(0, 0, 0, 10);
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setDuration(1000);
        mBinding.clFirst.startAnimation(animation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The callback sees every touch before normal dispatch. Its result is ignored, so it
        // cannot consume events.
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onUiDispatchTouchEvent(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The nulls clear the activity that dispatchTouchEvent handed to the callback. This runs
        // before super.onDestroy().
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onUiDispatchTouchEvent(null, null);
        }
        super.onDestroy();
    }

    @Override
    public void showUnReadMessage(int pos) {
        super.showUnReadMessage(pos);
        runOnUiThread(() -> {
            // A pos of -1 hides the unread banner. Any other pos is shown in the text and used as
            // the scroll target.
            if (pos == -1) {
                mBinding.gUnRead.setVisibility(View.GONE);
            } else {
                mBinding.gUnRead.setVisibility(View.VISIBLE);
                mBinding.tvUnRead.setText(String.format(getString(R.string.msgboard_lib_new_message_unread), pos));
                // The click listener is replaced on each call, so a tap scrolls to the latest pos.
                mBinding.vUnRead.setOnClickListener(v -> {
                    mBinding.rvMessageList.scrollToPosition(pos);
                    mBinding.gUnRead.setVisibility(View.GONE);
                });
            }
        });
    }

    @Override
    protected void deleteMessage(Message message) {
        runOnUiThread(() -> {
            HomePadRecorderDialogFragment dialogFragment = new HomePadRecorderDialogFragment("确定删除吗？");
            dialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    // The action runs only on a true answer while a presenter exists. Either way
                    // the dialog is dismissed.
                    if (aBoolean && getPresenter() != null) {
                        getPresenter().deleteMessage(message);
                    }
                    // Allowing state loss avoids an IllegalStateException when the answer arrives
                    // after the activity state has been saved.
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "homePad");
        });
    }

    @Override
    protected void revokeMessage(Message message) {
        runOnUiThread(() -> {
            HomePadRecorderDialogFragment dialogFragment = new HomePadRecorderDialogFragment("确定撤回吗？");
            dialogFragment.setWrapper(new MsgObserverWrapper<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    if (aBoolean && getPresenter() != null) {
                        getPresenter().revokeMessage(message);
                    }
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "homePad");
        });
    }
}
