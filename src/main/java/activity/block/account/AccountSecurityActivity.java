/*
 * Shows the account security screen with two lists: phone number, login password and WeChat
 * binding rows in one, and a single order-data authorization row in the other. Each resume reloads
 * the stored user and rebuilds both lists, so changes made on other screens show on return. The
 * authorization row is filled from a server status query. Tapping that row opens a dialog whose
 * confirm or cancel sends a new state to the server, and the row is then redrawn from the reply.
 * The remove button first asks the server whether the account may be cancelled before it opens the
 * cancellation screen.
 */
package activity.block.account;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import api.http.HttpConnect;

import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.EditCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.R;
import com.mimemex.iot.utils.SharedPreferencesHelper;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.dialog.DeviceOrderAuthorityDialog;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.ui.adapter.ItemModelAdapter;
import com.xiaomi.smarthome.common.ui.bean.ItemModel;

import devicepage.v2.utils.PopUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import manager.AccountManager;

public class AccountSecurityActivity extends BaseTitleBarActivity {
    private static final String TAG = "AccountSecurityActivity";
    private MimemexUser mimemexUser;
    private ListView lvAccountSecurity, lvAccountAuthorize;
    private TextView remove;

    private ItemModelAdapter deviceOrderAuthAdapter;


    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_account_security;
    }

    /**
     * Backing list for the authorization row only; initAuthorizeView clears and refills it on each
     * redraw. initUser builds its own local list of the same name for the security rows, and that
     * list never touches this field.
     */
    List<ItemModel> itemModels;

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.setting_account_safe);
        initBaseTitleBarColor(Color.parseColor("#FFF7F8F8"));
        StatisticsUtil2.writeMallShowStatistics("comp_security_page_show");
        lvAccountSecurity = findViewById(com.renmelio.water.R.id.lv_account_security);
        lvAccountAuthorize = findViewById(com.renmelio.water.R.id.lv_account_authorize);
        remove = findViewById(com.renmelio.water.R.id.remove_account);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in initView, so the rows reflect the latest saved
        // user after returning from another screen.
        initUser();
    }

    /**
     * 初始化用户信息
     */
    private void initUser() {
        // Rebuilds the three security rows from the saved user, reattaches both click listeners on
        // each run, and then starts the authorization query.
        mimemexUser = AccountManager.getMimemexUser(this);
        List<ItemModel> itemModels = new ArrayList<>();
        // An 11-character mobile is masked in the middle: 12345678901 becomes 123****8901, which
        // is the first three characters plus everything from index 7. Any other length is shown as
        // is, and an empty number shows an empty string.
        itemModels.add(new ItemModel(getString(com.renmelio.water.R.string.text_phone_number),
                TextUtils.isEmpty(mimemexUser.getMobile()) ? "" : mimemexUser.getMobile().length() == 11 ? mimemexUser.getMobile().substring(0, 3) + "****" + mimemexUser.getMobile().substring(7) : mimemexUser.getMobile(),
                getString(com.renmelio.water.R.string.go_modify), true));
        itemModels.add(new ItemModel(getString(R.string.login_password), "", getString(com.renmelio.water.R.string.go_modify), true));
        // The WeChat row shows the bound nickname or a bind prompt, and its last flag is true only
        // when no nickname is stored.
        itemModels.add(new ItemModel(getString(com.renmelio.water.R.string.wechat_bind), "", TextUtils.isEmpty(mimemexUser.getWechatNickname()) ? getString(com.mimemex.push.R.string.go_bind) : mimemexUser.getWechatNickname(), TextUtils.isEmpty(mimemexUser.getWechatNickname())));
        lvAccountSecurity.setAdapter(new ItemModelAdapter(itemModels, com.mimemex.push.R.layout.item_common_info_text2));

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCanCancel();
            }
        });
        lvAccountSecurity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realOnItemClick(parent, view, position, id);
            }
        });
        initAuthorize();
    }

    public void realOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order in which initUser adds its rows, so reordering those rows
        // must be mirrored here.
        switch (position) {
            case 0: //手机
                startActivity(BindMobileActivity.class, false);
                StatisticsUtil.writeMallClickStatistics(this, "comp_security_page_phone", "page_security_phone_preview", null);
                break;
            case 1: //密码
                startActivity(SetPasswordActivity.class, false);
                StatisticsUtil.writeMallClickStatistics(this, "comp_security_page_pwd", "page_security_pwd_preview", null);
                break;
            case 2: //微信
                // Tests the bind flag, not the nickname used to draw the row, so the two must
                // agree for the bind prompt to respond.
                if (!mimemexUser.getWechatBind()) {
                    wechatLogin();
                    StatisticsUtil.writeMallClickStatistics(this, "comp_security_page_bind", "page_security_bind_preview", null);
                }
                break;
            default:
                break;
        }
    }

    public void realOnItemClickAuth(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Confirming grants with state 1 and cancelling revokes with state 0, so the
                // cancel callback also sends a server request.
                new DeviceOrderAuthorityDialog(this.mContext, true, new EditCallback() {
                    @Override
                    public void onConfirm() {
                        setAuthorize(1);
                    }

                    @Override
                    public void onCancel() {
                        setAuthorize(0);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void initAuthorize() {
        // Without a login no request is made, and the authorization list gets no adapter or click
        // listener.
        if (DeviceCentre.getInstance().isLogin()) {
            addDisposable(new MimemexApiRequest().getAuthorizeStatus()
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(res -> {
                        // A null reply or result is drawn as unauthorized through
                        // handleAuthResult(null); an error does the same and also shows its
                        // message.
                        if (res != null && res.getResult() != null) {
                            handleAuthResult(res.getResult());
                        } else {
                            handleAuthResult(null);
                        }
                    }, e -> {
                        handleAuthResult(null);
                        e.printStackTrace();
                        VAppLog.e(TAG, e.getMessage());
                        showToast(e.getMessage());
                    }));
        }
    }

    /**
     * 设置数据授权状态(1:已授权，0:未授权)
     */
    private void setAuthorize(int authorizeState) {
        // Sends the new state as a JSON body. When a reply arrives, the row is redrawn only if its
        // result is true, showing authorized for state 1 and unauthorized for state 0; a false
        // result leaves the row as it was.
        addDisposable(new MimemexApiRequest().setAuthorizeStatus(new MParams().add("authorizeState", authorizeState).getJsonRequestBody())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    if (res != null) {
                        refreshAuthResult(authorizeState != 0, (boolean) res.getResult());
                        // A successful revoke hides the recent purchases popup and records false
                        // under KEY_SHOW_RECENT_PURCHASES.
                        if ((boolean) res.getResult() && authorizeState == 0) {
                            new PopUtils(this).showRecentPurchasesPop(false);
                            SharedPreferencesHelper.getInstance(this)
                                    .putBooleanValue(KEY_SHOW_RECENT_PURCHASES, false);
                        }
                    } else {
                        // On an empty reply or an error, a revoke still hides the popup, and the
                        // row falls back to unauthorized.
                        if (authorizeState == 0) {
                            new PopUtils(this).showRecentPurchasesPop(false);
                        }
                        handleAuthResult(null);
                    }
                }, e -> {
                    if (authorizeState == 0) {
                        new PopUtils(this).showRecentPurchasesPop(false);
                    }
                    handleAuthResult(null);
                    e.printStackTrace();
                    VAppLog.e(TAG, e.getMessage());
                    showToast(e.getMessage());
                }));
    }


    /**
     * Preference key for the recent purchases flag, written as false after a successful revoke.
     */
    private static final String KEY_SHOW_RECENT_PURCHASES = "mimemex_user_manager_key_show_recent_purchases";

    private void handleAuthResult(Object obj) {
        // Reads authorizeState from a Gson-parsed map, where JSON numbers arrive as Double, hence
        // the "1.0" and "0.0" checks. A value of 1 becomes "1.0" and counts as authorized. The
        // values 0 and 2, a missing key, null input or a failed cast all leave the flag false,
        // because the catch swallows the exception.
        AtomicBoolean hasAuthorize = new AtomicBoolean(false);
        try {
            if (obj != null) {
                LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) obj;
                Object authorizeState = linkedTreeMap.get("authorizeState");
                if (authorizeState != null) {
                    if (authorizeState.toString().equals("0.0") || authorizeState.toString().equals("0")) {
                        hasAuthorize.set(false);
                    } else {
                        hasAuthorize.set(authorizeState.toString().equals("1.0") || authorizeState.toString().equals("1"));
                    }
                }
            }
        } catch (Exception e) {
        }

        // Always redraws, because isResult is passed as true.
        refreshAuthResult(hasAuthorize.get(), true);
    }

    private void refreshAuthResult(boolean hasAuthorize, boolean isResult) {
        // Dismisses any progress dialog before deciding whether to redraw.
        cancelProgressDialog();
        if (isResult) {
            initAuthorizeView(hasAuthorize);
        }
    }

    private void initAuthorizeView(boolean hasAuthorize) {
        // Both branches differ only in the state text, and each clears the shared list and adds
        // one row. While deviceOrderAuthAdapter is null, every call installs a new adapter and
        // item listener.
        if (hasAuthorize) {
            if (itemModels == null) {
                itemModels = new ArrayList<>();
            }
            itemModels.clear();
            itemModels.add(new ItemModel(getString(R.string.account_security_item_title_orderauth), getString(R.string.account_security_item_subtitle_order_auth), getString(R.string.account_security_item_state_authed), true));
            if (deviceOrderAuthAdapter == null) {
                lvAccountAuthorize.setAdapter(new ItemModelAdapter(itemModels, com.mimemex.push.R.layout.item_common_info_text2));
                lvAccountAuthorize.setOnItemClickListener(this::realOnItemClickAuth);
            } else {
                deviceOrderAuthAdapter.notifyDataSetChanged();
            }
        } else {
            if (itemModels == null) {
                itemModels = new ArrayList<>();
            }
            itemModels.clear();
            itemModels.add(new ItemModel(getString(R.string.account_security_item_title_orderauth), getString(R.string.account_security_item_subtitle_order_auth), getString(R.string.connect_bought_order_to_auth), true));
            if (deviceOrderAuthAdapter == null) {
                lvAccountAuthorize.setAdapter(new ItemModelAdapter(itemModels, com.mimemex.push.R.layout.item_common_info_text2));
                lvAccountAuthorize.setOnItemClickListener(this::realOnItemClickAuth);
            } else {
                deviceOrderAuthAdapter.notifyDataSetChanged();
            }
        }
    }

    private void wechatLogin() {
        // Returns silently when the shared API instance is absent.
        if (ShareUtils.getIwxapi() == null)
            return;
        VAppLog.e(TAG, "wechatLogin");
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope, and the state string comes back with the authorization
        // reply.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_bind";
        if (!ShareUtils.getIwxapi().isWXAppInstalled()) {
            Toast.makeText(this, getString(com.mimemex.push.R.string.toast_wechat_not_install), Toast.LENGTH_SHORT).show();
        } else if (ShareUtils.getIwxapi().getWXAppSupportAPI() < 0x21020001) {
            Toast.makeText(this, getString(com.mimemex.push.R.string.toast_wechat_not_support), Toast.LENGTH_SHORT).show();
        } else {
            ShareUtils.getIwxapi().sendReq(req);
        }

    }

    private void handleCanCancel() {
        // Blocks with a progress dialog that both callbacks dismiss.
        showProgressDialog("稍等...", false);
        HttpConnect.getFamilyUserInfoDevice(mimemexUser.getAccess_token(), new AppCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean canCancel) {
                cancelProgressDialog();
                // A true result opens the cancellation screen. A false one shows a one-button
                // notice that does nothing on confirm.
                if (canCancel) {
                    startActivity(AccountCancellationActivity.class, false);
                } else {
                    DialogContentEntity entity = new DialogContentEntity();
                    entity.setTitle("您的账号已绑定了门锁设备");
                    entity.setConfirmText(getString(com.mimemex.base.R.string.know_button));
                    DialogUtils.showCommonDialog8(AccountSecurityActivity.this, entity, text -> {
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                cancelProgressDialog();
                showToast(message);
            }
        });
    }
}
