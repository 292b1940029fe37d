/*
 * Builds a new ReactInstanceManager for a given activity instead of going through a
 * ReactNativeHost. It registers the same list of native packages as the shared host, but takes
 * FastImageViewPackage from a different package and appends a package supplied by the caller.
 * Developer support follows the DeviceRouter debug flag, and the instance starts in the RESUMED
 * lifecycle state. The bundle is taken from ShopRNManager's current RN path when
 * index.android.bundle exists there; otherwise the packaged assets bundle is used. Each call
 * returns a separate manager, and the caller owns it.
 */
package react;

import android.app.Activity;
import android.text.TextUtils;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.projectseptember.RNGL.RNGLPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.shoprnmanager.module.fastImage.FastImageViewPackage;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.react.device.AnalyticsPackage;
import com.mimemex.viomidevice.react.device.PackageEventPackage;

import device.WaterApplication;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.io.File;

import me.listenzz.modal.TranslucentModalReactPackage;

import org.reactnative.camera.RNCameraPackage;
import org.wonday.pdf.RCTPdfView;

public class ReactPreLoader {

    private static final String TAG = "ReactPreLoader";

    /**
     * act becomes the current activity and vmallPackage is registered last, after the fixed
     * packages; every call builds a new manager.
     */
    public static ReactInstanceManager initReactInstanceManager(Activity act, ReactPackage vmallPackage) {
        // The initial state is RESUMED, so the new instance starts as if its activity were already
        // in the foreground.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(WaterApplication.getInstance())
                .setCurrentActivity(act)
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new RNDeviceInfo())
                .addPackage(new ImagePickerPackage())
                .addPackage(new SvgPackage())
                .addPackage(new RNCameraPackage())
                .addPackage(new OrientationPackage())
                .addPackage(new ReactNativeContacts())
                .addPackage(new ReactVideoPackage())
                .addPackage(new LottiePackage())
                .addPackage(new RNGLPackage())
                .addPackage(new PackageEventPackage())
                .addPackage(new RNCWebViewPackage())
                .addPackage(new TranslucentModalReactPackage())
                .addPackage(new RCTPdfView())
                .addPackage(new RNViewShotPackage())
                .addPackage(new RNFetchBlobPackage())
                .addPackage(new LinearGradientPackage())
                .addPackage(new FastImageViewPackage())
                .addPackage(new NetInfoPackage())
                .addPackage(new ARTPackage())
                .addPackage(new PagerViewPackage())
                .addPackage(new AsyncStoragePackage())
                .addPackage(new AnalyticsPackage())
                .addPackage(vmallPackage)
                .setUseDeveloperSupport(DeviceRouter.getInstance().isReactMallDebug())
                .setInitialLifecycleState(LifecycleState.RESUMED);

        // Unlike the shared host, the path comes from ShopRNManager and not from GlobalParams.
        String iotPath = ShopRNManager.get().getCurrentRNPath();

        // An empty string marks "no local file", which the isEmpty check below relies on.
        String filePath = "";
        if (!TextUtils.isEmpty(iotPath)) {
            File file = new File(iotPath, "index.android.bundle");
            if (file.exists()) {
                filePath = file.getAbsolutePath();
                VAppLog.i(TAG, "Load Local iotPath=" + filePath);
            } else {
                VAppLog.i(TAG, "Local iotPath=" + iotPath + " but file not exists");
            }
        } else {
            VAppLog.i(TAG, "local iotPath empty");
        }
        if (TextUtils.isEmpty(filePath)) {
            builder.setBundleAssetName("react/vmall/index.android.bundle");
        } else {
            builder.setJSBundleFile(filePath);
        }
        // Only the manager is built here; loading the bundle and creating the context happen
        // later.
        return builder.build();
    }
}
