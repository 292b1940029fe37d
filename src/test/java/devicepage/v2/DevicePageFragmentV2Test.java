/*
 * Robolectric tests of the main screen's device tab and of two parts it is built from. The first
 * three tests sign a family in with its devices, stub the aggregated device list for a single
 * kitchen room, agree to the terms, start MainActivity and click tab2. They then poll the screen's
 * texts while idle() lets the main looper and background work advance. They check that the rooms
 * and devices appear and a card opens CameraControlActivity, that a feature with needControl 0
 * leaves iv_operate GONE, and that two quick taps on an ad's close remove the ad but keep the
 * device. The last two tests drive BannerView and a small NewBaseFragment subclass, Page, on their
 * own.
 */
package devicepage.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.activity.CameraControlActivity;
import com.mimemex.viomidevice.model.bean.WidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import activity.block.main.MainActivity;
import cloud.CloudStub;
import support.DeviceFamily;
import support.Host;
import support.Screen;

/** The device tab of the main screen for a signed-in user: the family's rooms and devices. */
@RunWith(RobolectricTestRunner.class)
public class DevicePageFragmentV2Test {

    /**
     * A camera and a light share one room; tapping the camera's card opens CameraControlActivity.
     */
    @Test
    public void deviceTabShowsTheFamilysDevicesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup(); // the family loads with a screen up
        // signIn takes a did, name and model for each device. The aggregation reply below lists
        // the same two dids.
        CloudStub cloud = DeviceFamily.signIn("tok-tdp", "9301", "门口摄像头", "mimemex.hy.camera_hd1", "9302", "厨房灯", "mimemex.light.v1");
        // both devices in the family's one room, the kitchen
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", c -> "{\"code\":100,\"result\":{"
                + "\"roomList\":[{\"id\":11,\"name\":\"厨房\",\"type\":1}],\"ownDeviceList\":["
                + device("9301", "门口摄像头", "mimemex.hy.camera_hd1") + "," + device("9302", "厨房灯", "mimemex.light.v1")
                + "],\"shareDeviceList\":[]}}");
        // The cloud replies are registered before the terms are agreed and MainActivity is built,
        // so the first requests meet them.
        Host.afterTermsAgreed(app);
        // Puts SoLoader in test mode, where it does not load native libraries, before MainActivity
        // starts.
        com.facebook.soloader.SoLoader.setInTestMode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of idling let the start-up requests come back.
        idle(2_000);

        main.findViewById(com.renmelio.water.R.id.tab2).performClick();
        View deviceView = main.findViewById(com.renmelio.water.R.id.deviceView);
        // Polls in 100 ms idles for up to 10 seconds until all three names are on screen. If they
        // never appear, the asserts below report the texts that were found.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && !Screen.texts(main).containsAll(List.of("厨房", "门口摄像头", "厨房灯")); ) {
            idle(100);
        }
        // The room name is looked for inside rv_rooms, so the check is on the room tab and not
        // anywhere on the screen.
        assertNotNull("the room tab", Screen.withText(deviceView.findViewById(com.mimemex.devicelib.R.id.rv_rooms), "厨房"));
        List<String> texts = Screen.texts(main);
        assertTrue(texts.toString(), texts.contains("门口摄像头"));
        assertTrue(texts.toString(), texts.contains("厨房灯"));

        // tapping a device card opens that device's page
        while (shadowOf(main).getNextStartedActivity() != null) { }
        View name = Screen.withText(deviceView, "门口摄像头");
        ((View) name.getParent()).performClick(); // the card
        // 500 ms of idling lets any navigation the click posted run.
        idle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the device card opens the device", next);
        assertEquals(CameraControlActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * One device whose single feature is off and has needControl 0.
     */
    @Test
    public void aFeatureThatNeedsNoControlShowsNoOperateButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        CloudStub cloud = DeviceFamily.signIn("tok-tdp", "9401", "客厅净化器", "mimemex.light.v1");
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", c -> "{\"code\":100,\"result\":{"
                + "\"roomList\":[{\"id\":11,\"name\":\"厨房\",\"type\":1}],\"ownDeviceList\":["
                + device("9401", "客厅净化器", "mimemex.light.v1") + "],\"shareDeviceList\":[]}}");
        // the device has a feature that is off and needs no control from the card
        cloud.on("/api/smarthome/web/multi/family/device/feature/list", c -> "{\"code\":100,\"result\":[{\"did\":\"9401\","
                + "\"featureList\":[{\"featureKey\":\"1006\",\"featureRunningState\":0,\"needControl\":0}]}]}");
        Host.afterTermsAgreed(app);
        com.facebook.soloader.SoLoader.setInTestMode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2_000);

        main.findViewById(com.renmelio.water.R.id.tab2).performClick();
        View deviceView = main.findViewById(com.renmelio.water.R.id.deviceView);
        // Waits until FeatureManager holds data for did 9401 and the card is shown. The extra 500
        // ms idle after this gives the card time to take in that data before the check.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (DeviceCentre.getInstance().getFeatureManager().getFeatureData("9401") == null
                || Screen.withText(deviceView, "客厅净化器") == null); ) {
            idle(100);
        }
        idle(500);
        View name = Screen.withText(deviceView, "客厅净化器");
        assertNotNull("the device card", name);
        // iv_operate is looked up only inside this card, which is the name view's parent.
        View operate = ((View) name.getParent()).findViewById(com.mimemex.devicelib.R.id.iv_operate);
        assertEquals("no operate button on the card", View.GONE, operate.getVisibility());
    }

    /**
     * One device plus one ad card. Two taps on the ad's close must remove only that ad.
     */
    @Test
    public void aQuickDoubleTapOnAnAdsCloseRemovesJustTheAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        CloudStub cloud = DeviceFamily.signIn("tok-tdp", "9501", "厨房灯", "mimemex.light.v1");
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", c -> "{\"code\":100,\"result\":{"
                + "\"roomList\":[{\"id\":11,\"name\":\"厨房\",\"type\":1}],\"ownDeviceList\":["
                + device("9501", "厨房灯", "mimemex.light.v1") + "],\"shareDeviceList\":[]}}");
        // The ad list holds one ad with empty images and no recommend URLs.
        cloud.on("/api/vhome-device/open-api/v1/inner-uncheck/userDeviceAd/list", c -> "{\"code\":100,\"result\":[{"
                + "\"productTypeId\":7,\"productTypeName\":\"净水器\",\"productName\":\"净水器推荐\",\"backgroundImg\":\"\","
                + "\"productImg\":\"\",\"layoutId\":\"1\",\"recommendUrls\":[]}]}");
        Host.afterTermsAgreed(app);
        com.facebook.soloader.SoLoader.setInTestMode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2_000);

        main.findViewById(com.renmelio.water.R.id.tab2).performClick();
        View deviceView = main.findViewById(com.renmelio.water.R.id.deviceView);
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && !Screen.texts(main).containsAll(List.of("净水器推荐", "厨房灯")); ) {
            idle(100);
        }
        // The ad card is the parent of the view that holds its title.
        View ad = (View) Screen.withText(deviceView, "净水器推荐").getParent();
        View close = ad.findViewById(com.mimemex.devicelib.R.id.iv_close);
        close.performClick();
        close.performClick(); // the second tap lands before the card has left
        idle(500);
        List<String> texts = Screen.texts(main);
        // The ad title is gone but the device name remains, so the second tap did not remove
        // anything else.
        assertFalse(texts.toString(), texts.contains("净水器推荐"));
        assertTrue(texts.toString(), texts.contains("厨房灯"));
    }

    /** A banner update with no slides keeps the slides shown, and tapping one still works. */
    @Test
    public void tappingTheBannerAfterAnUpdateWithNoSlidesDoesNotCrash() {
        // The banner is created on a plain Activity that has been set up.
        devicepage.view.BannerView banner = new devicepage.view.BannerView(Robolectric.buildActivity(Activity.class).setup().get());
        WidgetInfo.Widget.widgetAttrs attrs = new WidgetInfo.Widget.widgetAttrs(0, 0);
        // A single child widget serves as the slide; its attrs hold empty strings.
        WidgetInfo.Widget.Children slide = new WidgetInfo.Widget.Children(2, 1, "slide", 1, 0, 1,
                new WidgetInfo.Widget.Children.childrenAttrs("", "slide", ""));
        // The first initBanner gets a list with the one slide. The second gets null children, and
        // the click at position 0 then goes to that slide; the test passes if nothing throws.
        banner.initBanner(new WidgetInfo.Widget(1, 1, "banner", 1, 0, 1, List.of(slide), attrs));
        banner.initBanner(new WidgetInfo.Widget(1, 1, "banner", 1, 0, 1, null, attrs));
        banner.OnBannerClick(slide, 0);
    }

    /** A page the user was shown, replaced onto the back stack and brought back with Back, appears again. */
    @Test
    public void aPageBroughtBackFromTheBackStackAppearsAgain() {
        // A plain FragmentActivity supplies the manager, and each page goes into
        // android.R.id.content.
        androidx.fragment.app.FragmentManager fm = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class)
                .setup().get().getSupportFragmentManager();
        Page page = new Page();
        // The page is marked as shown to the user before it is added.
        page.setUserVisibleHint(true);
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        // This replace is committed asynchronously. executePendingTransactions runs it, and
        // popBackStackImmediate then brings the first page back.
        fm.beginTransaction().replace(android.R.id.content, new Page()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        // Expected sequence for page: true when added, false when replaced, true when brought
        // back.
        assertEquals(List.of(true, false, true), page.appeared);
    }

    /**
     * Minimal NewBaseFragment with an empty initView and a stock list-item layout. appeared
     * records each onAppear value in the order it arrives.
     */
    public static class Page extends com.mimemex.commonviomi.fragment.NewBaseFragment {
        final List<Boolean> appeared = new java.util.ArrayList<>();

        @Override protected void initView() { }

        @Override protected int getContentViewId() { return android.R.layout.simple_list_item_1; }

        @Override protected void onAppear(boolean visible) { appeared.add(visible); }
    }

    /**
     * Builds one ownDeviceList entry: online, in room 11 (the kitchen), owned by "u-tok-tdp". For
     * example, device("9401", name, "mimemex.light.v1") gives
     * {"did":"9401","name":...,"roomId":11,...}. The values are inserted raw, so they must not
     * contain a double quote.
     */
    private static String device(String did, String name, String model) {
        return "{\"did\":\"" + did + "\",\"name\":\"" + name + "\",\"model\":\"" + model
                + "\",\"onLineFlag\":true,\"userId\":\"u-tok-tdp\",\"roomId\":11,\"roomName\":\"厨房\"}";
    }

    /** Lets time pass on the main looper (its delayed posts come due) while background work lands. */
    private static void idle(long millis) throws InterruptedException {
        // Each round moves the looper clock ahead by 50 ms, then sleeps 50 ms of real time so
        // background threads can deliver. idle(2_000) therefore runs about 40 rounds, and the
        // looper clock advances by about the same two seconds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
