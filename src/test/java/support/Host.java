package support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.baselib.constants.DomainConstant;
import com.mimemex.baselib.data.enums.HttpEnv;
import com.mimemex.baselib.manager.VIotConfigManager;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import cloud.CloudStub;

/**
 * What the host (Robolectric) does around the app: starts the cloud stand-in and points the app's
 * development environment at it, and hands ARouter the route table that arouter-compiler made.
 */
public final class Host {

    private static CloudStub cloud;

    private Host() {
    }

    /** The cloud stand-in, started once per JVM. */
    public static synchronized CloudStub cloud() {
        if (cloud == null) {
            try {
                cloud = new CloudStub();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return cloud;
    }

    /**
     * Chooses the development environment (HttpEnv, the app's own switch) and points that
     * environment's hosts at the cloud stand-in.
     */
    public static CloudStub useCloudStub() {
        CloudStub stub = cloud();
        int dev = HttpEnv.ENV_DEV.ordinal();
        for (String[] hosts : new String[][]{DomainConstant.INSTANCE.getMS_DOMAIN(), DomainConstant.INSTANCE.getMD_DOMAIN(),
                DomainConstant.INSTANCE.getAPP_HOME_DOMAIN(), DomainConstant.INSTANCE.getDEVICE_HOME_DOMAIN(),
                DomainConstant.INSTANCE.getVIOT_DOMAIN(), DomainConstant.INSTANCE.getOAUTH2_DOMAIN(),
                DomainConstant.INSTANCE.getCTC_DOMAIN()}) {
            hosts[dev] = stub.url();
        }
        // the log hosts (logan, file upload) are one host for every environment
        DomainConstant.INSTANCE.setLOGAN_DOMAIN(stub.url());
        DomainConstant.INSTANCE.setFILE_UP_DOMAIN(stub.url());
        // viomidevice HttpConnect's device-cloud and care hosts (read when it is first loaded)
        DomainConstant.INSTANCE.setDEVICE_CLOUD_DOMAIN(stub.url());
        DomainConstant.INSTANCE.setDEVICE_CLOUD_IOT_DOMAIN(stub.url());
        DomainConstant.INSTANCE.setCARE_DOMAIN(stub.url());
        VIotConfigManager.getINSTANCE().setHttpEnv(HttpEnv.ENV_DEV);
        return stub;
    }

    /**
     * ARouter finds its generated route classes by scanning the apk's dex files, which a JVM lacks.
     * Its own cache of that scan (kept for an unchanged app version) is filled here from the class
     * path, before ARouter.init reads it.
     */
    public static void handRoutesToARouter(Context context) throws Exception {
        Set<String> classes = new HashSet<>();
        String pkg = "com/alibaba/android/arouter/routes";
        Enumeration<URL> dirs = Host.class.getClassLoader().getResources(pkg);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) continue;
            File[] files = new File(url.toURI()).listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith(".class")) classes.add(pkg.replace('/', '.') + "." + n.substring(0, n.length() - 6));
            }
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        SharedPreferences sp = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        sp.edit().putStringSet("ROUTER_MAP", classes)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }

    /** For an Application that does not start ARouter itself. */
    public static void startARouter(android.app.Application app) throws Exception {
        handRoutesToARouter(app);
        ARouter.init(app);
    }

    /**
     * The app as it stands once the user has agreed to the terms (AppStartTest taps "agree" itself):
     * MainActivity.initApp sets the licence flag and initialises the SDKs that need consent.
     */
    public static void afterTermsAgreed(android.app.Application app) {
        device.AppStartInit.getInstance().setHasLicense(true);
        device.AppStartInit.getInstance().initAllSdk(app, null);
    }
}
