/*
 * Signs in a family that holds water purifier 7001 and stubs the same-model lookup to answer with
 * one device whose did is the queried did plus one, holding two scenes. The dialog is filled the
 * way the device page fills it: programInfo's result shows it, sets the device and then the list.
 * Confirming with nothing picked only shows a toast; after the row is picked, the check call and
 * the replace call are both made, and the test checks each one's query and body.
 */
package com.mimemex.viomidevice.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.module_device.data.http.ConfigNetWorkService;
import com.mimemex.viomidevice.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudStub;
import support.DeviceFamily;
import support.VideoCall;

/** Replacing a device: the scenes of a same-model device the user picks are moved onto the device being edited. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceDeviceDialogTest {

    @Test
    public void movesThePickedDevicesScenesOntoThisDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudStub cloud = DeviceFamily.signIn("tok-rep", "7001", "新净水器", "mimemex.waterpuri.v1");
        // the same-model devices of a did: one, with two scenes
        cloud.on("/home/programInfos", c -> {
            // The old device's did is the queried did plus one, so "7001" gives "7002"; a did that
            // is not a number would throw NumberFormatException here.
            long old = Long.parseLong(c.query.get("did")) + 1;
            return "{\"mobBaseRes\":{\"code\":100,\"result\":[{\"did\":\"" + old + "\",\"deviceName\":\"旧净水器\",\"room\":\"厨房\",\"num\":2,"
                    + "\"programVo\":[{\"id\":\"31\",\"sceneId\":\"s31\",\"did\":\"" + old + "\",\"type\":1},"
                    + "{\"id\":\"32\",\"sceneId\":\"s32\",\"did\":\"" + old + "\",\"type\":1}]}]}}";
        });
        // The local-scene check answers with an empty list, so the replacement goes ahead.
        cloud.on("/api/scene/manage/checkReplaceLocalSceneDevice", c -> "{\"code\":100,\"result\":[]}");
        cloud.on("/home/replaceDeviceScene", c -> CloudStub.ok("true"));

        // as the device page's replace button does
        AbstractDevice device = DeviceCentre.getInstance().getDevice("7001");
        ReplaceDeviceDialog dialog = new ReplaceDeviceDialog(activity);
        // The dialog is shown, given its device and then given the list, in that order, inside the
        // subscriber.
        ConfigNetWorkService.INSTANCE.programInfo(device).subscribe(list -> {
            dialog.show();
            dialog.setDevice(device);
            dialog.setDeviceList(list);
        });
        // programInfo delivers its list asynchronously, so the test waits for the dialog to be
        // showing.
        VideoCall.waitFor(dialog::isShowing);
        assertEquals("新净水器", ((TextView) dialog.findViewById(R.id.originDeviceName)).getText().toString());

        dialog.findViewById(R.id.tvOk).performClick(); // nothing picked yet
        assertEquals("请选择被替换的设备", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = dialog.findViewById(R.id.rvDevice);
        // Each row's info line joins the room with the scene count from num, here 厨房 and 2.
        assertEquals("厨房 | 2个场景", ((TextView) rows.getChildAt(0).findViewById(R.id.deviceInfo)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.deviceChecked).performClick();
        // Ticking a row puts that device's name into the replace field before confirming.
        assertEquals("旧净水器", ((TextView) dialog.findViewById(R.id.replaceDeviceName)).getText().toString());
        dialog.findViewById(R.id.tvOk).performClick();
        VideoCall.waitFor(() -> !dialog.isShowing());

        assertEquals("替换成功", ShadowToast.getTextOfLatestToast());
        CloudStub.Call check = cloud.calls().stream().filter(c -> c.path.endsWith("checkReplaceLocalSceneDevice")).findFirst().get();
        // The scenes move from origin 7002 to destination 7001, inside the current family.
        assertEquals("7002", check.query.get("originDid"));
        assertEquals("7001", check.query.get("destinationDid"));
        assertEquals(String.valueOf(DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId()), check.query.get("familyId"));
        CloudStub.Call replace = cloud.calls().stream().filter(c -> c.path.endsWith("replaceDeviceScene")).findFirst().get();
        // The replace call names the receiving device in its query, while its body lists the
        // scenes being moved.
        assertEquals("7001", replace.query.get("did"));
        // each scene goes with the did of the device whose scenes they are
        JSONArray scenes = new JSONArray(replace.body);
        assertEquals(2, scenes.length());
        for (int i = 0; i < 2; i++) {
            // The scenes keep their order, s31 then s32, and each still carries the old did 7002.
            assertEquals("s3" + (i + 1), scenes.getJSONObject(i).getString("sceneId"));
            assertEquals("7002", scenes.getJSONObject(i).getString("did"));
        }
    }
}
