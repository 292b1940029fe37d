/*
 * Sets up the app process at startup. It first turns the debug flags off, then configures routing,
 * logging, the HTTP environment and platform channels. Outside the LeakCanary analyzer process, it
 * then records the application and, in the main process only, registers activity tracking. A
 * static instance and application context are stored in onCreate for other classes to read.
 * getResources holds font scaling at the default, and the account and activity helpers at the end
 * forward to AppStartInit.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dianping.logan.Logan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.mimemex.base.core.MBaseApplication;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.MimemexConstants;
import com.mimemex.baselib.data.InternationalConfig;
import com.mimemex.baselib.data.enums.HttpEnvKt;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.util.ProcessUtils;
import com.mimemex.lib_base_mimemex.channel.ViotChannelManager;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.vlog.Vlog;

public class WaterApplication extends MBaseApplication {


    /**
     * Set in onCreate, so getInstance returns null if it is called before onCreate has run.
     */
    private static WaterApplication instance;
    private static Context mContext;

    public static WaterApplication getInstance() {
        return instance;
    }

    /**
     * Must run after setUpLineApp, because Vlog.IS_SHOW_LOG copies GlobalParams.LOG_DEBUG at this
     * moment; with setUpLineApp(true) that value is false.
     */
    private void initLog() {
        Vlog.IS_SHOW_LOG = GlobalParams.LOG_DEBUG;
        Vlog.SHORT_LOG = true;  //精简日志，空行去除
        Vlog.setLevel(3);   //设置日志级别
        Vlog.init(this, "MimemexApp", false, ProcessUtils.getProcess(this));
        Logan.setDebug(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the debug flags it clears are already false when initLog and the later
        // setup read them.
        setUpLineApp(true);
        if (GlobalParams.DEBUG) {
            // ARouter's log and debug switches must be set before ARouter.init below to take
            // effect.
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        instance = this;
        mContext = getApplicationContext();
        initLog();
        L.i("Application onCreate start");
        Utils.init(this);
        // initHttpEnv runs before getHttpEnv so that the value read on the next line is the one it
        // prepared.
        AppStartInit.getInstance().initHttpEnv();
        // getEnv on the following line receives httpEnv minus one, so a stored value of 1 is
        // passed as 0.
        int httpEnv = GlobalParams.getInstance().getHttpEnv();
        //viot平台配置
        VIotConfigManager.getINSTANCE().init(new InternationalConfig(), HttpEnvKt.getEnv(httpEnv - 1));
        ViotChannelManager.getInstance().init();
        if (GlobalParams.DEBUG) {
            // In the LeakCanary analyzer process, onCreate stops here. MimemexConstants and activity
            // tracking are never set up there, but everything above has already run.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
            // In non-debug builds this line never runs and mRefWatcher stays null, so
            // getRefWatcher can return null.
            mRefWatcher = LeakCanary.install(this);
        }
        MimemexConstants.Companion.setApplication(this);
        // Activity lifecycle tracking is registered only in the main process; any other process
        // skips it.
        if (ProcessUtils.isMainProcess(this)) {
            AppStartInit.getInstance().registerActivityLifecycle(instance);
        }
        L.i("Application onCreate end");
    }

    private void setUpLineApp(boolean isUpLine) {
        // isUpLine true turns all four flags off; false turns all four on.
        GlobalParams.H5_DEBUG = !isUpLine;
        GlobalParams.LOG_DEBUG = !isUpLine;
        GlobalParams.REACT_DEBUG = !isUpLine;
        GlobalParams.HTTP_DEBUG = !isUpLine;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super, so classes in secondary dex files can be loaded before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DeviceRouter.getInstance().closeMiDevice();
    }

    @Override
    public void onTrimMemory(int level) {
        // 程序在内存清理的时候执行
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        //定义应用在内存不足的时候操作, 一般是清理内存
        super.onLowMemory();
        // Only the main process clears Fresco's caches, memory and disk alike, when the system
        // reports low memory.
        if (ProcessUtils.isMainProcess(this)) {
            //清除缓存
            Fresco.getImagePipeline().clearCaches();
            Fresco.getImagePipeline().clearMemoryCaches();
            Fresco.getImagePipeline().clearDiskCaches();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any fontScale other than 1 is replaced by a default configuration, so text ignores the
        // system font-size setting; when the scale is already 1 the resources are returned
        // untouched.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the font-scale reset before the superclass handles the
        // new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    private static RefWatcher mRefWatcher;

    public static Context getContext() {
        return mContext;
    }

    public static RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    /**
     * Static passthrough to AppStartInit, so callers need no application instance.
     */
    public static String getStoreFilesDir(String key) {
        return AppStartInit.getStoreFilesDir(key);
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        return AppStartInit.getInstance().getCurrentActivity();
    }

    /**
     * 关闭授权界面
     */
    public void closeAuthActivity() {
        AppStartInit.getInstance().closeAuthActivity();
    }

    /**
     * 登陆后退出到小米登陆
     */
    public void LoginOutWithPreMobile(Activity activity) {
        AppStartInit.getInstance().LoginOutWithPreMobile(activity);
    }

    /**
     * 更新token
     * @param activity   界面上下文
     */
    public void refreshMitoken(Activity activity) {
        AppStartInit.getInstance().refreshMitoken(activity);
    }

    /**
     * 设置登录状态
     */
    public void setLoginStatus(boolean isLogin){
        AppStartInit.getInstance().setLoginStatus(isLogin);
    }
}
