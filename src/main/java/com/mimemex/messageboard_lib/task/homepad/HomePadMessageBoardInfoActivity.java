/*
 * Shows a fixed web page in a data-bound layout on top of the generic WebActivity. initBinding
 * inflates the layout. initView adapts the title bar to the terminal type from ImConfig and hands
 * the binding's WebView to the inherited mWebView field. init sets the page url and then delegates
 * to the base initialization. No presenter is created, and tapping the title bar closes the screen
 * through ClickUtil.preventRepeatedClick.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivityInfoHomepadBinding;
import com.mimemex.messageboard_lib.task.other.WebActivity;
import com.mimemex.messageboard_lib.utils.ClickUtil;

public class HomePadMessageBoardInfoActivity extends WebActivity<MsgboardLibActivityInfoHomepadBinding, IBaseView, IBasePresenter<IBaseView>> {
    @Override
    protected MsgboardLibActivityInfoHomepadBinding initBinding() {
        return DataBindingUtil.setContentView(HomePadMessageBoardInfoActivity.this, R.layout.msgboard_lib_activity_info_homepad);
    }

    @Override
    protected void initView() {
        // On HOMEPADPLUS, new LayoutParams replace the XML ones for the back icon and the title,
        // so only the constraints set here apply. The icon is an 80dp square pinned to the title
        // bar's start, top and bottom with a 30dp start margin. The title is centered across the
        // bar and aligned vertically to the icon.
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
            // COMPLEX_UNIT_PX is used because getDimension already converts the sp resource to
            // pixels; passing that value as sp would scale it twice.
            mBinding.include.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.msgboard_lib_sp_58));

            // The header keeps its existing params and XML constraints; only its height grows to
            // 135dp and its top margin to 68dp.
            ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams) mBinding.include.vTitle.getLayoutParams();
            headerParams.height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_135);
            headerParams.topMargin = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_68);
            mBinding.include.vTitle.setLayoutParams(headerParams);
        } else if (ImConfig.getInstance().getTerminal() == TerminalSource.HOMEPAD) {
            mBinding.clMain.setBackground(ContextCompat.getDrawable(HomePadMessageBoardInfoActivity.this, R.drawable.msgboard_lib_bg_gradient_info_homepad));
        }
        // Runs for every terminal, after the branch above.
        mWebView = mBinding.webView;
        mBinding.include.tvTitle.setText(R.string.msgboard_lib_info_questions_title);
    }

    @Override
    protected void initListener() {
        ClickUtil.preventRepeatedClick(mBinding.include.vTitle, v -> finish());
    }

    @Override
    protected void init() {
        // url is assigned before super.init() so it is already set when the inherited
        // initialization runs.
        url = "http://help.example/message-board/homepad.html";
        super.init();
    }

    @Override
    protected boolean back() {
        return false;
    }

    @Override
    protected IBasePresenter initPresenter() {
        // Returns null, so no presenter backs this screen.
        return null;
    }


}
