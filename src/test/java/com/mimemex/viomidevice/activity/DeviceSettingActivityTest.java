/*
 * Opens DeviceSettingActivity for one camera, renames it through the rename dialog, and checks the
 * refreshed name and the request the cameras route captured. The route copies the request body,
 * plus the token query parameter, into renamed and answers with the new name. The assertions
 * therefore read what the screen actually sent, and the album entry is checked last.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudStub;
import support.AppBridge;
import support.Host;
import support.Screen;
import support.VideoCall;

/** The camera's settings: renaming it in the cloud, and the way to its album. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

    @Test
    public void renamesTheCamera() {
        Utils.init(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        AppBridge.install("tok-s");
        AtomicReference<JSONObject> renamed = new AtomicReference<>();
        // Requests for this test are routed to a fresh CloudStub.
        Host.useCloudStub().on("/home/v1/cameras", call -> {
            // Puts the token from the query into the parsed body, so one object holds all three
            // checked values.
            renamed.set(JSON.parseObject(call.body).fluentPut("token", call.query.get("token")));
            // The reply's result is the new camera name, quoted as a JSON string.
            return CloudStub.ok("\"" + renamed.get().getString("cameraName") + "\"");
        });
        AbstractDevice camera = new AbstractDevice();
        camera.setDeviceId("cam-5");
        camera.setName("门口摄像头");
        // as CameraActivity opens it
        Activity a = Robolectric.buildActivity(DeviceSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceSettingActivity.class).putExtra("device", camera).putExtra("ferver", "2.1.0")).setup().get();
        // The message lists the screen's texts when the name is missing.
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("门口摄像头"));

        a.findViewById(R.id.layout_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_rename)).setText("客厅摄像头");
        d.findViewById(R.id.tv_ok).performClick();
        // Waits until the rename reply has been applied to the name row.
        VideoCall.waitFor(() -> Screen.texts(a).contains("客厅摄像头"));
        assertEquals("cam-5", renamed.get().getString("cameraId"));
        // tok-s is the token that AppBridge installed.
        assertEquals("tok-s", renamed.get().getString("token"));
        assertEquals("客厅摄像头", renamed.get().getString("cameraName"));

        a.findViewById(R.id.tv_album).performClick();
        // The album button is expected to start AlbumActivity.
        assertEquals(AlbumActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
