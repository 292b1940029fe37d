/*
 * Runs the all-devices grid screen under Robolectric against a stubbed cloud. The test starts the
 * cloud with three phone devices, builds the screen and waits for the grid's adapter to fill. It
 * then reads the first cell, taps its icon and checks the intent of the card screen that opens.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class AllDeviceActivityTest {

    /** The grid shows the family's devices from the cloud (online first); tapping one opens its card. */
    @Test
    public void showsTheFamilysDevices() {
        DeviceCloud.start("tok-a", 3, DeviceType.PHONE);
        AllDeviceActivity a = Robolectric.buildActivity(AllDeviceActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_list);
        // The adapter is filled later, not during setup, so the check polls until the adapter
        // exists and holds exactly the three seeded devices; reading cells any earlier would meet
        // a null adapter.
        VideoCall.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, grid.getVisibility());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("设备1", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        cell.findViewById(R.id.iv_icon).performClick();
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceCardActivity.class.getName(), card.getComponent().getClassName());
        // The card gets the device as a parcelable under "device", and its id must equal entry 0
        // of DeviceCentre's remote list, so the grid's first cell and that list line up.
        assertEquals(DeviceCentre.getInstance().getRemoteDevices().get(0).getDeviceId(), ((AbstractDevice) card.getParcelableExtra("device")).getDeviceId());
    }
}
