/*
 * Shows a SwitchDeviceGatewayDialog on a Robolectric activity for a user signed in with two
 * gateway devices, then feeds it gateway lists and clicks its rows. The callback writes each call
 * into told, so the last checks prove that exactly one switch was reported, for the gateway with
 * room left. They also prove that the shared SwitchDeviceGateWayInfo singleton ends holding that
 * gateway's id. The main looper is idled after show and after each refresh so posted view work has
 * run before rows are read.
 */
package com.mimemex.viomidevice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.binder.SwitchDeviceGateWayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.DeviceFamily;

/** Choosing another gateway for a mesh device: only an online gateway with room left is taken. */
@RunWith(RobolectricTestRunner.class)
public class SwitchDeviceGatewayDialogTest {

    /**
     * Each callback the dialog makes is appended here in call order, so the final equality check
     * also shows that close and showPop were never called.
     */
    private final List<String> told = new ArrayList<>();

    @Test
    public void picksAGatewayWithRoomLeft() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two gateway ids registered here, 8001 and 8002, are the gatewayDid values in the
        // list fed to the dialog below.
        DeviceFamily.signIn("tok-gw", "8001", "客厅网关", "mimemex.gateway.v1", "8002", "卧室网关", "mimemex.gateway.v1");
        SwitchDeviceGatewayDialog dialog = new SwitchDeviceGatewayDialog(activity, 5, 1, new SwitchDeviceGatewayDialog.DialogCallBack() {
            @Override
            public void switchGateWay(String gateWayId, int remainDevCount, SwitchDeviceGatewayDialog d, View view) {
                told.add("switch " + gateWayId + " " + remainDevCount);
            }

            @Override
            public void close() {
                told.add("close");
            }

            @Override
            public void showPop() {
                told.add("pop");
            }
        });
        dialog.show();
        // Runs the work that show posted before the RecyclerView is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = dialog.findViewById(R.id.rv_gateway);
        // An empty list leaves the RecyclerView with no adapter at all, not an empty one.
        dialog.refreshDeviceList(new ArrayList<>()); // none found: nothing to list
        assertNull(rows.getAdapter());

        // Gson builds the bean list from JSON: gateway 8001 has 3 places left and 8002 has 0.
        dialog.refreshDeviceList(new Gson().fromJson("[{\"gatewayDid\":8001,\"gatewayName\":\"客厅网关\",\"remainDevCount\":3},"
                + "{\"gatewayDid\":8002,\"gatewayName\":\"卧室网关\",\"remainDevCount\":0}]",
                new TypeToken<List<MeshInfo.ResultBean.DeviceMeshConfigsBean>>() { }.getType()));
        shadowOf(Looper.getMainLooper()).idle();
        // The full gateway still gets a row, so there are two rows.
        assertEquals(2, rows.getChildCount());
        // Row 1 is gateway 8002 with 0 left; the final told list shows this click produced no
        // switch call.
        rows.getChildAt(1).performClick(); // full: not taken
        // Runs main-looper tasks due within the next 600 ms before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(rows.getChildAt(0).isEnabled()); // the gateway is online
        rows.getChildAt(0).performClick();
        // The callback receives the row's id and its remaining count, 3.
        assertEquals(List.of("switch 8001 3"), told);
        assertEquals("8001", SwitchDeviceGateWayInfo.INSTANCE.getGatewayDid());
    }
}
