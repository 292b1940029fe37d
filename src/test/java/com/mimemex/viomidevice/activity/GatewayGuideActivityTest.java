/*
 * Walks the wireless gateway guide from the did check to the Wi-Fi step, and the door-lock guide
 * to its end. setUp makes the bind-user route return a nickname for dids starting with B and an
 * empty one otherwise. So openGuide("GW42") gives a free gateway and openGuide("B7") a bound one.
 * next asserts the class of the activity a screen started and builds it from that intent, so the
 * DeviceAddInfo travels with each step.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.blankj.utilcode.util.Utils;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.network.WifiSelectActivity;

import org.junit.Before;
import support.AppBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Host;
import support.Screen;
import support.VideoCall;

/** The gateway guide (number check, indicator light, reset step) and the door-lock guide. */
@RunWith(RobolectricTestRunner.class)
public class GatewayGuideActivityTest {

    @Before
    public void setUp() {
        AppBridge.install("tok-gw"); // signed-in user
        Utils.init(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        // a gateway whose number starts with "B" is bound to user "老王", any other to nobody
        Host.useCloudStub().on("/api/device/open-api/v1/inner/getDeviceBindUser", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":"
                + (call.query.get("did").startsWith("B") ? "{\"nickName\":\"老王\"}" : "{\"nickName\":\"\"}") + "}");
    }

    /** As QrcodeManager opens it for a scanned "Action:Net...viot.gateway.g1...Did:X" code. */
    private static Activity openGuide(String did) {
        // Product and model name as the guide receives them, with no did set on the info yet.
        DeviceAddInfo info = new DeviceAddInfo();
        info.setProductName("云米智能无线网关pro");
        info.setModelName("viot.gateway.g1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceWirelessGateWayGuideActivity.class)
                .putExtra("did", did).putExtra("deviceAddInfo", info);
        // Returns a fully started guide holding the did and info extras.
        return Robolectric.buildActivity(DeviceWirelessGateWayGuideActivity.class, intent).setup().get();
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Consumes the started intent. When nothing was started it is null, and the test fails
        // here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void walksAFreeGatewayToTheWifiStep() {
        Activity guide = openGuide("GW42");
        // The guide shows the did it was given.
        assertTrue(Screen.texts(guide).contains("GW42"));
        guide.findViewById(R.id.next_step).performClick();
        // The bind check is asynchronous, so the test waits until the next screen has been
        // started.
        VideoCall.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Activity light = next(guide, DeviceWirelessGateWayGuideFirstActivity.class);
        // The did has moved into DeviceAddInfo's accountFBee, for the later steps.
        assertEquals("GW42", ((DeviceAddInfo) light.getIntent().getSerializableExtra("deviceAddInfo")).getAccountFBee());
        // Next stays disabled until the light checkbox is ticked.
        assertFalse(light.findViewById(R.id.next_step).isEnabled());
        ((CheckBox) light.findViewById(R.id.light_radio)).setChecked(true);
        assertTrue(light.findViewById(R.id.next_step).isEnabled());
        light.findViewById(R.id.next_step).performClick();
        Activity reset = next(light, DeviceWirelessGateWayGuideSecondActivity.class);
        // The reset step shows the reset text.
        assertTrue(Screen.texts(reset).contains(reset.getString(R.string.text_gateway_guide_second_fbee3)));
        reset.findViewById(R.id.next_step).performClick();
        Activity wifi = next(reset, WifiSelectActivity.class);
        // The did is still carried when the Wi-Fi step opens.
        assertEquals("GW42", ((DeviceAddInfo) wifi.getIntent().getSerializableExtra("deviceAddInfo")).getAccountFBee());
    }

    @Test
    public void stopsAtAGatewayBoundToSomeoneElse() {
        Activity guide = openGuide("B7");
        guide.findViewById(R.id.next_step).performClick();
        // Waits for the toast that the bound check raises.
        VideoCall.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast names the user returned for a did starting with B.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("老王"));
        // No step was started for a bound gateway.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /** Five steps; the next button works only once the permission box is ticked; the last one closes the guide. */
    @Test
    public void doorLockGuideRunsItsFiveSteps() {
        DeviceAddInfo info = new DeviceAddInfo();
        info.setProductName("智能门锁");
        info.setModelName("mimemex.lock.v1");
        Activity a = Robolectric.buildActivity(DeviceGateLockGuideActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceGateLockGuideActivity.class).putExtra("deviceAddInfo", info)).setup().get();
        assertTrue(Screen.texts(a).contains(a.getString(R.string.text_guide_apply_for_net)));
        a.findViewById(R.id.next_step).performClick();
        // Unticked, next does not advance, so the first step's text is still shown.
        assertTrue(Screen.texts(a).contains(a.getString(R.string.text_guide_apply_for_net)));
        ((CheckBox) a.findViewById(R.id.light_radio)).setChecked(true);
        // Four clicks go from step one to step five.
        for (int i = 0; i < 4; i++) a.findViewById(R.id.next_step).performClick();
        assertTrue(Screen.texts(a).contains(a.getString(R.string.text_lock_guide_fiish)));
        // Reaching the last step does not close the guide.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.next_step).performClick();
        // The fifth click finishes the guide.
        assertTrue(a.isFinishing());
    }
}
