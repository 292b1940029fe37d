/*
 * Shows the app help page in a WebView, with a title and a back button in the included title bar.
 */
package com.mimemex.messageboard_lib.task.app;

import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityInfoAppBinding;
import com.mimemex.messageboard_lib.task.other.WebActivity;
import com.mimemex.messageboard_lib.utils.ClickUtil;

public class AppMessageBoardInfoActivity extends WebActivity<MsgboardLibActivityInfoAppBinding, IBaseView, IBasePresenter<IBaseView>> {
    @Override
    protected MsgboardLibActivityInfoAppBinding initBinding() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.msgboard_lib_activity_info_app);
        return mBinding;
    }

    @Override
    protected void initView() {
        // Points the base class's mWebView field at this layout's WebView.
        mWebView = mBinding.webView;
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_info_questions_title);
    }

    @Override
    protected void initListener() {
        ClickUtil.preventRepeatedClick(mBinding.include.ivBack, v -> {
            finish();
        });
    }

    @Override
    protected void init() {
        // url is assigned before super.init so that it is already in place when the base class's
        // init runs.
        url = "http://faq.example/message-board/app.html";
        super.init();
    }

    @Override
    protected boolean back() {
        // Returns false without doing any handling of its own.
        return false;
    }

    @Override
    protected IBasePresenter<IBaseView> initPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
