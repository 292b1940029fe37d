/*
 * Checks the routing in DeviceClickUtil.clickDevice. A null device is answered through the
 * callback with false and an error message, and a signed-in camera device opens
 * CameraControlActivity carrying that device. The callback appends "ok msg" to opened, so entries
 * keep call order.
 */
package com.mimemex.viomidevice.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.activity.CameraControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.DeviceFamily;

/** Tapping a device: no device is refused; the camera model opens its own control screen with the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceClickUtilTest {

    private final List<String> opened = new ArrayList<>();

    @Test
    public void routesByDeviceKind() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceFamily.signIn("tok-click", "9001", "门口摄像头", "mimemex.hy.camera_hd1");

        // A null device gets false and the message "设备不能为空".
        DeviceClickUtil.clickDevice(null, activity, null, (ok, msg) -> opened.add(ok + " " + msg));
        assertEquals(List.of("false 设备不能为空"), opened);

        // The device comes from DeviceCentre, which DeviceFamily.signIn filled with device 9001.
        AbstractDevice camera = DeviceCentre.getInstance().getDevice("9001");
        DeviceClickUtil.clickDevice(camera, activity, null, (ok, msg) -> opened.add(ok + " " + msg));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", ((AbstractDevice) next.getParcelableExtra("device")).getDeviceId());
        // Index 1, because the null call's answer is entry 0.
        assertEquals("true 打开成功", opened.get(1));
    }
}
