/*
 * Refreshes the home screen's bottom tab icons from the server and caches them in GlobalParams.
 * refreshHomeIcons answers at once when icons are already cached and refreshes in the background;
 * otherwise it waits for the network result. getAppHomeIconRes builds the request, saves a
 * non-empty icon list as JSON, and records the homemap flag and the family device count.
 */
package manager;

import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.MainIcon;
import com.mimemex.viomidevice.util.DeviceGlobalParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeIconManager {

    private static final String TAG = "HomeIconManager";

    /**
     * 刷新首页底部icon
     */
    public static void refreshHomeIcons(CommonCallback<Boolean> callback) {
        // With a cached list the callback fires immediately, and the refresh gets a null callback
        // so the caller is not notified twice.
        if (GlobalParams.getInstance().getAppHomeIcons() != null) {
            callback.onNext(true);
            getAppHomeIconRes(null);
        } else {
            getAppHomeIconRes(callback);
        }

    }


    private static void getAppHomeIconRes(CommonCallback<Boolean> callback) {
        // Platform and type are fixed at "1". The family id is added only when a current family
        // exists.
        Map<String, String> tabMap = new HashMap<>(3);
        tabMap.put("platform", "1");
        tabMap.put("type", "1");
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (family != null) {
            tabMap.put("familyId", String.valueOf(family.getFamilyId()));
        }
        L.i("获取底部tabbar 图标 start");
        DeviceApi.getService().getInitInfo(tabMap).compose(ResponseTransformer2.handleResult())
                .compose(SchedulerProvider.applySchedulers2())
                .subscribe(tabRes -> {
                    L.i("获取底部tabbar 图标 end");
                    // The callback receives true on every outcome, including errors, so it signals
                    // completion rather than success.
                    if (tabRes == null) {
                        if (callback != null) {
                            callback.onNext(true);
                        }
                        return;
                    }
                    VAppLog.d(TAG, "save tab data");
                    List<MainIcon> mainTabResListNew = tabRes.getNavigationMenus();
                    // A missing or empty list leaves the previously cached icons in place.
                    if (mainTabResListNew != null && mainTabResListNew.size() > 0) {
                        String oldTabStr = GsonUtil.toJson(tabRes.getNavigationMenus());
                        GlobalParams.getInstance().saveAppHomeIcons(oldTabStr);
                    }

                    if (callback != null) {
                        callback.onNext(true);
                    }
                    //保存用户首页是否为homemap（whetherHomemapIsIndex）及家庭设备数量
                    DeviceGlobalParams.getInstance().setUserSpecialDevice(tabRes.isWhetherHomemapIsIndex());
                    DeviceGlobalParams.getInstance().setUserDeviceCount(tabRes.getFamilyDeviceCount());
                }, throwable -> {
                    VAppLog.e(TAG, throwable.getMessage());
                    if (callback != null) {
                        callback.onNext(true);
                    }
                });
    }

}
