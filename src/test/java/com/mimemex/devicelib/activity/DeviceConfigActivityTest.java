/*
 * Tests the quick-device picker on a pad. A HOMEPAD stub with several devices is loaded, rows in
 * rv_list are clicked, and saving writes a JSON array under "device:" plus the pad key in
 * DeviceCloud.SHORTCUTS, which the test parses. The second test destroys the screen, then fills
 * its checkDevices list by hand and shows that a later refresh leaves that list alone.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.DeviceCloud;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigActivityTest {

    /** Of 12 devices the user taps 11; only the first 10 are kept and saved to the cloud in tap order. */
    @Test
    public void savesAtMostTenQuickDevices() {
        DeviceCloud.start("tok-c", 12, DeviceType.HOMEPAD);
        DeviceConfigActivity a = Robolectric.buildActivity(DeviceConfigActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        DeviceCloud.loadFamily(12);
        VideoCall.waitFor(() -> list.getChildCount() == 12);
        // Eleven taps: position 11 first, then 0 through 9. With a limit of ten, the tap on 9 goes
        // past the limit, so the kept order is 11, 0, 1, ..., 8.
        int[] taps = {11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        for (int p : taps) {
            list.findViewHolderForAdapterPosition(p).itemView.performClick();
            // The test idles after each tap so that tap's effect settles before the next click.
            VideoCall.idle();
        }
        // A further click on position 9 must not add it either: saved entry 9 below still holds
        // position 8's device.
        list.findViewHolderForAdapterPosition(9).itemView.performClick(); // the 11th pick is refused
        a.findViewById(R.id.tv_save).performClick();
        VideoCall.waitFor(a::isFinishing);

        // The saved payload is read back from the stub's store as a JSON array of entries with did
        // and sequence.
        JSONArray saved = JSON.parseArray(DeviceCloud.SHORTCUTS.get("device:" + DeviceCloud.PAD));
        assertEquals(10, saved.size());
        String firstDid = DeviceCentre.getInstance().getRemoteDevices().get(11).getDeviceId();
        assertEquals(firstDid, saved.getJSONObject(0).getString("did"));
        // Sequence numbers count from 1, so the first tapped device is saved with sequence 1, not
        // 0.
        assertEquals(1, (int) saved.getJSONObject(0).getInteger("sequence"));
        assertEquals(DeviceCentre.getInstance().getRemoteDevices().get(8).getDeviceId(), saved.getJSONObject(9).getString("did"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfigSuccActivity.class.getName(), next.getComponent().getClassName());
        // After saving, DeviceCentre's recommended devices are the ten kept picks as well.
        assertEquals(10, DeviceCentre.getInstance().getDevicesRecommend().size());
    }

    /** A closed config screen is no longer told of new recommendations. */
    @Test
    public void aClosedScreenIsNotToldOfNewRecommendations() {
        DeviceCloud.start("tok-e", 2, DeviceType.HOMEPAD);
        ActivityController<DeviceConfigActivity> screen = Robolectric.buildActivity(DeviceConfigActivity.class).setup();
        DeviceConfigActivity a = screen.get();
        DeviceCloud.loadFamily(2);
        // The screen is fully torn down before the refresh, so its listener must be gone by the
        // time the recommendation is sent.
        screen.pause().stop().destroy();
        // One entry is added to checkDevices by hand after destruction; if the destroyed screen
        // still reacted to recommendations this list would change, and the size-1 check would
        // fail.
        a.checkDevices.add(new AbstractDevice());
        List<Integer> heard = new ArrayList<>();
        DeviceCentre.getInstance().addDeviceCallBack(new BaseDeviceCallBack() {
            @Override
            public void onDeviceRecommend(List<AbstractDevice> devices) {
                heard.add(devices.size());
            }
        });
        // The test's own callback is registered first, so the wait below knows the recommendation
        // has reached listeners.
        DeviceCentre.getInstance().refreshRemoteDevices();
        VideoCall.waitFor(() -> !heard.isEmpty());
        assertEquals(1, a.checkDevices.size());
    }
}
