/*
 * Drives the shop screen on Robolectric. The first test signs a user in, agrees to the terms,
 * opens settings and taps a row. It then follows the started intent into the shop activity, checks
 * its React root view and presses back. The second test gives VmallRNParams.parseUrl a
 * group-buying link on a bare Activity and reads the JSON in the "initInfo" extra of the intent
 * that this starts.
 */
package react.vmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.react.ReactRootView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import activity.block.setting.SettingActivity;
import react.VmallRNParams;
import support.DeviceAdd;
import support.Host;
import support.ShadowRnArguments;

/**
 * The shop's own React Native screen, opened from settings' shipping-address row: it starts the
 * "MimemexMall" app with the page asked for (up to the bridge, which can't run on a JVM); back,
 * with no JS up to take it, closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRnArguments.class)
public class VmallReactActivityTest {

    @Test
    public void addressRowOpensTheShopScreen() throws Exception {
        DeviceAdd.signIn("tok-vmall");
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        // SoLoader goes into test mode before the shop screen builds its React views, so native
        // libraries are not loaded on the JVM.
        com.facebook.soloader.SoLoader.setInTestMode();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = setting.findViewById(com.renmelio.water.R.id.rv_user_info2);
        // With a null view, performItemClick only runs the list's item-click listener for position
        // 0, the row that starts the shop.
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(VmallReactActivity.class.getName(), open.getComponent().getClassName());
        // The JSON string extra "initInfo" carries the page the shop opens, as "actionID"; this
        // row asks for 108001.
        assertEquals(108001, new JSONObject(open.getStringExtra("initInfo")).getInt("actionID"));

        VmallReactActivity shop = Robolectric.buildActivity(VmallReactActivity.class, open).setup().get();
        // The React root is taken as the first child of the activity's content frame.
        ReactRootView root = (ReactRootView) ((ViewGroup) shop.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("MimemexMall", root.getJSModuleName());
        assertTrue(root.getAppProperties().getString("identifier").startsWith("VmallReactActivity+"));

        shop.onBackPressed();
        // Running the main looper lets work posted by onBackPressed finish before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.isFinishing());
    }

    /** A group-buying link opens the shop on that link's campaign. */
    @Test
    public void groupBuyingLinkOpensItsCampaign() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The query value of "campaignId=7" comes back in "initInfo" as the string "7", next to
        // actionID 101002.
        VmallRNParams.parseUrl("mimemex_shop_groupBuying?campaignId=7", host, false);
        JSONObject info = new JSONObject(shadowOf(host).getNextStartedActivity().getStringExtra("initInfo"));
        assertEquals("7", info.getString("campaignId"));
        assertEquals(101002, info.getInt("actionID"));
    }
}
