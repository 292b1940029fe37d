/*
 * Signs in a stubbed device cloud, loads one family and stubs the skill and feedback endpoints. It
 * then opens the skill detail screen twice. For the fan model it checks the info line (room and
 * online state) and the quoted skill texts. For a model with an empty skill list it checks the
 * empty view, then sends feedback through the dialog and inspects the recorded request body.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.module_speech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudStub;
import support.DeviceCloud;
import support.Host;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SpeechSkillDetailActivityTest {

    /** A device's place and state and its model's voice skills are shown; for a model without any, the user's wish is sent as feedback. */
    @Test
    public void listsSkillsOrTakesFeedback() {
        DeviceCloud.start("tok-sd", 1, DeviceType.HOMEPAD);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // a screen up, as the family loads with one
        // The family is loaded only after an activity exists.
        DeviceCloud.loadFamily(1);
        // The first remote device of the loaded family supplies the did for the fan screen, so the
        // info line has a real device to describe.
        AbstractDevice device = DeviceCentre.getInstance().getRemoteDevices().get(0);
        // skills of a model: two for "m.fan", none for others; feedback is accepted
        CloudStub cloud = Host.cloud()
                .on("/device/im/model/getSkillsByModel", call -> "{\"code\":100,\"result\":{\"model\":\"" + call.query.get("model")
                        + "\",\"status\":3,\"skills\":" + ("m.fan".equals(call.query.get("model")) ? "[\"打开风扇\",\"\",\"风速调高\"]" : "[]") + "}}")
                .on("/ai/speechandlanguage/api/upload_voice_skill_feedback", call -> "{\"code\":100,\"desc\":\"ok\"}");
        // The fan screen needs the family device's own id to show its room and state.
        SpeechSkillDetailActivity fan = open(device.getDeviceId(), "m.fan", "风扇");
        // The expected text is built from the device's own online flag, so the check holds
        // whichever state the family stub reports; the room part is fixed because this device has
        // no room.
        assertEquals("未分配房间 | " + (device.getDevice().isOnline() ? "在线" : "离线"), ((TextView) fan.findViewById(R.id.tv_info)).getText().toString());
        // Skills are shown wrapped in double quotes. Waiting for the last non-empty one means the
        // list has been filled.
        VideoCall.waitFor(() -> Screen.texts(fan).contains("\"风速调高\""));
        assertTrue(Screen.texts(fan).contains("\"打开风扇\""));

        // The lamp's model gets an empty skills array from the stub, so this screen should show
        // its empty layout with the feedback entry.
        SpeechSkillDetailActivity lamp = open("d-lamp", "m.lamp", "台灯");
        VideoCall.waitFor(() -> lamp.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE);
        lamp.findViewById(R.id.tv_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("  调亮一点 ");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Waiting for the thank-you toast means the upload's reply has been handled before the
        // recorded calls are read.
        VideoCall.waitFor(() -> "谢谢你的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // The test picks the first recorded call whose path ends with the feedback endpoint; get()
        // throws if no such call was made.
        CloudStub.Call sent = cloud.calls().stream().filter(c -> c.path.endsWith("upload_voice_skill_feedback")).findFirst().get();
        // The request body is JSON carrying the screen's model extra and the trimmed text.
        assertEquals("m.lamp", JSON.parseObject(sent.body).getString("model"));
        assertEquals("调亮一点", JSON.parseObject(sent.body).getString("text"));
    }

    /**
     * Builds an intent with the did, model and name extras, drives the activity through setup and
     * visible, and returns the running screen.
     */
    private static SpeechSkillDetailActivity open(String did, String model, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechSkillDetailActivity.class)
                .putExtra("did", did).putExtra("model", model).putExtra("name", name);
        return Robolectric.buildActivity(SpeechSkillDetailActivity.class, intent).setup().visible().get();
    }
}
