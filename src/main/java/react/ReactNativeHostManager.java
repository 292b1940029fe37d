/*
 * Supplies one shared ReactNativeHost that React Native uses to build its instance. Developer
 * support follows the DeviceRouter debug flag, getPackages lists the native packages to register,
 * and both bundle lookups go through a single path chooser. The chooser prefers
 * index.android.bundle inside the directory stored in GlobalParams as the last version path and
 * falls back to a bundle packaged under the APK assets. The host is created in a static
 * initializer, so Utils.getApp() must already return the application when this class is first
 * loaded.
 */
package react;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.blankj.utilcode.util.Utils;
import com.brentvatne.react.ReactVideoPackage;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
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
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.react.device.AnalyticsPackage;
import com.mimemex.viomidevice.react.device.PackageEventPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.listenzz.modal.TranslucentModalReactPackage;

import org.reactnative.camera.RNCameraPackage;
import org.wonday.pdf.RCTPdfView;

import react.vmall.VmallPackage;

public class ReactNativeHostManager {
    private static final String TAG = "ReactNativeHostManager";


    /**
     * Built once when the class loads and shared through this static field, so every caller gets
     * the same host and the same instance it creates.
     */
    public static final ReactNativeHost sReactNativeHost = new ReactNativeHost(Utils.getApp()) {

        @Override
        public boolean getUseDeveloperSupport() {
            // Read again on each call, so the flag's value at the moment the host builds its
            // instance is the one that counts.
            return DeviceRouter.getInstance().isReactMallDebug();
        }

        @Override
        protected String getBundleAssetName() {
            // Returns exactly what getJSBundleFile returns; the "detail" argument only changes the
            // log prefix.
            return getPath("getBundleAssetName");
        }

        @Override
        protected String getJSBundleFile() {
            return getPath("getJSBundleFile");
        }

        @Override
        protected List<ReactPackage> getPackages() {

            // A Handler on the main looper runs posted work on the UI thread; it is handed to
            // VmallPackage together with two fixed numbers.
            Handler mHandler = new Handler(Looper.getMainLooper());
            // A new set of package objects is created on each call; Arrays.asList gives a
            // fixed-size list, so callers cannot add or remove entries.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RNDeviceInfo(),
                    new ImagePickerPackage(),
                    new SvgPackage(),
                    new RNCameraPackage(),
                    new OrientationPackage(),
                    new ReactNativeContacts(),
                    new ReactVideoPackage(),
                    new LottiePackage(),
                    new RNGLPackage(),
                    new PackageEventPackage(),
                    new RNCWebViewPackage(),
                    new TranslucentModalReactPackage(),
                    new RCTPdfView(),
                    new RNViewShotPackage(),
                    new RNFetchBlobPackage(),
                    new LinearGradientPackage(),
                    new FastImageViewPackage(),
                    new NetInfoPackage(),
                    new ARTPackage(),
                    new PagerViewPackage(),
                    new AsyncStoragePackage(),
                    new AnalyticsPackage(),
                    new VmallPackage(mHandler, 116002, 1)
            );

        }

        // Picks the bundle path; "detail" only tags the log lines so the two callers can be told
        // apart.
        private String getPath(String detail) {
            String iotPath = GlobalParams.getInstance().getLastVmallRnVersionPath();
            String filePath = null;
            boolean isLocal = false;
            String msg = detail + " ";
            // A null or empty path skips the disk check and goes straight to the packaged bundle.
            if (!TextUtils.isEmpty(iotPath)) {
                File file = new File(iotPath, "index.android.bundle");
                // The directory may be set while the bundle file is missing; that case also falls
                // back to the assets bundle.
                if (file.exists()) {
                    filePath = file.getAbsolutePath();
                    isLocal = true;
                    VAppLog.i(TAG, msg + "Load Local iotPath=" + iotPath);
                } else {
                    VAppLog.i(TAG, msg + "Local iotPath=" + iotPath + " but file not exists");
                }
            } else {
                VAppLog.i(TAG, msg + "local iotPath empty");
            }
            if (!isLocal) {
                filePath = "assets://react/vmall/index.android.bundle";
            }
            return filePath;
        }

    };
}
