/*
 * Runs the chain of pop-ups shown on a main screen: app update check, pending family invitations,
 * release notes after an app or HomeMap upgrade, device update tips and a device update guide.
 * Most methods take a CommonCallback<Boolean> and, on their main paths, call onNext(true) once
 * their dialog closes or they decide to show nothing, so the caller can start the next pop-up.
 * Each network call is an Rx subscription kept in one CompositeDisposable, which is disposed when
 * the hosting activity reaches ON_DESTROY. State that outlives the object sits in GlobalParams,
 * DeviceGlobalParams and SharedPreferences: the last prompt time, the last prompted invitation id
 * and the last versions whose notes were handled.
 */
package activity.block.main;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.mimemex.base.R;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.ChannelUtil;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.commonviomi.util.PhoneMsgUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.IFamilySwitchCallback;
import com.mimemex.lib_base_mimemex.bean.BeInvitedModel;
import com.mimemex.lib_base_mimemex.bean.enums.InviteShareType;
import com.mimemex.lib_base_mimemex.bean.enums.ShareFamilyState;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.block.deviceupdate.UpdateInfoModel;
import com.mimemex.viomidevice.block.deviceupdate.UpdateTipDialogFragment;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.AppUpgradeResult;
import com.mimemex.viomidevice.model.bean.ProtocolMessage;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.Action;
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;

import data.enums.ProtocolPlatformEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libs.espressif.app.AppUtil;

import manager.AccountManager;
import manager.H5UrlManager;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppMarketUtils;

public class PopManager {
    private static final String TAG = "PopManager";

    private static final int UPDATE_TYPE_HAS_NEW = 1;//固件/app有更新
    private static final int UPDATE_TYPE_IS_NEW = 2;//固件/app已是最新
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long SHOW_AD_LIMIT_TIME = 24 * 60 * 60 * 1000;
    /**
     * SharedPreferences key holding the id of the newest invitation already prompted;
     * getAvailInvitedFamily reads it and moves it forward.
     */
    private static String LAST_INVITED_FAMILY_ID = "last_invited_family_id";
    /**
     * The activity that hosts every toast, dialog and popup here, and whose lifecycle ends the
     * pending requests.
     */
    final AppCompatActivity context;
    /**
     * Static, so one value is shared by every PopManager; none of the methods in this class read
     * or change it.
     */
    public static int currentPage = 1;
    /**
     * Created on first use by addDisposable and disposed as a whole by dispose.
     */
    private CompositeDisposable mCompositeDisposable;
    private boolean isAdGuideFinish = false;//广告页逻辑完成标识
    private boolean isPageInitFinish = false;//主页面初始化完成标识
    private FrameLayout tabGuideContainer;//tab导航栏引导布局
    /**
     * Set through initAdLayout; the methods in this class only store it.
     */
    private AdvertiseControlView advertContentLayout;

    /**
     * Callback with a step hook and a tab-selection hook taking a tab index; PopManager declares
     * it but calls neither method itself.
     */
    public interface ITabGuideCallback {
        void onNext();

        void onSelectTab(int index);
    }

    /**
     * Registers a lifecycle observer, so one PopManager is tied to one activity; on ON_DESTROY
     * every subscription added so far is disposed and no late result touches a dead window.
     */
    public PopManager(AppCompatActivity activity) {
        this.context = activity;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        });
    }

    /**
     * Stores the ad view reference only; nothing else here reads it.
     */
    public void initAdLayout(AdvertiseControlView vAdvertiseLayout) {
        advertContentLayout = vAdvertiseLayout;
    }

    public boolean isAdGuideFinish() {
        return isAdGuideFinish;
    }

    public void setAdGuideFinish(boolean adGuideFinish) {
        isAdGuideFinish = adGuideFinish;
    }

    public boolean isPageInitFinish() {
        return isPageInitFinish;
    }

    public void setPageInitFinish(boolean pageInitFinish) {
        isPageInitFinish = pageInitFinish;
    }

    /**
     * APP版本更新
     */
    public void appUpdate(CommonCallback<Boolean> callback) {
        // Automatic check: ignoredTime false keeps the server popup flag and the weekly limit in
        // force.
        appUpdate(false, callback);
    }

    /**
     * ignoredTime true forces the check: with no newer version it opens the app market page, and
     * with one it shows the dialog whatever the server flag or last show time. With ignoredTime
     * false the dialog appears only when the server asks for a popup, more than 7 days have passed
     * since the last one and a newer version exists. The callback is called on every path,
     * directly or when the dialog is dismissed.
     */
    public void appUpdate(boolean ignoredTime, CommonCallback<Boolean> callback) {
        String currVersion = PackageInfoUtil.getVersion(context);
        String channel = ChannelUtil.getChannel();
        VAppLog.d(TAG, "appChannel:" + channel);
        Disposable d = DeviceApi.getService().checkAppUpdate(currVersion, channel).compose(SchedulerProvider.applySchedulers())
                .subscribe(res -> {
                            VAppLog.d(TAG, "AppUpgradeResult=lastVersion = " + res.getResult().getLatestVersion() + ",currVersion =" + res.getResult().getCurrentVersion());
                            boolean hasNew = false;
                            long nowTime = System.currentTimeMillis();
                            String lastVersion = res.getResult().getLatestVersion();
                            try {
                                // The versions are compared part by part as integers, so "2.1.0"
                                // is newer than "2.0.5", giving hasNew true. If
                                // either string fails to parse, hasNew stays false and the flow
                                // goes on as if no update exists.
                                hasNew = compareVersion(lastVersion, currVersion) > 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                                VAppLog.e(TAG, "lastVersion = " + lastVersion + ",currVersion =" + currVersion + "," + e.getMessage());
                            }
                            // Forced check with no newer version (or unparseable versions): the
                            // user is sent to the market page anyway, after the callback.
                            if (ignoredTime && !hasNew) {
                                Toast.makeText(context, "正在为您打开应用商店", Toast.LENGTH_SHORT).show();
                                if (callback != null) {
                                    callback.onNext(true);
                                }
                                AppMarketUtils.launchAppDetail(context, AppUtil.getPkgName(context));
                            } else if (ignoredTime || (res.getResult().isPopupWindow() && nowTime - GlobalParams.getInstance().getAppUpgradeShowTime() > 7 * 24 * 60 * 60 * 1000)) {
                                VAppLog.d(TAG, "hasNew:" + hasNew);
                                if (hasNew) {
                                    // Only automatic prompts restart the 7-day clock, so a forced
                                    // check does not put off the next automatic prompt.
                                    if (!ignoredTime) {
                                        GlobalParams.getInstance().setAppUpgradeShowTime(nowTime);
                                    }
                                    // The version label gets a "v" prefix, e.g. "v2.1.0"; the
                                    // dialog's dismiss listener calls the callback.
                                    showAfterUpgradeDialog(UPDATE_TYPE_HAS_NEW,res.getResult().getDescription(),"v"+lastVersion,callback);
                                } else {
                                    if (callback != null)
                                        callback.onNext(true);
                                }
                            } else {
                                // Automatic check blocked by the server flag or the 7-day limit;
                                // the logs give the reason and the chain goes on.
                                VAppLog.d(TAG, "isPopupWindow:" + res.getResult().isPopupWindow());
                                VAppLog.d(TAG, "ignoredTime:" + ignoredTime);
                                VAppLog.d(TAG, "last show time to now:" + (nowTime - GlobalParams.getInstance().getAppUpgradeShowTime()));
                                if (callback != null)
                                    callback.onNext(true);
                            }
                        }
                        , e -> {
                            // On a failed request a forced check still opens the market page, and
                            // the chain always goes on.
                            VAppLog.d(TAG, "check update fail:" + e.getMessage());
                            if (ignoredTime) {
                                Toast.makeText(context, "正在为您打开应用商店", Toast.LENGTH_SHORT).show();
                                AppMarketUtils.launchAppDetail(context, AppUtil.getPkgName(context));
                            }
                            if (callback != null)
                                callback.onNext(true);
                        });
        // Kept so the request is cancelled if the activity is destroyed first.
        addDisposable(d);
    }

    /**
     * 查询是否需要提示有新的用户邀请
     */
    public void showBeInvitedFamily(CommonCallback<Boolean> callback) {
        // Fetches the invitations shared with the user, keeps only new pending ones through
        // getAvailInvitedFamily, then shows a single-invite or multi-invite dialog. The callback
        // is called without a null check, so it must not be null.
        Disposable d = DeviceApi.getService().getFamilySharedList()
                .compose(ResponseTransformer2.handleResult())
                .flatMap(new Function<List<BeInvitedModel>, ObservableSource<List<BeInvitedModel>>>() {
                    @Override
                    public ObservableSource<List<BeInvitedModel>> apply(List<BeInvitedModel> beInvitedModels) throws Exception {
                        return Observable.just(getAvailInvitedFamily(beInvitedModels));
                    }
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(list -> {
                            // Nothing new to show: go straight to the next pop-up.
                            if (list.isEmpty()) {
                                callback.onNext(true);
                                return;
                            }
                            int size = list.size();
                            String rejectText = context.getString(R.string.turn_down);
                            // Shared by both dialogs: rejects every listed invitation in one batch
                            // with SHARED_REJECT, then calls the callback and records a type-1
                            // invite statistic. Without the router service it skips the request
                            // and only calls the callback and records the statistic.
                            Action rejectAction = arg -> {
                                // Only the single-invite dialog logs a type-0 click; the batch
                                // reject runs for both sizes.
                                if (size == 1) {
                                    StatisticsUtil2.writeClickStatistics("click_family_share_dialog_single", new MParams().add("type", 0).getJson());
                                }
                                IMimemexDeviceRouterService service = (IMimemexDeviceRouterService) RouterUtils.getService("/viomidevice/service");
                                if (service == null) {
                                    callback.onNext(true);
                                    statFamilyInvite(1);
                                    return;
                                }
                                // Sized by list.size(), which equals size, so the loop fills every
                                // slot.
                                long[] shareRecordIds = new long[list.size()];
                                for (int i = 0; i < size; i++) {
                                    shareRecordIds[i] = list.get(i).getId();
                                }
                                service.shareFamilyBatchUpdate(shareRecordIds, ShareFamilyState.SHARED_REJECT, p -> {
                                    callback.onNext(true);
                                    statFamilyInvite(1);
                                    return null;
                                });
                            };

                            // One invitation: the dialog text depends on the member type, and the
                            // accept button joins that invitation directly.
                            if (size == 1) {
                                BeInvitedModel beInvitedModel = list.get(0);
                                String role;
                                switch (beInvitedModel.getMemberType()) {
                                    case 2:
                                        role = context.getString(R.string.inviting_you_to_join_his_family);
                                        break;
                                    case 4://访客
                                        role = "向你发起了访客邀约";
                                        break;
                                    case 5://远程协助
                                        role = "向你发起了远程协助邀约";
                                        break;
                                    default:
                                        role = "向你发起了邀约";
                                        break;
                                }
                                // Accept sends familySharedReceive with this invitation's id; on
                                // success the current family is switched to the invitation's
                                // family. The callback and the type-0 statistic run right after
                                // the request starts, not when it ends, so the next pop-up does
                                // not wait for the network.
                                DialogUtils.showMultipleInvitations(context, list.get(0).getImg(), null, null, 1, beInvitedModel.getNickName(), role, context.getString(R.string.accept), rejectText, arg -> {
                                    StatisticsUtil2.writeClickStatistics("click_family_share_dialog_single", new MParams().add("type", 1).getJson());
                                    RequestBody responseBody = new MParams().add("shareRecordId", beInvitedModel.getId()).getJsonRequestBody();
                                    Disposable disposable = DeviceApi.getService().familySharedReceive(responseBody)
                                            .compose(SchedulerProvider.applySchedulers())
                                            .compose(ResponseTransformer2.handleResult())
                                            .subscribe(result -> {
                                                        DeviceCentre.getInstance().getFamilyManager().switchCurrentFamilyById(beInvitedModel.getFamilyId(), new IFamilySwitchCallback() {
                                                            @Override
                                                            public void onSwitchSucc(Family currentFamily) {
                                                                Toast.makeText(context, context.getString(R.string.join_successfully), Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onSwitchFail(String msg) {
                                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                        // Shown on success next to the family-switch toast.
                                                        Toast.makeText(context, result.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                    , e -> {
                                                        // A failed join only shows the error message; the
                                                        // chain has already gone on.
                                                        e.printStackTrace();
                                                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    });
                                    addDisposable(disposable);
                                    callback.onNext(true);
                                    statFamilyInvite(0);

                                }, rejectAction, arg -> StatisticsUtil2.writeClickStatistics("click_family_share_dialog_single", new MParams().add("type", 2).getJson()));
                                StatisticsUtil2.writeShowStatistics("show_family_share_dialog_single");
                            } else if (size > 1) {
                                // Up to three avatars are shown; with exactly two invitations the
                                // third image is null. Example: size 5 shows the first three
                                // avatars and a count text formatted with 5.
                                String img1 = list.get(0).getImg();
                                String img2 = list.get(1).getImg();
                                String img3 = size > 2 ? list.get(2).getImg() : null;
                                String count = String.format(context.getString(R.string.received_mutil_invitations), size);
                                String label = context.getString(R.string.viewed_in_the_list);
                                // The negative button text is empty; the view button opens the
                                // invitation list instead of accepting anything.
                                DialogUtils.showMultipleInvitations(context, img1, img2, img3, size, count, label, context.getString(R.string.view_now), "", arg -> {
                                    StatisticsUtil2.writeClickStatistics("click_family_share_dialog_several", new MParams().add("type", 1).getJson());
                                    // Opens the shared-invitation list filtered to family
                                    // invitations.
                                    RouterUtils.intoShareInvitedPage(InviteShareType.FAMILY.getType());
                                    callback.onNext(true);
                                    statFamilyInvite(0);
                                }, rejectAction, arg -> StatisticsUtil2.writeClickStatistics("click_family_share_dialog_several", new MParams().add("type", 2).getJson()));
                                StatisticsUtil2.writeShowStatistics("show_family_share_dialog_several");
                            } else {
                                callback.onNext(true);
                            }
                        }
                        , e -> {
                            // A failed fetch or filter still lets the chain go on.
                            callback.onNext(true);
                            e.printStackTrace();
                        });
        addDisposable(d);

    }

    /**
     * Sorts the list newest first by id (this reorders the caller's list) and takes the top id as
     * currentId. If a positive stored id is at least currentId, nothing new arrived and an empty
     * list comes back. Otherwise all entries with state 1 are kept, older ones included. Example:
     * stored 40, ids [37, 42, 40] sort to [42, 40, 37]; 42 > 40, so the state-1 entries come back
     * and 42 is stored. Null or empty input gives an empty list.
     */
    private List<BeInvitedModel> getAvailInvitedFamily(List<BeInvitedModel> dataList) {
        List<BeInvitedModel> list = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            SharedPreferencesHelper mPreferencesHelper = SharedPreferencesHelper.getInstance(Utils.getApp());
            long lastId = mPreferencesHelper.getLongValue(LAST_INVITED_FAMILY_ID);
            // Descending order by id, so index 0 holds the newest invitation.
            Collections.sort(dataList, (o1, o2) -> (int) (o2.getId() - o1.getId()));
            long currentId = dataList.get(0).getId();
            // A stored value of zero or less skips the check, so the first run always goes on to
            // the state filter.
            if (lastId > 0) {
                if (lastId >= currentId) {
                    return new ArrayList<>();
                }
            }
            for (BeInvitedModel beInvitedModel : dataList) {
                if (beInvitedModel.getState() == 1) {
                    list.add(beInvitedModel);
                }
            }
            if (list.isEmpty()) {
                return list;
            }
            // The mark moves only when something will be shown, so a batch with no state-1 entries
            // is looked at again next time.
            mPreferencesHelper.putLongValue(LAST_INVITED_FAMILY_ID, currentId);
        }
        return list;
    }

    /**
     * 记录用户同意协议
     */
    public void userAgreementRecord(List<ProtocolMessage> protocolMessages) {
        JSONArray jsonArray = new JSONArray();
        JSONObject object1 = new JSONObject();
        try {
            for (ProtocolMessage message : protocolMessages) {
                JSONObject object = new JSONObject();
                object.put("agreementId", message.getProtocolId());
                object.put("agreementType", message.getType());
                object.put("agreementVersionId", message.getVersionId());
                jsonArray.put(object);
            }
            object1.put("agreementList", jsonArray);
            object1.put("platform", ProtocolPlatformEnum.ANDROID_MALL_APP.getNum());
            object1.put("uniqueNo", PhoneMsgUtil.getPseudo(context));
            // The user fields are added only when an account is returned; otherwise the body
            // carries the agreements and device fields alone.
            if (AccountManager.getMimemexUser(context) != null) {
                String userId = AccountManager.getMimemexUser(context).getUserId();
                object1.put("mobilePhone", AccountManager.getMimemexUser(context).getMobile());
                object1.put("userId", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as a raw JSON string.
        Disposable disposable = DeviceApi.getService().protocolAgreement(new MParams().getJsonStrRequestBody(object1.toString()))
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                            VAppLog.d(TAG, "用户协议同意记录成功");
                        }
                        , e -> {
                            VAppLog.d(TAG, e.getMessage());
                        });
        addDisposable(disposable);

    }
    /**
     * 升级后app/固件更新内容弹窗
     */
    public void getAfterUpgradeInfo(CommonCallback<Boolean> callback) {
        DeviceGlobalParams globalParams = DeviceGlobalParams.getInstance();
        String version = PackageInfoUtil.getVersion(context);
        // Appending "" turns whatever getVersion returns into a String for the equals checks
        // below.
        String homeMapVersion = H5UrlManager.getInstance().getVersion()+"";

        // globalParams.getUpgradeVersionCode() is the version last stored for the app; a mismatch
        // means its notes are still due.
        boolean isApp = version.equals(globalParams.getUpgradeVersionCode());
        boolean isHomeMap = homeMapVersion.equals(globalParams.getHomeMapUpgradeVersionCode());

        VAppLog.d(TAG, "getAfterUpgradeInfo:version:" + version);
        VAppLog.d(TAG, "globalParams.getUpgradeVersionCode():" + globalParams.getUpgradeVersionCode());
        VAppLog.d(TAG, "homeMapVersion:" + homeMapVersion);
        VAppLog.d(TAG, "globalParams.getHomeMapUpgradeVersionCode():" + globalParams.getHomeMapUpgradeVersionCode());

        if (isApp && isHomeMap) {//都是新版本则直接返回
            callback.onNext(true);
            return;
        }
        // concatArray subscribes to the two requests in order, app first, and toList gathers them
        // into one list in that order. A failed request becomes an empty MobBaseRes, so the other
        // one's notes can still show.
        if (!isApp && !isHomeMap) {//都是旧版本
            Map<String, String> data = new HashMap<>();
            data.put("version", version);
            Map<String, String> data2 = new HashMap<>();
            data2.put("version", homeMapVersion);
            data2.put("firmwareName", "HomeMap");
            data2.put("firmwareType", "4");
            addDisposable(Observable.concatArray(
                    DeviceApi.getService().getDescByVersion(data).subscribeOn(Schedulers.io())
                            .onErrorResumeNext(Observable.just(new MimemexHttpResponse.MobBaseRes<>())),
                    DeviceApi.getService().getDescByVersion(data2).subscribeOn(Schedulers.io())
                            .onErrorResumeNext(Observable.just(new MimemexHttpResponse.MobBaseRes<>())))
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MimemexHttpResponse.MobBaseRes<JsonObject>>>() {
                        @Override
                        public void accept(List<MimemexHttpResponse.MobBaseRes<JsonObject>> listResponse) throws Exception {
                            // An empty or null list goes straight to the callback.
                            if (listResponse != null && listResponse.size() > 0) {
                                String content = null;
                                String ver = null;
                                // The app-or-HomeMap choice below depends on which request the
                                // entry came from. The first entry is the app response, and the
                                // second is the HomeMap response.
                                for (MimemexHttpResponse.MobBaseRes<JsonObject> target : listResponse) {
                                    // Unsuccessful entries add nothing and store nothing.
                                    if (target.success()) {
                                        try {
                                            JsonObject object = target.getResult();
                                            String description = object.has("description") ?
                                                    object.get("description").getAsString() : "";
                                            String version = object.has("version") ?
                                                    object.get("version").getAsString() : "";
                                            boolean popupWindow = object.has("popupWindow") &&
                                                    object.get("popupWindow").getAsBoolean();
                                            // The first entry with popupWindow set gives the text
                                            // even if it is empty; a later one is added after a
                                            // newline only if it has text.
                                            if (content == null) {
                                                if (popupWindow) {
                                                    content = description;
                                                }
                                            } else if (popupWindow && !description.isEmpty()) {
                                                content = content + "\n" + description;
                                            }

                                            // Compared by reference, which picks out the app
                                            // response (the first element).
                                            if (target == listResponse.get(0)) {
                                                if (!version.isEmpty()) {
                                                    // Stores the server's app version, which the next
                                                    // run compares with the installed version.
                                                    globalParams.setUpgradeVersionCode(version);
                                                    if (popupWindow) {
                                                        ver = "v" + version;
                                                    } else {
                                                        // An app response that asks for no popup still
                                                        // records the version but gives an empty label,
                                                        // which blocks the dialog unless a HomeMap label is
                                                        // added after it.
                                                        ver = "";
                                                    }
                                                } else {
                                                    ver = "";
                                                }
                                            } else {
                                                if (!version.isEmpty()) {
                                                    // Stores the local homeMapVersion rather than the
                                                    // server value, so the next run's equals check on
                                                    // the local version matches.
                                                    globalParams.setHomeMapUpgradeVersionCode(homeMapVersion);
                                                    if (popupWindow) {
                                                        // Appends to the app label. Example: app "3.2.0" and
                                                        // HomeMap "12", both with popups, give "v3.2.0
                                                        // HomeMap v12"; with no app popup it gives " HomeMap
                                                        // v12".
                                                        ver = (ver == null ? "" : ver) + " HomeMap v" + version;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // The dialog needs both text and a version label; either empty
                                // ends the step without a dialog.
                                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(ver)) {
                                    callback.onNext(true);
                                } else {
                                    showAfterUpgradeDialog(UPDATE_TYPE_IS_NEW, content, ver, callback);
                                }
                            } else {
                                callback.onNext(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only reached on failures that onErrorResumeNext does not cover; the
                            // chain still goes on.
                            callback.onNext(true);
                            VAppLog.e(TAG, throwable.getMessage());
                        }
                    }));
            return;
        }
        //一个升级一个未升级
        boolean getAppInfo = !isApp;//true是app升级，false是homeMap升级
        VAppLog.d(TAG, "getAppInfo:" + getAppInfo);
        Map<String, String> data = new HashMap<>();
        // The app query sends only the version; the HomeMap query also names the firmware and its
        // type.
        if (getAppInfo) {
            data.put("version", version);
        } else {
            data.put("version", homeMapVersion);
            data.put("firmwareName", "HomeMap");
            data.put("firmwareType", "4");
        }
        Disposable disposable = DeviceApi.getService().getDescByVersion(data)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject jsonObject) throws Exception {
                                   // Missing fields count as empty or false, so an object without
                                   // "version" ends the step with no dialog and nothing stored.
                                   if (jsonObject != null) {
                                       String description = jsonObject.has("description") ?
                                               jsonObject.get("description").getAsString() : "";
                                       String version = jsonObject.has("version") ?
                                               jsonObject.get("version").getAsString() : "";
                                       boolean popupWindow = jsonObject.has("popupWindow") &&
                                               jsonObject.get("popupWindow").getAsBoolean();
                                       if (!version.isEmpty()) {
                                           // Example: version "5" for HomeMap gives "HomeMap v5";
                                           // for the app gives "v5".
                                           String ver = getAppInfo ? "v" + version : "HomeMap v" + version;
                                           VAppLog.d(TAG, "ver:" + ver);
                                           // Without the popup flag the notes are skipped, but the
                                           // version is still stored below so this release is not
                                           // asked about again.
                                           if (popupWindow) {
                                               showAfterUpgradeDialog(UPDATE_TYPE_IS_NEW, description, ver, callback);
                                           } else {
                                               callback.onNext(true);
                                           }
                                           if (getAppInfo) {
                                               globalParams.setUpgradeVersionCode(version);
                                           } else {
                                               // As in the merged path, the local HomeMap version
                                               // is stored, not the server one.
                                               globalParams.setHomeMapUpgradeVersionCode(homeMapVersion);
                                           }
                                       } else {
                                           VAppLog.d(TAG, "version.isEmpty");
                                           callback.onNext(true);
                                       }
                                   } else {
                                       VAppLog.d(TAG, "jsonObject is null");
                                       callback.onNext(true);
                                   }
                               }
                           }
                        , e -> {
                            // A failed request stores nothing, so the same query is made on the
                            // next run.
                            callback.onNext(true);
                            VAppLog.e(TAG, "getDescByVersion failed:" + e.getMessage());
                        });
        addDisposable(disposable);
    }

    /**
     * Shows a full-width popup at the bottom of the window, dims the activity while it is open and
     * calls the callback when it is dismissed. type picks the text and buttons:
     * UPDATE_TYPE_HAS_NEW offers an update through the app market, UPDATE_TYPE_IS_NEW shows the
     * notes for the version now installed. The callback is called without a null check.
     */
    public void showAfterUpgradeDialog(int type,String content,String ver,CommonCallback<Boolean> callback) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // The dim flag is set at once; the actual dimming comes from the alpha change once the
        // popup is shown.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View mView = LayoutInflater.from(context).inflate(com.renmelio.water.R.layout.pop_after_upgrade_info, null);
        // A ratio of 1 makes the popup exactly as wide as the screen.
        float aspectRatio = 1;
        int width = (int) (ScreenUtils.getScreenWidth() * aspectRatio);
        PopupWindow pop = new PopupWindow(mView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside touches and focus let a tap outside or the back key dismiss the popup, which
        // also runs the dismiss listener.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        TextView tv_version_ch = (TextView) mView.findViewById(com.renmelio.water.R.id.tv_version_ch);
        TextView tv_close = (TextView) mView.findViewById(com.mimemex.push.R.id.tv_close);
        TextView tv_history = (TextView) mView.findViewById(com.renmelio.water.R.id.tv_history);
        TextView tv_ignore = (TextView) mView.findViewById(com.mimemex.push.R.id.tv_ignore);
        if (type == UPDATE_TYPE_IS_NEW) {
            tv_version_ch.setText(com.mimemex.push.R.string.app_update_already_new);
            tv_close.setText(R.string.know_button);

            // Adds 48 dp margins on both sides of the single confirm button.
            int px = DisplayUtils.dp2px(context, 48);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_close.getLayoutParams();
            layoutParams.leftMargin = px;
            layoutParams.rightMargin = px;
            tv_close.setLayoutParams(layoutParams);

            tv_history.setVisibility(View.VISIBLE);
            tv_ignore.setVisibility(View.GONE);

            //弹窗显示统计
            StatisticsUtil2.writeMallShowStatistics("show_popup_update");
        } else if (type == UPDATE_TYPE_HAS_NEW) {
            tv_version_ch.setText(com.mimemex.push.R.string.app_update_has_check);
            tv_close.setText(com.mimemex.push.R.string.app_update_go_update);
            tv_history.setVisibility(View.GONE);
            tv_ignore.setVisibility(View.VISIBLE);
        }

        ((TextView) mView.findViewById(com.renmelio.water.R.id.tv_version_code)).setText(ver);
        ((TextView) mView.findViewById(com.renmelio.water.R.id.tv_upgrade_content)).setText(content);
        // On HAS_NEW the button opens the market page before dismissing; both types dismiss, which
        // calls the callback.
        tv_close.setOnClickListener(v -> {
            if (type == UPDATE_TYPE_HAS_NEW) {
                AppMarketUtils.launchAppDetail(context, AppUtil.getPkgName(context));
            } else if (type == UPDATE_TYPE_IS_NEW) {//点击关闭按钮统计
                StatisticsUtil2.writeMallClickStatistics("click_popup_update_close");
            }
            pop.dismiss();
        });

        // Opens the version history page without dismissing the popup.
        tv_history.setOnClickListener(v -> {
            DeviceRouter.getInstance().goAppVersionInfo(context);
            StatisticsUtil2.writeMallClickStatistics("click_update_introducepage", new MParams().add("source", 0).getJson());
        });

        tv_ignore.setOnClickListener(v -> pop.dismiss());

        View decorView = context.getWindow().getDecorView();
        if (decorView != null) {
            // Posting delays showAtLocation until the decor view has run its pending layout, since
            // a PopupWindow shown against a view with no window token fails. The dimming is in the
            // same runnable, so the window is dimmed only once the popup is up.
            decorView.post(() -> {
                pop.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
                lp.alpha = 0.4f;
                context.getWindow().setAttributes(lp);
            });
        }
        // The only exit: restores full opacity and moves the chain on, however the popup was
        // closed.
        pop.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            context.getWindow().setAttributes(lp);
            callback.onNext(true);
        });
    }

    /**
     * 查询设备更新
     */
    public void showDeviceUpdateDialog(CommonCallback<Boolean> callback) {
        // A non-empty tip list opens UpdateTipDialogFragment and passes the callback to it; an
        // empty list moves the chain on at once.
        Disposable disposable = new UpdateInfoModel().getUpdateTip(list -> {
            if (list.size() != 0) {
                UpdateTipDialogFragment fragment = new UpdateTipDialogFragment(list);
                fragment.setCallBack(callback);
                fragment.show(context.getSupportFragmentManager(), "UpdateTip");
            }else{
                callback.onNext(true);
            }
            // Records whether any device update exists, set on every successful lookup, whether or
            // not a dialog was shown.
            DeviceGlobalParams.getInstance().hasDeviceUpdate = list.size() != 0;//记录是否有设备升级
            return null;
        }, e -> {
            // On failure hasDeviceUpdate keeps its old value and the chain goes on.
            e.printStackTrace();
            VAppLog.e(TAG, e.getMessage());
            callback.onNext(true);
            return null;
        });
        addDisposable(disposable);
    }
    /**
     * 设备更新入口引导框
     */
    public void showDeviceUpdateGuide() {
        // The stored display count is raised before the dialog opens, so it counts each time the
        // guide is shown. This method takes no callback and the confirm listener does nothing.
        if (DeviceGlobalParams.getInstance().getShowDeviceUpdateDialog()) {
            DeviceGlobalParams.getInstance().setShowDeviceUpdateDialogCount();
            DialogContentEntity entity = new DialogContentEntity();
            entity.setIconSrc(com.mimemex.push.R.mipmap.img_device_update_guide);
            entity.setTitle(context.getString(com.mimemex.iot.R.string.device_update_guide));
            entity.setConfirmText(context.getString(R.string.know_button));
            DialogUtils.showCommonDialog8(context, entity, v -> {
            });
        }
    }

    /**
     * Creates the composite on first use, so a PopManager that never sends a request never
     * allocates one.
     */
    private void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposing cancels every request still running; does nothing if none was ever added.
     */
    private void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
    /**
     * Compares dot-separated versions part by part as integers and returns the sign of the first
     * difference, treating missing parts as 0. Examples: "2.10" against "2.9" gives 1, and "1.2"
     * against "1.2.0" gives 0. A non-numeric part throws NumberFormatException, which appUpdate
     * catches.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * Type 0 is logged on accept or view, 1 on reject.
     */
    private void statFamilyInvite(int type) {
        StatisticsUtil2.writeClickStatistics("click_family_Invite", new MParams().add("Invite_type",type).getJson());
    }
}
