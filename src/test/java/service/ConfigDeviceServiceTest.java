/*
 * Checks the upgrade offer shown when a device can't be added. A user signs in,
 * ConnectDeviceUtils.notSupport runs on a bare Activity, and the test taps the "立即升级" view in the
 * newest dialog. It then expects a market intent for the app's own package. The main looper is
 * idled after each step, so work posted to it runs before the next check.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.mimemex.module_device.util.ConnectDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.DeviceAdd;
import support.Screen;

/**
 * The app's config-device service (router path /app/config_device_service) as the add-device flow
 * reaches it: a device this version can't add offers an upgrade, which opens the app's market page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceServiceTest {

    @Test
    public void upgradeOfferOpensTheAppsMarketPage() throws Exception {
        DeviceAdd.signIn("tok-cds");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ConnectDeviceUtils.notSupport(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog.getLatestDialog returns the dialog most recently shown, so the button is
        // looked up there rather than in the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Screen.withText(dialog.getWindow().getDecorView(), "立即升级").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the upgrade opens the market", market);
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }
}
