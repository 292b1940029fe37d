/*
 * Lets the user type a text message of up to 200 characters and hands it to the board through the
 * event bus. The title bar's confirm button stays disabled and dimmed until the field holds text.
 * Pressing it wraps the text in a MessageEntity, posts it as event 10007 under the key message,
 * and finishes. Leaving with text typed first asks for confirmation through the configured
 * callback.
 */
package com.mimemex.messageboard_lib.task.app;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseActivity;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityInputAppBinding;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MaxTextLengthFilter;

import java.util.HashMap;

/**
 * 打字
 */
public class AppMessageInputTextActivity extends BaseActivity<MsgboardLibActivityInputAppBinding, IBaseView, IBasePresenter<IBaseView>> {
    @Override
    protected MsgboardLibActivityInputAppBinding initBinding() {
        return DataBindingUtil.setContentView(this, R.layout.msgboard_lib_activity_input_app);
    }

    @Override
    protected void initView() {
        // Swaps the back icon for text buttons; confirm starts disabled at 30% opacity because the
        // field starts empty.
        mBinding.include.ivBack.setVisibility(View.INVISIBLE);
        mBinding.include.tvBack.setVisibility(View.VISIBLE);
        mBinding.include.tvConfirm.setVisibility(View.VISIBLE);
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_add_text);
        mBinding.include.tvConfirm.setEnabled(false);
        mBinding.include.tvConfirm.setAlpha(0.3f);
        // Posted so that focus is requested after the field is attached and laid out.
        mBinding.etContent.post(() -> {
            mBinding.etContent.setFocusable(true);
            mBinding.etContent.requestFocus();
        });
    }

    @Override
    protected void initListener() {
        ClickUtil.preventRepeatedClick(mBinding.include.tvConfirm, v -> {
            MessageEntity entity = new MessageEntity();
            entity.setText(mBinding.etContent.getText());
            entity.setMessageType(TextMessage.class);
            MsgBoardEvent event = new MsgBoardEvent(10007);
            // Receivers read the entity from this one-entry map under the key message.
            HashMap<String, Object> params = new HashMap<String, Object>(1);
            params.put("message", entity);
            event.setParams(params);
            MsgBoardRxBus.getInstance().post(event);
            finish();
        });
        // MaxTextLengthFilter caps input at 200 characters and reports a message, which is shown
        // as a toast.
        mBinding.etContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(200, new MsgObserverWrapper<String>(){
            @Override
            public void onNext(@NonNull String message) {
                super.onNext(message);
                showToast(message);
            }
        })});
        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables only on the change from disabled, so further typing does not reset it;
                // clearing the field disables and dims it again.
                if (s.length() > 0 && !mBinding.include.tvConfirm.isEnabled()) {
                    mBinding.include.tvConfirm.setEnabled(true);
                    mBinding.include.tvConfirm.setAlpha(1f);
                } else if (s.length() == 0) {
                    mBinding.include.tvConfirm.setEnabled(false);
                    mBinding.include.tvConfirm.setAlpha(0.3f);
                }
            }
        });
        ClickUtil.preventRepeatedClick(mBinding.include.tvBack, v -> {
            back();
        });
    }


    @Override
    protected boolean back() {
        // An empty field exits at once; otherwise the user must confirm, and only a result of 0
        // closes. Without a callback the screen stays open.
        if (mBinding.etContent.getText().length()==0) {
            finish();
        } else {
            if (ImConfig.getInstance().getCallback()!=null) ImConfig.getInstance().getCallback().onDialogView(AppMessageInputTextActivity.this, null, "取消发送文字？", null, "再想想", "确定", new MsgObserverWrapper<Long>() {
                @Override
                public void onNext(@NonNull Long aLong) {
                    super.onNext(aLong);
                    if (aLong == 0) {
                        finish();
                    }
                }
            });
        }
        // Returns true in both branches, so the back event counts as handled even when the screen
        // stays open.
        return true;
    }

    @Override
    protected void init() {

    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        return null;
    }
}
