/*
 * Keeps the signed-in user's record in step with the app's subsystems. formatUser turns a login
 * message from either backend into a MimemexUser. saveMimemexUser stores that user, passes its
 * identity to the speech service when the router provides one, and hands its token and id to
 * DeviceCentre; it posts a login event only when no user was stored before. refreshToken stores a
 * renewed token through the same save path, and logout tears down the stored user and each
 * subsystem's session before posting a logged-out event.
 */
package manager;

import activity.auth.LoginMainActivity;
import activity.block.main.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import api.dao.FridgeAuthRefreshManager;
import api.dao.InfoManager;
import api.http.HttpConnect;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.qiyukf.unicorn.api.Unicorn;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.log;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.linkvisual_lib.manager.LinkVisualManager;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.mimemex.viomidevice.util.StatisticsUtil2;

import device.AppStartInit;
import device.WaterApplication;

import devicepage.event.LoginStateChangeEvent;
import devicepage.v2.utils.PopUtils;

import model.bean.MimemexLoginMsg;
import model.bean.VmallLoginMsg;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {
    private static final String TAG = "AccountManager";
    /**
     * 保存登录信息
     */
    public static void saveMimemexUser(Context context, final MimemexUser mimemexUser) {
        // The previous user is read before saveUser overwrites it; reading it afterwards would
        // return the new user, so the first-login check below would never pass.
        final MimemexUser oldUser = getMimemexUser(context);
        //判断操作，一种是未登录状态下登录，一种是修改了登录，比如A修改为了B【登录的账号发生了改变】
        MimemexUserManager.INSTANCE.saveUser(context, mimemexUser);
        // The speech service is looked up through the router; when none is registered, this step
        // is skipped and the DeviceCentre update below still runs.
        ISpeechRouterService iSpeechRouterService = (ISpeechRouterService) RouterUtils.getService("/module_speech/service");
        if (iSpeechRouterService!=null)
        {
            // Uid and token stay empty unless DeviceRouter holds a non-empty token, so the speech
            // service then gets only a nickname and the mi id.
            String uid = "";
            String mimemexToken = "";
            String userNick = DeviceRouter.getInstance().getMimemexUserName();
            if (!TextUtils.isEmpty(DeviceRouter.getInstance().getMimemexToken()))
            {
                uid = DeviceRouter.getInstance().getMimemexUid();
                mimemexToken = DeviceRouter.getInstance().getMimemexToken();
                userNick = DeviceRouter.getInstance().getMimemexUserName();
            }

            String miUid = DeviceRouter.getInstance().getMiUserId();
            // TextUtils.isEmpty is true for null as well, so a missing mi id is always passed as
            // an empty string.
            if (TextUtils.isEmpty(miUid))
            {
                miUid = "";
            }
            // The fourth argument is a fixed long constant turned into a string; deleteMimemexUser
            // passes the same value.
            iSpeechRouterService.setUserInfo(uid,userNick,mimemexToken,String.valueOf(2882303761517454408L),miUid);

        }

        // DeviceCentre uses its own user type, built from just the access token and the user id.
        com.mimemex.iot.bean.MimemexUser coreMimemexUser = new com.mimemex.iot.bean.MimemexUser(mimemexUser.getAccess_token(), mimemexUser.getUserId());
        DeviceCentre.getInstance().saveUser(coreMimemexUser, null);
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // With no cached family, the login event waits until refreshFamilyInfo returns a non-null
        // family; if the refresh returns null, no event is posted. In both branches the event
        // fires only on a first login, so switching from account A to account B posts nothing.
        if (family == null) {
            DeviceCentre.getInstance().refreshFamilyInfo((family1) -> {
                if (family1 != null) {
                    VAppLog.d(TAG, "login refresh family success familyId:" + family1.getFamilyId());
                    if (oldUser == null) {
                        EventBus.getDefault().post(new LoginStateChangeEvent(true));
                        VAppLog.e(TAG, "post login event");
                    }
                }
            });
        } else {
            if (oldUser == null) {
                EventBus.getDefault().post(new LoginStateChangeEvent(true));
                VAppLog.e(TAG, "post login event");
            }
        }
    }

    /**
     * 获取ViomiUser
     */
    public static MimemexUser getMimemexUser(Context context) {

        return MimemexUserManager.INSTANCE.getUser(context);
    }

    /**
     * Removes the stored user. Only when the speech service exists and reports isInit does it
     * clear uid, nickname and token there, keeping the fixed constant and the current mi id.
     */
    public static void deleteMimemexUser(Context context) {
        MimemexUserManager.INSTANCE.deleteUser(context);
        ISpeechRouterService iSpeechRouterService = (ISpeechRouterService) RouterUtils.getService("/module_speech/service");
        if (iSpeechRouterService!=null && iSpeechRouterService.isInit())
        {
            String miUid = DeviceRouter.getInstance().getMiUserId();
            if (TextUtils.isEmpty(miUid))
            {
                miUid = "";
            }
            iSpeechRouterService.setUserInfo("","","",String.valueOf(2882303761517454408L),miUid);

        }
    }

    /**
     * 格式化viomiUser
     */
    public static MimemexUser formatUser(MimemexLoginMsg mimemexLoginMsg) {
        // A null message gives a null user. userBaseInfo and userMimemexInfo are dereferenced
        // unchecked, so both must be present.
        if (mimemexLoginMsg == null) {
            return null;
        }
        MimemexUser mimemexUser = new MimemexUser();
        mimemexUser.setNickname(mimemexLoginMsg.userBaseInfo.nickname);
        mimemexUser.setAccount(mimemexLoginMsg.userMimemexInfo.account);
        mimemexUser.setGender(mimemexLoginMsg.userMimemexInfo.gender);
        mimemexUser.setUserId(mimemexLoginMsg.userMimemexInfo.userId);
        mimemexUser.setHeadImg(mimemexLoginMsg.userBaseInfo.headImg);
        // The mobile number is decrypted through DeviceInfoUtils here, while the vmall variant
        // copies it unchanged.
        mimemexUser.setMobile(DeviceInfoUtils.getDecryptData(mimemexLoginMsg.userMimemexInfo.mobile));
        mimemexUser.setUserCode(mimemexLoginMsg.userBaseInfo.userCode);
        mimemexUser.setBirthday(mimemexLoginMsg.userMimemexInfo.birthday);
        mimemexUser.setAddressCode(mimemexLoginMsg.userMimemexInfo.addressCode);
        mimemexUser.setAddress(mimemexLoginMsg.userMimemexInfo.address);
        mimemexUser.setAccess_token(mimemexLoginMsg.token);

        // A cid of -1 marks a login that carries no vmall channel.
        if (mimemexLoginMsg.vmallChannel != null) {
            mimemexUser.setCid(mimemexLoginMsg.vmallChannel.id);
        } else {
            mimemexUser.setCid(-1);
        }
        // WeChat counts as unbound when the info is absent or when openId is the literal text
        // "null".
        if (mimemexLoginMsg.userWechatInfo == null || mimemexLoginMsg.userWechatInfo.openId.equals("null")) {
            mimemexUser.setWechatBind(false);
        } else {
            mimemexUser.setWechatBind(true);
            log.myE(TAG, "mimemexLoginMsg.userWechatInfo.nickname-->" + mimemexLoginMsg.userWechatInfo.nickname);
            mimemexUser.setWechatNickname(mimemexLoginMsg.userWechatInfo.nickname);
        }

        // Without bindInfo, the password flag keeps its MimemexUser default.
        if (mimemexLoginMsg.bindInfo != null) {
            mimemexUser.setSetPwd(mimemexLoginMsg.bindInfo.passwdSeted);
        }

        log.d(TAG, "viomiuser---->" + mimemexUser);

        return mimemexUser;
    }

    /**
     * 格式化vmallUser
     */
    public static MimemexUser formatUser(VmallLoginMsg vmallLoginMsg) {
        if (vmallLoginMsg == null) {
            return null;
        }
        MimemexUser mimemexUser = new MimemexUser();
        mimemexUser.setNickname(vmallLoginMsg.userBaseInfo.nickname);
        mimemexUser.setAccount(vmallLoginMsg.userMimemexInfo.account);
        mimemexUser.setGender(vmallLoginMsg.userMimemexInfo.gender);
        mimemexUser.setUserId(vmallLoginMsg.userMimemexInfo.userId);
        mimemexUser.setHeadImg(vmallLoginMsg.userBaseInfo.headImg);
        mimemexUser.setMobile(vmallLoginMsg.userMimemexInfo.mobile);
        mimemexUser.setUserCode(vmallLoginMsg.userBaseInfo.userCode);
        mimemexUser.setBirthday(vmallLoginMsg.userMimemexInfo.birthday);
        mimemexUser.setAccess_token(vmallLoginMsg.token);
        if (vmallLoginMsg.vmallChannel != null) {
            mimemexUser.setCid(vmallLoginMsg.vmallChannel.id);
        } else {
            mimemexUser.setCid(-1);
        }
        if (vmallLoginMsg.userWechatInfo == null) {
            mimemexUser.setWechatBind(false);
        } else {
            mimemexUser.setWechatBind(true);
            log.myE(TAG, "vmallLoginMsg.userWechatInfo.nickname-->" + vmallLoginMsg.userWechatInfo.nickname);
            mimemexUser.setWechatNickname(vmallLoginMsg.userWechatInfo.nickname);
        }

        return mimemexUser;
    }

    /**
     * Maps both null and the literal string "null" to null and returns any other value unchanged.
     */
    private static String formatNull(String s) {
        if (s == null || s.equals("null")) {
            return null;
        }
        return s;
    }

    //刷新已经登录的用户的token
    public static void refreshToken(final AppCallback<String> callback) {
        // Sends the stored token to the refresh endpoint, and each path then calls the callback
        // exactly once. A transport error or code 919 fails the callback; code 919 also logs out
        // and reopens the home page. A non-empty result is saved as the new token. An empty result
        // or a missing response fails the callback, writes a token-failure statistic and logs out.
        HttpConnect.refreshToken(getMimemexUser(WaterApplication.getContext()).getAccess_token(), new OkHttpClientManager.ResultCallback<MimemexHttpResponse<String>>() {
            @Override
            public void onError(Call call, Exception e) {
                log.d(TAG, "refresh token failure, message-->" + e.getMessage());
                callback.onFail(-1, "refresh token failure");
            }

            @Override
            public void onResponse(MimemexHttpResponse<String> response) {
                if (response != null && response.getMobBaseRes() != null) {

                    // 919：退出登录并返回首页
                    if (919 == response.getMobBaseRes().getCode()) {
                        backToHomePageAndlogout();
                        callback.onFail(-1, "refresh token failure");
                        return;
                    }

                    // A non-empty result is the new token. Saving it through saveMimemexUser also
                    // pushes it to the speech service and DeviceCentre. Because a user already
                    // exists, no login event is posted.
                    if (!TextUtils.isEmpty(response.getMobBaseRes().getResult())) {
                        MimemexUser mimemexUser = getMimemexUser(WaterApplication.getContext());
                        mimemexUser.setAccess_token(response.getMobBaseRes().getResult());
                        log.d(TAG, "刷新后的token已保存");
                        saveMimemexUser(WaterApplication.getContext(), mimemexUser);
                        callback.onSuccess(mimemexUser.getAccess_token());
                    } else {
                        callback.onFail(-1, "refresh token failure");
                        StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().
                                add("url", "https://ms.vendor.example/user-web/services/login/refresh.json").
                                add("result", response.toString()).getJson());
                        logout();

                    }
                } else {
                    callback.onFail(-1, "refresh token failure");
                    StatisticsUtil2.writeTokenFailStatistics(WaterApplication.getContext(), new MParams().
                            add("url", "https://ms.vendor.example/user-web/services/login/refresh.json").
                            add("result", String.valueOf(response)).getJson());
                    logout();
                }
            }
        });
    }

    /**
     * Logs out first, then, if there is a current activity, opens MainActivity on the device
     * fragment. The toLogin flag is added unless the top activity is already LoginMainActivity;
     * the check compares class names.
     */
    public static void backToHomePageAndlogout() {
        AccountManager.logout();
        Activity topActivity = AppStartInit.getInstance().getCurrentActivity();
        if (null != topActivity) {
            Intent intent = new Intent(topActivity, MainActivity.class);
            intent.putExtra("fragment", "device");
            if (!LoginMainActivity.class.getName().trim().equals(topActivity.getClass().getName().trim())) {
                intent.putExtra("toLogin", true);
            }
            topActivity.startActivity(intent);
        }
    }

    /**
     * Resets phone, email and MD5 to the default values held in GlobalParams, deletes the stored
     * user, sends a report broadcast, clears the news and auth records, and then ends the video
     * call, customer service, IM, DeviceCentre and LinkVisual sessions. The recent purchases kept
     * by PopUtils are cleared last.
     */
    public static void logout() {
        DeviceGlobalParams.getInstance().setUserSpecialDevice(false);
        LoginManager.getInstance().logoutMiAccount(Utils.getApp());
        GlobalParams.getInstance().setUserPhone(GlobalParams.getInstance().Value_UserPhone);
        GlobalParams.getInstance().setUserEmail(GlobalParams.getInstance().Value_UserEmail);
        deleteMimemexUser(Utils.getApp());
        Intent intent = new Intent("com.mimemex.fridge.action.ACTION_REPORT_PUSH_USER");
        Utils.getApp().sendBroadcast(intent);

        GlobalParams.getInstance().setMD5(GlobalParams.getInstance().Value_MD5);
        InfoManager.getInstance().clearDeviceNewsRecord();
        InfoManager.getInstance().clearUserNewsRecord();
        FridgeAuthRefreshManager.getInstance().clearAuthRecord();
        WaterApplication.getInstance().setLoginStatus(false);
        // The video-call exception is caught and logged so the teardown steps that follow still
        // run.
        try {
            VVideoCallManager.getInstance().userLogout(true);
        } catch (Exception e) {
            VAppLog.e(TAG, e.getMessage());
        }

        //七鱼 退出登录
        Unicorn.logout();

        //退出登录清除用户信息
        ImManager.getInstance().resetConversation();

        DeviceCentre.getInstance().logout();
        WaterApplication.getInstance().setLoginStatus(false);

        // The logged-out event is posted only after DeviceCentre has logged out and the login flag
        // is false, so subscribers see the cleared state.
        EventBus.getDefault().post(new LoginStateChangeEvent(false));

        //退出LinkVisual
        LinkVisualManager.getInstance().logout();

        //清空缓存的商品的数据
        PopUtils popUtils = new PopUtils(ActivityUtils.getTopActivity());
        popUtils.clearRecentPurchases();

    }


    /**
     * A missing user starts LoginMainActivity from the given context and returns false; a stored
     * user returns true without any network check.
     */
    public static boolean checkLogin(Context context) {
        MimemexUser user = getMimemexUser(context);
        if (user == null) {
            context.startActivity(new Intent(context, LoginMainActivity.class));
            return false;
        } else {
            return true;
        }
    }
}
