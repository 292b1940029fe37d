/*
 * Keeps the user's Mi account tied to the Mimemex account. OAuth through `VioOauthManager` feeds a
 * server-side bind, and success then saves the user locally. Local login and logout update the
 * stored Mi user, the shortcut, a push-device broadcast, the speech service and the MIOT
 * `PeopleManager`. `checkMiToken` asks the server for fresh Mi credentials and either logs in
 * again or unbinds, depending on the returned code. A singleton shares one popup and one dismissal
 * timer across calls to `showPop`. A separate method uploads device identifiers and, on a match, a
 * follow-up action.
 */
package com.mimemex.viomidevice.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.lanvirel.api.MiotManager;
import com.lanvirel.api.PeopleManager;
import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.people.People;
import com.lanvirel.common.people.PeopleFactory;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MiUserManager;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.statistics.CommonStat;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.databinding.ToastBlack27282bBinding;
import com.mimemex.oauth.VioOauthListener;
import com.mimemex.oauth.VioOauthManager;
import com.mimemex.oauth.VioOauthResult;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.api.retorfit.DeviceRequest;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.XiaoMiOAuth;
import com.mimemex.viomidevice.model.persistence.TopicPageTask;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.ShortcutUtil;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class LoginManager {

    private static final String TAG = "LoginManager";
    /**
     * `volatile` makes the double-checked locking in `getInstance` publish a fully built instance
     * to other threads.
     */
    private static volatile LoginManager INSTANCE;

    /**
     * `timer`, `timerTask` and `pop` belong to `showPop`. The timer and task are cleared once the
     * popup is dismissed, and the popup itself is kept for reuse.
     */
    private Timer timer;
    private TimerTask timerTask;
    private PopupWindow pop;

    public static LoginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginManager();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Sends the Mimemex user's id, nickname and access token to the speech service, or empty strings
     * when no user is stored. This only happens when that service exists and is initialised.
     */
    private void setSpeechData(Context context,String miUserId){
        MimemexUser user = MimemexUserManager.INSTANCE.getUser(context);
        String thirdId="";
        String thirdAccount="";
        String pushId = "";
        if (user != null){
            thirdId = user.getUserId();
            pushId = user.getAccess_token();
            thirdAccount = user.getNickname();
        }
        ISpeechRouterService speechService = RouterUtils.getService("/module_speech/service");
        if (speechService != null&&speechService.isInit()){
            String miAccount = DeviceRouter.getInstance().getMiUserId();
            if (TextUtils.isEmpty(miAccount)){
                miAccount = "";
            }
            // The same fixed numeric id is passed here, to `VioOauthManager.getToken` and to
            // `getMiInfoByToken`.
            speechService.setUserInfo(thirdId,thirdAccount,pushId,String.valueOf(2882303761517454408L), miAccount);
        }
    }
    /**
     * Clears local Mi state in a fixed order: stored user, shortcut, broadcast with no extra,
     * speech data, then MIOT people. A `PeopleManager` failure is only logged, so this always
     * returns true.
     */
    public boolean logoutMiAccount(Context context) {
        MiUserManager.INSTANCE.delMiUser(context);
        ShortcutUtil.setupShortcut(context);
        context.sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_DEVICE"));
        setSpeechData(context,"");
        try {
            if (MiotManager.getPeopleManager() != null) {
                MiotManager.getPeopleManager().deletePeople();
            }
        } catch (MiotException e) {
            Vlog.e(TAG, "del fail! error=" + e.getMessage());
        }
        return true;
    }

    /**
     * Copies the server's refreshed credentials field by field into the OAuth result shape, so
     * `loginMiAccount` can reuse them.
     */
    private VioOauthResult dataToAuthData(XiaoMiOAuth authData) {
        VioOauthResult data = new VioOauthResult();
        data.token = authData.getToken();
        data.avatarUrl = authData.getAvatarUrl();
        data.email = authData.getEmail();
        data.nickname = authData.getNickname();
        data.openId = authData.getOpenId();
        data.phoneNumber = authData.getPhoneNumber();
        data.mid = authData.getMid();
        data.expiresIn = authData.getExpiresIn();
        data.macKey = authData.getMacKey();
        data.macAlgorithm = authData.getMacAlgorithm();
        data.code = authData.getCode();

        return data;
    }

    /**
     * True only when a Mi user is stored and its token is non-empty.
     */
    public boolean checkMiLogin() {
        return !TextUtils.isEmpty(getMiToken());
    }

    public String getMiToken() {
        VioOauthResult authResult = MiUserManager.INSTANCE.getMiUser(Utils.getApp());
        if (authResult != null) {
            return authResult.token;
        } else {
            return "";
        }
    }

    /**
     * Returns `mid` as a decimal string, or an empty string when no Mi user is stored.
     */
    public String getMiUserId() {
        VioOauthResult authResult = MiUserManager.INSTANCE.getMiUser(Utils.getApp());
        if (authResult != null) {
            return String.valueOf(authResult.mid);
        } else {
            return "";
        }
    }

    /**
     * Needs a non-null result with a non-empty token; otherwise it returns false and changes
     * nothing.
     */
    public boolean loginMiAccount(Context context, VioOauthResult result) {
        if (result != null && !TextUtils.isEmpty(result.token)) {

            MiUserManager.INSTANCE.saveMiUser(context, result);
            ShortcutUtil.setupShortcut(context);
            Intent intent = new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_DEVICE");
            intent.putExtra("EXTRA_MESSAGE", DeviceRouter.getInstance().getMiUserId());
            context.sendBroadcast(intent);
            setSpeechData(context,String.valueOf(result.mid));
            try {
                // A failure to build or save the People object is only logged, so a saved Mi user
                // still yields true.
                People people = PeopleFactory.createOauthPeople(result.token,
                        String.valueOf(result.mid),
                        result.expiresIn,
                        result.macKey,
                        result.macAlgorithm);
                PeopleManager peopleManager = MiotManager.getPeopleManager();
                if (peopleManager != null) {
                    peopleManager.savePeople(people);
                }
            } catch (MiotException e) {
                Vlog.e(TAG, "save fail! error=" + e.getMessage());
            }

        } else {
            return false;
        }

        return true;
    }

    public void bindMiAccount(final Activity activity, final String mimemexToken, final String mimemexAccount, final Consumer<Boolean> callBack) {
        bindMiAccount(activity, false, mimemexToken, mimemexAccount, callBack);
    }

    /**
     * `evn` defaults to 1, becomes 3 for debug and 2 for pre-release. The pre-release check runs
     * last, so with both flags set `evn` ends as 2.
     */
    public void bindMiAccount(final Activity activity, final boolean fromThirdPage,
                              final String mimemexToken, final String mimemexAccount, final Consumer<Boolean> callBack) {

        //小米授权
        int evn = 1;
        if (DeviceRouter.getInstance().isVmallDebug()) {
            evn = 3;
        }
        if (DeviceRouter.getInstance().isVmallPre()) {
            evn = 2;
        }
        VioOauthManager.getToken(2882303761517454408L, "https://auth.example/services/mi/login/oAuth/callback.json", activity, new VioOauthListener() {
            @Override
            public void onResult(VioOauthResult result) {

                VAppLog.d(TAG, "bindMiAccount succ-->" + result.toString());
                // On an OAuth error the callback gets false, and the description is shown if there
                // is one. An exception thrown by the callback is caught and printed.
                if (result.hasError()) {
                    if (!TextUtils.isEmpty(result.desc)) {
                        Toast.makeText(activity, result.desc, Toast.LENGTH_SHORT).show();
                    }
                    try {
                        if (callBack != null) {
                            callBack.accept(false);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // The reward task request starts before the bind and does not wait for it;
                    // both run independently.
                    getAuthMiAccountTask();
                    realBindMiAccount(activity, fromThirdPage, result, mimemexToken, mimemexAccount, callBack);
                }
            }
        }, evn);
    }

    private void realBindMiAccount(final Activity activity, final boolean fromThirdPage,
                                   final VioOauthResult result,
                                   final String mimemexToken, final String mimemexAccount,
                                   final Consumer<Boolean> callBack) {
        // Sends the Mimemex account plus the OAuth profile fields as a JSON body, authorised by
        // the Mimemex token.
        DeviceApi.getService().bindMimemexMiAccount(mimemexToken,
                new MParams().add("account", mimemexAccount)
                        .add("mid", result.mid)
                        .add("avatarUrl", result.avatarUrl)
                        .add("email", result.email)
                        .add("nickname", result.nickname)
                        .add("openId", result.openId)
                        .add("phoneNumber", result.phoneNumber)
                        .add("macKey", result.macKey)
                        .add("macAlgorithm", result.macAlgorithm)
                        .getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(object -> {
                    VAppLog.d(TAG, "realBindMiAccount succ-->" + object.toString());
                    if (callBack != null) {
                        // The callback gets the local login result, so a server-side success with
                        // an empty OAuth token still reports false.
                        callBack.accept(loginMiAccount(activity, result));
                    }
                    // The statistics code is 3 when the flow started from the third-party page,
                    // and 5 otherwise.
                    CommonStat.staticsDeviceList(fromThirdPage? 3:5,null);
                }, throwable -> {
                    VAppLog.d(TAG, "realBindMiAccount fail-->" + throwable.getMessage());
                    if (callBack != null) {
                        callBack.accept(false);
                    }
                    Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Asks the server whether authorising the Mi account earned a prize, but only when a Mimemex
     * token exists.
     */
    private void getAuthMiAccountTask() {
        String mimemexToken = DeviceRouter.getInstance().getMimemexToken();
        if (!TextUtils.isEmpty(mimemexToken)){
            new DeviceRequest()
                    .topicPageTask(mimemexToken, TopicPageTask.Authorize_Mi_account)
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(res -> {
                        if (res != null && res.getPrizeResult()){
                            String prizeToast = res.getPrizeToast();
                            if (!TextUtils.isEmpty(prizeToast)){
                                // After a 500 ms delay, the prize toast goes to whatever activity
                                // is on top at that moment; if there is none, the toast is
                                // dropped.
                                new Handler().postDelayed(() -> {
                                    Activity topActivity = ActivityUtils.getTopActivity();
                                    if (topActivity == null) {
                                        return;
                                    }
                                    topActivity.runOnUiThread(
                                            () -> showPop(prizeToast)
                                    );
                                },500);
                            }

                        }
                    },throwable -> {
                        VAppLog.w(TAG, "getAuthMiAccountTask fail: " + throwable.getMessage());
                    });
        }
    }

    /**
     * Shows a text popup halfway down the top activity's window and dismisses it 2000 ms later.
     * Assumes a top activity exists.
     */
    public void showPop(String string){
        Activity currentActivity = ActivityUtils.getTopActivity();
        // The first call inflates the layout. Later calls rebind the retained popup's content
        // view, so only the text changes.
        ToastBlack27282bBinding binding = pop == null
                ? ToastBlack27282bBinding.inflate(currentActivity.getLayoutInflater())
                : ToastBlack27282bBinding.bind(pop.getContentView());
        binding.tvPop.setText("\uD83C\uDF89"+string);
        if (pop == null){
            pop = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOutsideTouchable(false);
            pop.setFocusable(false);
        }
        if (timer == null){
            timer = new Timer();
        }

        if (pop != null){
            pop.showAsDropDown(currentActivity.getWindow().getDecorView().getRootView(),0, currentActivity.getWindow().getDecorView().getRootView().getHeight()/2);

            // Cancelling the pending task means a repeated call restarts the 2-second window
            // instead of letting the earlier task dismiss the new text.
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new TimerTask(){
                @Override
                public void run() {
                    // The timer task runs on the `Timer`'s thread, so dismissal is posted to the
                    // UI thread. Both fields are cleared there, so the next call creates a new
                    // `Timer`.
                    currentActivity.runOnUiThread(() -> {
                        pop.dismiss();
                        this.cancel();
                        timerTask=null;
                        timer=null;
                    });
                }
            };

            if (timer != null) {
                timer.schedule(timerTask,2000);
            }
        }
    }

    /**
     * Refreshes the stored Mi credentials from the server and reacts to the returned code. Does
     * nothing without a Mimemex token.
     */
    public void checkMiToken(final Activity context) {
        String token = DeviceRouter.getInstance().getMimemexToken();
        if (TextUtils.isEmpty(token)) {
            VAppLog.i(TAG, "checkMiToken token is null");
            return;
        }

        refreshMiToken(context, token, new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                VAppLog.i(TAG, "checkMiToken result: " + code);
                // Code 96008 or 0 means the binding is no longer usable. The server binding is
                // removed when a local Mi user exists, and the local account is logged out either
                // way.
                if(code==96008||code==0) {
                    VioOauthResult authUserInfo = MiUserManager.INSTANCE.getMiUser(context);
                    if (authUserInfo != null) {
                        unbindMiAccount(context, token, String.valueOf(authUserInfo.mid), null);
                    }
                    LoginManager.getInstance().logoutMiAccount(context);
                }
                // Only 96008 also offers re-authorisation, and accepting the dialog opens the
                // third-party account page.
                if(code==96008) {
                    DialogUtils.showMiCommonDialog( //小米授权失效，提示重新授权
                            context,
                            R.drawable.icon_mi,
                            "授权失效",
                            "小米帐号失效，请重新授权~",
                            context.getString(R.string.button_reject),
                            context.getString(R.string.button_accept),
                            o -> {
                                DeviceRouter.getInstance().deviceToThirdAccount(context);
                            },
                            o -> {
                            });
                }
            }
        });
        VAppLog.i(TAG, "checkMiToken token checked");
        // The refresh broadcast goes out as soon as the request starts, before any refresh result
        // arrives.
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_DEVICE_ADD_REFERSH"));
    }

    /**
     * Fetches the Mi credentials held by the server for this Mimemex token. Any code other than
     * 100 is passed straight to the callback.
     */
    public void refreshMiToken(final Context context, String mimemexToken, final Consumer<Integer> callBack) {
        VLog.d(TAG, "refreshMiToken-->");
        DeviceApi.getService().getMiInfoByToken(mimemexToken, String.valueOf(2882303761517454408L))
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(authData -> {
                    VAppLog.d(TAG, "refreshMiToken succ-->" + authData.toString());
                    if (authData.getCode() != 100) {
                        if (callBack != null) {
                            callBack.accept(authData.getCode());
                        }
                    } else {
                        // With code 100 the returned credentials are logged in locally. The
                        // callback gets 100, or -1 if local login refused them. For example, an
                        // empty token gives -1, and `checkMiToken` then takes no action.
                        boolean loginSucc = loginMiAccount(context, dataToAuthData(authData));
                        if (callBack != null) {
                            callBack.accept(loginSucc ? authData.getCode() : -1);
                        }
                    }
                }, throwable -> {
                    // A network or parse error only logs, so the callback is never invoked and
                    // callers get no code.
                    VAppLog.e(TAG, "refreshMiToken error: " + throwable.getMessage());
                    throwable.printStackTrace();
                });
    }

    /**
     * Removes the server-side binding for `mid`. The local logout happens only after the server
     * confirms, and the callback is optional.
     */
    public void unbindMiAccount(final Context context, String mimemexToken, String mid, final Consumer<Boolean> callBack) {
        DeviceApi.getService().unbindMimemexMiAccount(mimemexToken, mid)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(object -> {
                    VAppLog.d(TAG, "unbindMiAccount succ-->" + object.toString());
                    logoutMiAccount(context);
                    if (callBack != null) {
                        callBack.accept(true);
                    }
                }, throwable -> {
                    VAppLog.e(TAG, "unbindMiAccount error-->" + throwable.getMessage());
                    throwable.printStackTrace();
                    if (callBack != null) {
                        callBack.accept(false);
                    }
                });
    }

    public void uploadDeviceInfo(Context context){
        String imei = DeviceInfoUtils.getInstance().getImei(context);
        String oaid = DeviceInfoUtils.getInstance().getOaid();
        // Uploads whenever at least one of IMEI or OAID is non-empty; only both being empty skips
        // the call.
        if (!(TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid))){
            DeviceApi.getService().uploadUserDeviceInfo(imei,oaid)
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> {
                        VAppLog.d(TAG, "uploadDeviceInfo--->" + response.toString());
                        // A follow-up `uploadUserAction` with action 1 is sent only when the
                        // result has `matchRes` equal to 1. Any other value, or a missing key,
                        // emits "not match" instead.
                        if (((JsonObject)response.getMobBaseRes().getResult()).has("matchRes")){
                            if (((JsonObject)response.getMobBaseRes().getResult()).get("matchRes").getAsInt() == 1){
                                return DeviceApi.getService().uploadUserAction(imei,oaid,1);
                            }
                            return Observable.just("not match");
                        }
                        return Observable.just("not match");
                    })
                    .observeOn(Schedulers.io())
                    .subscribe(o -> {
                        VAppLog.d(TAG, "uploadDeviceInfo succ--->" + o.toString());
                    },throwable -> {
                        VAppLog.d(TAG, "uploadDeviceInfo fail--->" + throwable.getMessage());
                    });
        }
    }
}
