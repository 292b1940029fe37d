import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import activity.block.main.MainActivity;
import support.Host;
import support.Screen;

/**
 * The start: runs the app in its host, Robolectric. The Application (device.WaterApplication, as
 * device.TestWaterApplication, which hands ARouter its route table) comes from the manifest; the cloud
 * stand-in is started and the app's hosts pointed at it. The launcher (WelComeActivity) opens the main
 * screen; the privacy-terms dialog of manager.LicenseManager is answered by tapping "agree"; what the
 * main screen then shows is printed and saved as target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAgreesToTheTermsAndShowsTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Cloud stand-in: " + Host.useCloudStub().url());
        // React Native's native libraries cannot load on a JVM: SoLoader hands loads to System.loadLibrary,
        // whose failure the app handles (its RN screens run up to the bridge)
        com.facebook.soloader.SoLoader.setInTestMode();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("a launcher is declared", found.isEmpty());
        Class<? extends Activity> first = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(first).setup().get();
        System.out.println("Launcher: " + first.getName());

        // the first start goes straight on to the main screen
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the launcher opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // the terms are asked for (after the check of the published versions); agree by tapping
        View agree = waitForView(com.renmelio.water.R.id.tv_license_agree, 15_000);
        assertNotNull("the privacy-terms dialog is shown", agree);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Terms dialog shows:");
        for (String t : texts(dialog.getWindow().getDecorView())) System.out.println("  " + t);
        agree.performClick();
        idle(3_000);
        assertFalse("the dialog is closed by agreeing", dialog.isShowing());

        List<String> texts = Screen.texts(main);
        System.out.println("Screen " + main.getClass().getName() + " shows:");
        for (String t : texts) System.out.println("  " + t);
        File png = Screen.save(main, "start");
        System.out.println("Picture: " + png.getAbsolutePath());
        assertFalse(main.isFinishing());
        assertTrue(png.length() > 0);

        // the devices tab: the device page
        main.findViewById(com.renmelio.water.R.id.tab2).performClick();
        idle(2_000);
        List<String> devices = Screen.texts(main);
        System.out.println("Devices tab shows:");
        for (String t : devices) System.out.println("  " + t);
        System.out.println("Picture: " + Screen.save(main, "start-devices").getAbsolutePath());
        assertTrue(devices.contains(main.getString(com.mimemex.iot.R.string.devicelist_not_login)));

        // signed out, the add-device card leads to the sign-in screen
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(com.renmelio.water.R.id.add_device_view).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertNotNull("the add-device card opens a screen", signIn);
        assertEquals(activity.auth.LoginMainActivity.class.getName(), signIn.getComponent().getClassName());
    }

    /** Runs the main looper (and lets background work land) until a showing dialog holds the view. */
    private static View waitForView(int id, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                View v = d.findViewById(id);
                if (v != null) return v;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
