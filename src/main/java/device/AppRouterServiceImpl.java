package device;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.bean.ProtocolMessage;
import com.mimemex.lib_base_mimemex.router.path.AppRouterPath;
import com.mimemex.lib_base_mimemex.router.service.IAppRouterService;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;

import java.util.ArrayList;
import java.util.List;

import activity.block.main.PopManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import manager.H5UrlManager;
import manager.LicenseManager;

/**
 * The app's side of the library modules' router service: H5 version, storage folders, the
 * agreements and login state, reached from the libraries by ARouter.
 */
@Route(path = AppRouterPath.ServicePath.APP_ROUTER_SERVICE)
public class AppRouterServiceImpl implements IAppRouterService {

    /**
     * Nothing to set up; each method below reads the app's singletons when it is called.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public int getH5Version(Context context) {
        // The H5 version comes from the app-wide H5UrlManager; the context is not used.
        return H5UrlManager.getInstance().getVersion();
    }

    @Override
    public String getStoreFilesDir(String name) {
        // Delegates to AppStartInit, which chooses between the external and internal folder
        // through ShopRNManager.
        return AppStartInit.getStoreFilesDir(name);
    }

    @Override
    public List<ProtocolMessage> getProtocolMessage() {
        List<com.mimemex.viomidevice.model.bean.ProtocolMessage> data = LicenseManager.getProtocolData();
        // A null source stays null instead of becoming an empty list.
        if (data == null) {
            return null;
        }
        List<ProtocolMessage> list = new ArrayList<>();
        // Only the protocol id, type and version id are copied into each new record, in the source
        // order.
        for (com.mimemex.viomidevice.model.bean.ProtocolMessage message : data) {
            ProtocolMessage item = new ProtocolMessage();
            item.setProtocolId(message.getProtocolId());
            item.setType(message.getType());
            item.setVersionId(message.getVersionId());
            list.add(item);
        }
        return list;
    }

    @Override
    public void setLoginStatus(boolean isLogin) {
        AppStartInit.getInstance().setLoginStatus(isLogin);
    }

    @Override
    public void appUpdate(FragmentActivity activity, boolean ignoredTime, CommonCallback<Boolean> callback) {
        // The activity is cast to AppCompatActivity, so a FragmentActivity that is not one throws
        // a ClassCastException.
        new PopManager((androidx.appcompat.app.AppCompatActivity) activity).appUpdate(ignoredTime, callback);
    }

    @Override
    public String getUserProtocol() {
        return LicenseManager.getUserProtocol();
    }

    @Override
    public String getPrivacyProtocol() {
        return LicenseManager.getPrivacyProtocol();
    }

    @Override
    public String getThirdPartyShareInfo() {
        return LicenseManager.getThirdPartyShareInfo();
    }

    @Override
    public void closeAuthActivity(Application app) {
        // The Application argument is unused; AppStartInit gets the app context on its own.
        AppStartInit.getInstance().closeAuthActivity();
    }

    /**
     * Fetches the published versions of the four agreements and remembers them; the callback
     * (if any) gets whether that worked.
     */
    @Override
    public void updateProtocolMessage(Function1<? super Boolean, Unit> callback) {
        // The four agreement types are sent as one comma-separated string.
        String types = com.mimemex.viomidevice.model.bean.ProtocolMessage.PRIVATE_PRO + ","
                + com.mimemex.viomidevice.model.bean.ProtocolMessage.USER_PRO + ","
                + com.mimemex.viomidevice.model.bean.ProtocolMessage.THIRD_PARTY_SHARE_PRO + ","
                + com.mimemex.viomidevice.model.bean.ProtocolMessage.PERSONAL_INFORMATION_COLLECTION_PRO;
        // SchedulerProvider chooses the threads and ResponseTransformer unwraps the response. The
        // first lambda gets the messages, and any error lands in the second.
        DeviceApi.getService().protocolUpdateMessage(types)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(messages -> {
                    // LicenseManager is updated only on success; a failed request leaves its data
                    // as it was.
                    LicenseManager.updateProtocolData(messages);
                    // The callback is optional, so both branches check it for null.
                    if (callback != null) {
                        callback.invoke(true);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.invoke(false);
                    }
                });
    }
}
