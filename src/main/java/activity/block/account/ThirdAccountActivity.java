/*
 * Shows and toggles the binding of a third-party account, and is reached through the ARouter path
 * on the class. initView reads the "bind" extra, then initBindView picks the subtitle. A row click
 * applies the same test to start either a bind or an unbind that needs confirmation. The bind flag
 * and LoginManager's login state are the shared state. Both success callbacks re-run initBindView
 * so the row text follows the new state, and clicks and dialog choices write statistics events.
 */
package activity.block.account;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimemex.base.R;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.devicelib.manager.util.DeviceConvertUtil;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.util.DebouncingOnClickListener;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils;

/**
 * 第三方账号绑定页面
 */
@Route(path = "/app/account/thirdaccount")
public class ThirdAccountActivity extends BaseTitleBarActivity {
    @BindView(com.renmelio.water.R.id.iv_mi_icon)
    ImageView ivMiIcon;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(com.renmelio.water.R.id.rl_mi_bind)
    RelativeLayout rlMiBind;

    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_third_bind;
    }

    @Override
    protected void initView() {
        initBaseTitleBar("第三方平台");
        // A true extra forces bind mode even when a login is present.
        bind = getIntent().getBooleanExtra("bind",false);
        initBindView();
        // Set here rather than by annotation. The debouncing listener filters rapid repeat taps.
        rlMiBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                rl_mi_bindClick();
            }
        });
    }

    /**
     * Shows the bind prompt when bind mode is forced or no login is found; otherwise the subtitle
     * shows the logged-in user id.
     */
    private void initBindView() {
        if (bind || !LoginManager.getInstance().checkMiLogin()) {
            tvSubTitle.setText(com.renmelio.water.R.string.account_bind);
        } else {
            tvSubTitle.setText(LoginManager.getInstance().getMiUserId());
        }
    }
    /**
     * Read from the intent in initView and cleared after a successful bind.
     */
    boolean bind = false;

    public void rl_mi_bindClick() {
        // Uses the same condition as initBindView, so the action matches what the subtitle offers.
        if (bind || !LoginManager.getInstance().checkMiLogin()) {
            StatisticsUtil.writeMallClickStatistics(
                    this,
                    "comp_third_party_auth",
                    null,
                    new MParams().add("thirdParty","0").getJson()
            );
             // Passes the token and uid from DeviceRouter. The callback reacts only to success.
             LoginManager.getInstance().bindMiAccount(getActivity(), true, DeviceRouter.getInstance().getMimemexToken(), DeviceRouter.getInstance().getMimemexUid(), bindSucc -> {
                if (bindSucc) {
                    DeviceConvertUtil.resetNewTagInfo();
                    showToast(com.renmelio.water.R.string.three_bind_succ);
                    // Clearing the forced flag lets the row follow the real login state from now
                    // on.
                    bind = false;
                    initBindView();
                }
            });
        } else {
            StatisticsUtil.writeMallClickStatistics(
                    this,
                    "comp_third_party_deauth",
                    null,
                    new MParams().add("thirdParty","0").getJson()
            );
            StatisticsUtil.writeMallShowStatistics(
                    this,
                    "comp_third_party_deauth_alert_show",
                    null,
                    null
            );
            // Confirm runs the unbind, while cancel only records a statistic.
            DialogUtils.showCommonDialog(
                    this,
                    getString(com.renmelio.water.R.string.third_account_unbind),
                    getString(com.renmelio.water.R.string.third_account_unbind_tip),
                    getString(com.renmelio.water.R.string.third_account_unbind_no),
                    getString(com.renmelio.water.R.string.third_account_unbind),
                    o -> {
                        StatisticsUtil.writeMallClickStatistics(
                                ThirdAccountActivity.this,
                                "comp_third_party_deauth_alert_confirm",
                                null,
                                null
                        );
                        // Unbinds the user id that LoginManager currently reports.
                        LoginManager.getInstance().unbindMiAccount(ThirdAccountActivity.this, DeviceRouter.getInstance().getMimemexToken(), LoginManager.getInstance().getMiUserId(), succ -> {
                            if (succ) {
                                DeviceConvertUtil.resetNewTagInfo();
                                showToast(com.renmelio.water.R.string.third_account_unbind_success);
                                // Re-reads the login state to refresh the subtitle.
                                initBindView();
                            } else {
                                showToast(com.renmelio.water.R.string.third_account_unbind_fail);
                            }
                        });
                    },
                    o -> StatisticsUtil.writeMallClickStatistics(
                            ThirdAccountActivity.this,
                            "comp_third_party_deauth_alert_cancel",
                            null,
                            null
                    )
            );
        }
    }
}
