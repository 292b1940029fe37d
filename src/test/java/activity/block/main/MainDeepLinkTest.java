package activity.block.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mimemex.module_device.ui.activity.AddDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.DeviceAdd;
import support.Host;

/** A link from outside (examplemallapp://connect...) opens adding a device for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainDeepLinkTest {

    @Test
    public void connectLinkOpensAddingADevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceAdd.signIn("tok-link");
        Host.afterTermsAgreed(app);
        com.facebook.soloader.SoLoader.setInTestMode();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        while (shadowOf(app).getNextStartedActivity() != null) { }

        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplemallapp://connect?source=share")));
        Intent next = DeviceAdd.nextFromApp();
        assertNotNull(next);
        assertEquals(AddDeviceListActivity.class.getName(), next.getComponent().getClassName());
    }
}
