package com.mimemex.messageboard_lib.task.fridge;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseFragment;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentInputFridgeBinding;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.entity.TextMessage;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.ClickUtil;
import com.mimemex.messageboard_lib.utils.MaxTextLengthFilter;
import com.mimemex.messageboard_lib.utils.ToolUtil;

import java.util.HashMap;

/**
 * Screen for typing one text message. Confirm posts it on the message board bus and closes the
 * host activity. No presenter is used.
 */
public class FridgeMessageInputTextFragment extends BaseFragment<MsgboardLibFragmentInputFridgeBinding, IBaseView, IBasePresenter<IBaseView>> {

    @Override
    protected MsgboardLibFragmentInputFridgeBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_fragment_input_fridge, container, false);
    }

    @Override
    protected void init() {

    }


    @Override
    protected void initView() {
        mBinding.include.ivBack.setVisibility(View.INVISIBLE);
        mBinding.include.tvBack.setVisibility(View.VISIBLE);
        mBinding.include.tvConfirm.setVisibility(View.VISIBLE);
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_add_text);
        // Confirm starts disabled and dimmed because the field starts empty. afterTextChanged
        // keeps this state in step with the text.
        mBinding.include.tvConfirm.setEnabled(false);
        mBinding.include.tvConfirm.setAlpha(0.3f);

        // Focus is requested in a posted runnable, so it runs after the view has been attached and
        // laid out.
        mBinding.etContent.post(() -> {
            mBinding.etContent.setFocusable(true);
            mBinding.etContent.requestFocus();
        });
    }

    @Override
    protected void initListener() {
        // The typed text is wrapped as a TextMessage entity and posted as event 10007. Subscribers
        // read it from the params map under the key "message".
        ClickUtil.preventRepeatedClick(mBinding.include.tvConfirm, (view) -> {
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setText(mBinding.etContent.getText());
            messageEntity.setMessageType(TextMessage.class);
            MsgBoardEvent event = new MsgBoardEvent(10007);
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("message", messageEntity);
            event.setParams(map);
            MsgBoardRxBus.getInstance().post(event);
            //返回主页
            if (getActivity() != null){
                getActivity().finish();
            }
        });

        // setFilters replaces every filter already on the field, so this 200-length filter is the
        // only one. Any message it emits is shown as a toast.
        mBinding.etContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(200, new MsgObserverWrapper<String>(){
            @Override
            public void onNext(String message) {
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
                // The field only enables confirm when it is disabled, to avoid repeat calls on
                // every keystroke. It disables confirm only when the text is empty again.
                if (s.length() > 0 && !mBinding.include.tvConfirm.isEnabled()) {
                    mBinding.include.tvConfirm.setEnabled(true);
                    mBinding.include.tvConfirm.setAlpha(1f);
                } else if (s.length() == 0) {
                    mBinding.include.tvConfirm.setEnabled(false);
                    mBinding.include.tvConfirm.setAlpha(0.3f);
                }
            }
        });

        ClickUtil.preventRepeatedClick(mBinding.include.tvBack, (view) -> {
            // Empty text closes at once. Otherwise a confirm dialog is shown through the ImConfig
            // callback. With no callback set, pressing back does nothing.
            if (mBinding.etContent.getText().length() == 0) {
                if (getActivity() != null){
                    getActivity().finish();
                }
            } else {
                if (ImConfig.getInstance().getCallback() != null) {
                    ImConfig.getInstance().getCallback().onDialogView(getActivity(), null, "取消发送文字？", null,
                            "再想想", "确定", new MsgObserverWrapper<Long>() {
                                @Override
                                public void onNext(Long s) {
                                    super.onNext(s);
                                    // Only a result of 0 closes the activity. Any other result
                                    // keeps the user editing.
                                    if (s == 0) {
                                        getActivity().finish();
                                    }
                                }
                            });

                }
            }
        });
    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        return null;
    }


    @Override
    public void onPause() {
        // This runs before super so the soft keyboard is not left open over the next screen.
        mBinding.etContent.clearFocus();
        ToolUtil.showOrHideKeyboard(getActivity(), mBinding.etContent, false);
        super.onPause();
    }


}
