/*
 * Shows the board's help page in the web view managed by BaseWebFragment, under a title bar whose
 * back button finishes the activity. It creates no presenter, and its page address is fixed in
 * init().
 */
package com.mimemex.messageboard_lib.task.fridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.databinding.MsgboardLibFragmentInfoFridgeBinding;
import com.mimemex.messageboard_lib.task.BaseWebFragment;
import com.mimemex.messageboard_lib.utils.ClickUtil;

public class FridgeMessageBoardInfoFragment extends BaseWebFragment<MsgboardLibFragmentInfoFridgeBinding, IBaseView, IBasePresenter<IBaseView>> {

    @Override
    protected MsgboardLibFragmentInfoFridgeBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, R.layout.msgboard_lib_fragment_info_fridge, container, false);
    }

    @Override
    protected void initView() {
        // Assigns the base class's mWebView field from the binding.
        mWebView = mBinding.webView;
        mBinding.include.ivBack.setVisibility(View.VISIBLE);
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_info_questions_title);
    }

    @Override
    protected void initListener() {
        ClickUtil.preventRepeatedClick(mBinding.include.ivBack, v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void init() {
        // url is assigned before delegating to super.init(), so the base init runs with the
        // address already in place.
        url = "http://iot-faq.vendor.example/message-board/fridge.html";
        super.init();
    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        // No presenter is created for this page.
        return null;
    }
}
