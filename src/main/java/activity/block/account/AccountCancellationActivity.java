/*
 * Shows the account-cancellation notice and lets the user continue only after ticking an agreement
 * checkbox. initView posts a check so the bottom cover view appears only when the scroll view can
 * still move down. A scroll listener then hides or shows the cover view as the bottom is reached
 * or left. The checkbox only changes the apply button's look, so the click handler reads the box
 * itself: it opens AccountCancellationReasonDialog when ticked and shows a toast otherwise. A
 * clickable span in the agreement text opens a web page through DeviceRouter.
 */
package activity.block.account;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.renmelio.water.R;

import dialog.AccountCancellationReasonDialog;

import view.ScrollBottomScrollView;

/**
 * 注销账号页面说明
 */
public class AccountCancellationActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private static final String TAG = "AccountCancellationActivity";
    private ScrollBottomScrollView mScrollview;
    private View mCoverview;
    private CheckBox mCheckBox;
    private TextView mTvCancellationAccount;
    private TextView mTvCancellationAgreement;
    /**
     * Holds the last toast shown for an unticked box, so a repeated tap cancels it before showing
     * a new one instead of letting toasts queue up.
     */
    private Toast mToast;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.account_cancellation);
        findViewById(R.id.apply_cancellation).setOnClickListener(this);
        mScrollview = findViewById(R.id.scroll_view);
        mCoverview = findViewById(R.id.bottom_cover_view);
        mCheckBox = findViewById(com.mimemex.base.R.id.chbChoice);
        mTvCancellationAccount = findViewById(R.id.apply_cancellation);
        mTvCancellationAgreement = findViewById(R.id.tv_cancellation_agreement);
        mTvCancellationAccount.setOnClickListener(this);
        // Posted so that canScrollVertically runs after layout, when the content height is known;
        // direction 1 means downward.
        mScrollview.post(() -> {
            boolean canScroll = mScrollview.canScrollVertically(1);
            if (canScroll) {
                mCoverview.setVisibility(View.VISIBLE);
            } else {
                mCoverview.setVisibility(View.GONE);
            }
        });
        mScrollview.setListener(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                // The visibility checks make each callback do nothing when the cover view is
                // already in the wanted state.
                if (mCoverview.getVisibility() != View.GONE) {
                    mCoverview.setVisibility(View.GONE);
                }
            }

            @Override
            public void notInBottom() {
                if (mCoverview.getVisibility() != View.VISIBLE) {
                    mCoverview.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only dims the apply button to 0.4 or restores full alpha; the button stays clickable,
        // which is why onClick checks the box again.
        mCheckBox.setOnCheckedChangeListener((buttonView, b) -> {
            if (b) {
                mTvCancellationAccount.setAlpha(1.0f);
            } else {
                mTvCancellationAccount.setAlpha(0.4f);
            }
        });
        initAgreement();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the hide event in onStop, so each visible period of this screen is logged as
        // one show/hide pair.
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-me-deletaccount");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-me-deletaccount");
    }

    /**
     * 初始化协议说明
     */
    private void initAgreement() {
        String tip = getResources().getString(com.mimemex.iot.R.string.account_cancellation_protocol);
        SpannableString spannableString = new SpannableString(tip);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebBaseModel model = new WebBaseModel();
                model.name = "帐户注销重要提醒";
                String url = "https://app-test.example/aboutMeDetail?pageTitle=%E5%B8%90%E6%88%B7%E6%B3%A8%E9%94%80%E6%8F%90%E9%86%92&type=unregister";
                model.url = url;
                DeviceRouter.getInstance().openUrl(getActivity(), model);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the grey colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        // The clickable range and the colour both cover characters 7 to 16 of the resource string.
        // An edit or translation of that string must keep the linked words at those offsets. A
        // string shorter than 17 characters makes setSpan throw.
        spannableString.setSpan(clickableSpan, 7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCancellationAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mTvCancellationAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCancellationAgreement.setLongClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_cancellation:
                if (mCheckBox.isChecked()) {
                    new AccountCancellationReasonDialog(this).show();
                } else {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(this, com.mimemex.iot.R.string.common_toast_agree_terms_of_service, Toast.LENGTH_SHORT);
                    mToast.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
