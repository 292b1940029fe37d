package device;

import support.Host;

/**
 * The Application Robolectric creates in tests (its "Test" + application class name rule): the
 * app's own WaterApplication, with ARouter's route cache seeded from the class path before
 * WaterApplication.onCreate calls ARouter.init (a JVM has no dex files for ARouter to scan).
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
}
