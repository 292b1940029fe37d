import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import support.Host;
import support.Screen;

/**
 * The start: runs the app in its host, Robolectric. The Application comes from the manifest; the cloud
 * stand-in is started and the app's hosts pointed at it; the launcher screen opens, and what it shows is
 * printed and saved as target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsAndShowsTheFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Host.startARouter(app);
        System.out.println("Cloud stand-in: " + Host.useCloudStub().url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Class<? extends Activity> first = found.isEmpty()
                // no launcher declared yet (13-app-start brings it): the base screen, the QR scanner
                ? com.mimemex.commonviomi.api.zxing.CaptureActivity.class
                : Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(first).setup().get();

        List<String> texts = Screen.texts(activity);
        System.out.println("Screen " + first.getName() + " shows:");
        for (String t : texts) System.out.println("  " + t);
        File png = Screen.save(activity, "start");
        System.out.println("Picture: " + png.getAbsolutePath());
        assertFalse(activity.isFinishing());
        assertTrue(png.length() > 0);
    }
}
