package device;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.push.manager.PushCallBack;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.mimemex.vlog.util.Deviceidutil;

import manager.AccountManager;
import react.VmallRNParams;
import utils.UMUtil;

/**
 * The app's side of the push library (PushManager.callBack, set in AppStartInit): opens what a
 * tapped push points at with the app's own pages, and names the signed-in user for the push alias.
 * Pages open from the current activity, else from the Application.
 */
public class PushCallBackImpl implements PushCallBack {

    private Context context() {
        Activity top = AppStartInit.getInstance().getCurrentActivity();
        return top != null ? top : Utils.getApp();
    }

    /**
     * A web link opens in the mall's RN web page (actionID 100005, as DeviceRouterImpl.openBuyUrl),
     * with the share icon when rightIcon; any other link is a mall RN route (VmallRNParams.parseUrl).
     */
    @Override
    public void goToRn(@NonNull String link, boolean rightIcon) {
        if (link.startsWith("http")) {
            VmallRNParams.toRN(new MParams().add("actionID", 100005).add("title", "").add("url", link)
                    .add("needShare", rightIcon).getJsonString(), context(), false);
        } else {
            VmallRNParams.parseUrl(link, context(), true);
        }
    }

    /**
     * The message pages by push type, as MessageBaseActivity opens them; for "ai-helpful-reminder",
     * "homemap_env" and "familyAccepted" link is the whole message. Any other type (report, alarm)
     * hands a page link, opened in the web screen.
     */
    @Override
    public void goToH5(@NonNull String link, @NonNull String type) {
        Context context = context();
        switch (type) {
            case "ai-helpful-reminder":
                JSONObject data = JSON.parseObject(link).getJSONObject("data");
                if (data != null) {
                    DeviceRouter.getInstance().goToHelpful(context, data);
                }
                break;
            case "homemap_env":
                DeviceRouter.getInstance().goToHomeMapEnv(context);
                break;
            case "familyAccepted":
                DeviceRouter.getInstance().goFamilyManager(context);
                break;
            default:
                UMUtil.onWebPageJump(context, context.getString(org.libpag.R.string.app_name), link, false);
                break;
        }
    }

    @Override
    public void clickDevice(@NonNull AbstractDevice device) {
        DeviceClickUtil.clickDevice(device, context(), () -> DeviceCentre.getInstance().refreshRemoteDevices());
    }

    /** The signed-in Xiaomi account's id; "" when none. */
    @NonNull
    @Override
    public String getMiUserID() {
        return LoginManager.getInstance().getMiUserId();
    }

    /** The stable id of this install. */
    @NonNull
    @Override
    public String getUniId() {
        return Deviceidutil.getUniqueId(Utils.getApp());
    }

    /** The signed-in user's account (yid); "" when signed out, which removes the alias. */
    @NonNull
    @Override
    public String getMimemexAccount() {
        MimemexUser user = AccountManager.getMimemexUser(Utils.getApp());
        return user == null ? "" : user.getAccount();
    }
}
