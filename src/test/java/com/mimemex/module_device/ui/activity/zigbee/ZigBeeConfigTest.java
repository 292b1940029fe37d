package com.mimemex.module_device.ui.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.confignetwork.util.ConnectDeviceUtil;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;
import com.mimemex.module_device.data.entity.ZigBeeGateway;
import com.mimemex.module_device.data.http.ConfigNetWorkService;
import com.mimemex.module_device.dialog.ChooseGatewayDialog;
import com.mimemex.module_device.ui.activity.AssignRoomActivity;
import com.mimemex.module_device.ui.activity.CategoryListActivity;
import com.mimemex.module_device.ui.activity.NetworkConnectFailActivity;
import com.mimemex.module_device.util.ConnectDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cloud.CloudStub;
import support.DeviceAdd;
import support.Screen;
import support.VideoCall;

/** ZigBee sub-devices join through one of the user's gateways. */
@RunWith(RobolectricTestRunner.class)
public class ZigBeeConfigTest {

    /**
     * The user picks the gateway from the list; the gateway is told to let devices join, and a new
     * sub-device under it leads to the room assignment of that device.
     */
    @Test
    public void aSubDeviceJoinsThroughTheChosenGateway() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-zb");
        gateways(cloud);
        AtomicInteger polls = new AtomicInteger();
        cloud.on("/api/device/open-api/v1/inner/gateway/subDevice", c -> polls.getAndIncrement() == 0
                ? "{\"code\":100,\"result\":[]}" // before joining
                : "{\"code\":100,\"result\":[{\"did\":\"8001\",\"model\":\"mimemex.fb.switch1\",\"mac\":\"00:11\",\"status\":1}]}");
        cloud.on("/api/device/open-api/v1/zigbeeConnect", c -> "{\"code\":100,\"result\":{}}");

        ZigBeeDeviceNewConfigActivity config = Robolectric.buildActivity(ZigBeeDeviceNewConfigActivity.class, pickGateway()).setup().get();
        Intent next = next(config);
        assertEquals(AssignRoomActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ConfigModel> joined = next.getParcelableArrayListExtra("device");
        assertEquals("8001", joined.get(0).getDid());
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("zigbeeConnect"))); // the gateway was told to let devices join (the body goes encrypted)
    }

    /** A poll of the gateway's sub-devices that fails once is tried again, and the device that joined leads to its room assignment. */
    @Test
    public void aFailedPollIsTriedAgainUntilTheDeviceJoins() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-zb4");
        gateways(cloud);
        AtomicInteger polls = new AtomicInteger();
        cloud.on("/api/device/open-api/v1/inner/gateway/subDevice", c -> {
            int n = polls.getAndIncrement();
            return n == 0 ? "{\"code\":100,\"result\":[]}" // before joining
                    : n == 1 ? "{\"code\":500,\"desc\":\"gateway busy\"}" // the first poll fails
                    : "{\"code\":100,\"result\":[{\"did\":\"8001\",\"model\":\"mimemex.fb.switch1\",\"mac\":\"00:11\",\"status\":1}]}";
        });
        cloud.on("/api/device/open-api/v1/zigbeeConnect", c -> "{\"code\":100,\"result\":{}}");

        ZigBeeDeviceNewConfigActivity config = Robolectric.buildActivity(ZigBeeDeviceNewConfigActivity.class, pickGateway()).setup().get();
        Intent next = next(config);
        assertEquals(AssignRoomActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(polls.get() >= 3);
    }

    /** When the gateway's sub-devices can't be read, the attempt ends on the failure screen, which tells that the command failed. */
    @Test
    public void aGatewayThatCannotBeReadEndsOnTheFailureScreen() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-zb2");
        gateways(cloud);
        cloud.on("/api/device/open-api/v1/inner/gateway/subDevice", c -> "{\"code\":500,\"desc\":\"gateway busy\"}");

        ZigBeeDeviceNewConfigActivity config = Robolectric.buildActivity(ZigBeeDeviceNewConfigActivity.class, pickGateway()).setup().get();
        Intent next = next(config);
        assertEquals(NetworkConnectFailActivity.class.getName(), next.getComponent().getClassName());
        NetworkConnectFailActivity fail = Robolectric.buildActivity(NetworkConnectFailActivity.class, next).setup().get();
        assertTrue(Screen.texts(fail).toString(), Screen.texts(fail).contains(fail.getString(R.string.connect_fail_error_title_send_command_fail)));
    }

    /**
     * A gateway that joins sub-devices in batches: the joining devices are polled and listed, and
     * the gateway's last result opens from there.
     */
    @Test
    public void aBatchGatewayListsTheJoiningDevicesAndItsLastResult() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-zb3");
        cloud.on("/api/vhome-device/open-api/v1/inner/gateway/getUserGateways", c -> "{\"code\":100,\"result\":[{\"did\":\"7002\","
                + "\"name\":\"卧室网关\",\"model\":\"mimemex.gateway.g3\",\"status\":1,\"supportedBatchBindLevel\":1,\"batchBindStatus\":\"START\"}]}");
        cloud.on("/api/ota/open-api/v1/batchGetUpgradeStatus", c -> "{\"code\":100,\"result\":[{\"did\":7002,\"isProcessing\":false}]}");
        String report = "/api/device/open-api/v1/inner/subBatchBindReport/";
        cloud.on(report + "getByDid", c -> "{\"code\":100,\"result\":{\"did\":\"" + c.query.get("did") + "\",\"status\":\"START\","
                + "\"bindSuccesses\":[{\"did\":\"8101\",\"name\":\"筒灯\"}],\"bindings\":[{\"did\":\"8102\",\"name\":\"灯带\"}]}}");
        cloud.on(report + "listHistoryByGatewayDid", c -> "{\"code\":100,\"result\":[{\"did\":\"" + c.query.get("did") + "\",\"status\":\"FINISH\","
                + "\"bindSuccesses\":[{\"did\":\"8001\",\"name\":\"床头开关\"}],\"bindFailures\":[]}]}");
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ConnectDeviceUtils.preRealConnectZigbee(from, 1, device());
        Intent open = next(from);
        assertEquals(MultiSubDeviceConfigingActivity.class.getName(), open.getComponent().getClassName());

        MultiSubDeviceConfigingActivity multi = Robolectric.buildActivity(MultiSubDeviceConfigingActivity.class, open).setup().get();
        RecyclerView joining = multi.findViewById(R.id.rv_multi_device);
        VideoCall.waitFor(() -> joining.getAdapter().getItemCount() == 2); // first poll after 6 s
        assertNotNull(Screen.withText(DeviceAdd.row(joining, 0), "筒灯"));
        assertNotNull(Screen.withText(DeviceAdd.row(joining, 1), "灯带"));

        debounceOver();
        multi.findViewById(R.id.tv_lastResult).performClick();
        Intent last = shadowOf(multi).getNextStartedActivity();
        assertEquals("7002", last.getStringExtra("deviceId"));
        LastConfigResultActivity result = Robolectric.buildActivity(LastConfigResultActivity.class, last).setup().get();
        RecyclerView list = result.findViewById(R.id.rv_list);
        VideoCall.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Screen.withText(DeviceAdd.row(list, 0), "床头开关"));
    }

    /** A gateway list answered with no result reads as no gateways, not as a failure. */
    @Test
    public void anAnswerWithoutGatewaysGivesAnEmptyList() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-zb5");
        cloud.on("/api/vhome-device/open-api/v1/inner/gateway/getUserGateways", c -> "{\"code\":100}");
        java.util.List<?>[] got = {null};
        ConfigNetWorkService.INSTANCE.getZigBeeGateways(-1, null).subscribe(list -> got[0] = list, e -> { });
        VideoCall.waitFor(() -> got[0] != null && got[0].isEmpty());
    }

    /** A batch bind already running on the gateway opens its progress page from the device-adding flow too. */
    @Test
    public void aRunningBatchBindOpensItsProgressPage() throws Exception {
        DeviceAdd.signIn("tok-zb6");
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ZigBeeGateway gateway = new ZigBeeGateway();
        gateway.setDid("7002");
        gateway.setBatchBindStatus("START");
        ConnectDeviceUtil.goMultiSubPreConnect(gateway, null);
        Intent open = next(from);
        assertEquals(MultiSubDeviceConfigingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7002", ((ZigBeeGateway) open.getParcelableExtra("gateway")).getDid());
    }

    /** The debounced buttons share one "taps allowed" flag, set again by a task Robolectric drops when an earlier test ends. */
    private static void debounceOver() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("com.blankj.utilcode.util.ClickUtils$OnDebouncingClickListener")
                .getDeclaredField("mEnabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void gateways(CloudStub cloud) {
        cloud.on("/api/vhome-device/open-api/v1/inner/gateway/getUserGateways", c -> "{\"code\":100,\"result\":["
                + "{\"did\":\"7001\",\"name\":\"客厅网关\",\"model\":\"mimemex.gateway.g2\",\"status\":1}]}");
        cloud.on("/api/ota/open-api/v1/batchGetUpgradeStatus", c -> "{\"code\":100,\"result\":[{\"did\":7001,\"isProcessing\":false}]}");
    }

    /** From the device's reset guide: the user's gateways are listed, the online one is picked and confirmed. */
    private static Intent pickGateway() {
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ConnectDeviceUtils.preRealConnectZigbee(from, 1, device());
        VideoCall.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseGatewayDialog);
        ChooseGatewayDialog pick = (ChooseGatewayDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = pick.findViewById(R.id.rv_gateway);
        assertEquals(1, list.getAdapter().getItemCount());
        DeviceAdd.row(list, 0).performClick();
        pick.findViewById(R.id.tv_confirm).performClick();
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ZigBeeDeviceNewConfigActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    private static DeviceAddInfo device() {
        DeviceAddInfo device = new DeviceAddInfo();
        device.setModelName("mimemex.fb.switch1");
        device.setProductName("智能开关");
        device.setChannelType(6);
        device.setConnectType(12);
        return device;
    }

    /** The next screen the flow opened (from the screen itself or through the app), letting delayed steps run. */
    private static Intent next(Activity a) {
        VideoCall.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(a).peekNextStartedActivity() != null
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
