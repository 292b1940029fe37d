package device;

import support.Host;

/**
 * The app's Application as the tests run it (Robolectric picks Test&lt;AppName&gt; by itself): the same
 * WaterApplication, except that ARouter first gets its route table from the class path, which
 * ARouter.init (in WaterApplication.onCreate) would otherwise look for in the apk's dex files.
 */
public class TestWaterApplication extends WaterApplication {

    @Override
    public void onCreate() {
        try {
            Host.handRoutesToARouter(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * A device never calls onTerminate; Robolectric calls it after every test, also before sign-in has set up
     * DeviceRouter, which WaterApplication.onTerminate closes. Application's own onTerminate does nothing.
     */
    @Override
    public void onTerminate() {
    }
}
