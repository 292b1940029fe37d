/*
 * Signs in against a CloudStub, loads the current family, fetches that family's devices to add
 * through ConfigNetWorkService and hands them to DeviceWaitForAddDialog. The stub writes the
 * requested familyId into the device name, so finding the row named after the family proves the
 * request carried the right family. Pressing ignore must close the dialog, toast success, and send
 * the family id to the ignore path.
 */
package com.mimemex.confignetwork.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.confignetwork.R;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.module_device.data.entity.DeviceToAddInfo;
import com.mimemex.module_device.data.http.ConfigNetWorkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudStub;
import support.DeviceAdd;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceWaitForAddDialogTest {

    /** The family's bought-but-not-added devices are listed; "ignore" tells the cloud for that family and closes. */
    @Test
    public void listsDevicesToAddAndIgnoresThem() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-w");
        // The reply's name is "风扇-" plus the familyId query value, and newTag is 1, which the row
        // must show as the new bubble.
        cloud.on("/api/smarthome/web/device/toadds", c -> ok("[{\"uid\":\"u\",\"model\":\"mimemex.fan.v1\",\"name\":\"风扇-"
                + c.query.get("familyId") + "\",\"imgUrl\":\"\",\"orderTime\":\"\",\"connectType\":1,\"newTag\":1,\"deviceCount\":2,"
                + "\"modelName\":\"m\",\"orderDate\":\"2026-12-01\"}]"));
        cloud.on("/api/smarthome/web/device/toadd/ignore", c -> ok("true"));
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        // The current family is filled in asynchronously, so the test polls until it is set.
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null);
        // Prefixing with "" turns the family id into a String, used for both the request and the
        // row text.
        String family = "" + DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId();

        // as the device page does: fetch the family's devices to add and hand them to the dialog
        List<DeviceToAddInfo> infos = new ArrayList<>();
        // Results are added to the list when they arrive, so the test polls until it is non-empty.
        ConfigNetWorkService.INSTANCE.deviceToAdds(family).subscribe(infos::addAll);
        VideoCall.waitFor(() -> !infos.isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceWaitForAddDialog dialog = new DeviceWaitForAddDialog(host);
        dialog.show();
        // The devices are handed over after show, and the queued work is then run before the list
        // is read.
        dialog.addDeviceInfos(infos);
        VideoCall.idle();
        RecyclerView list = dialog.findViewById(R.id.rv_device_list);
        View row = Screen.withText(list, "风扇-" + family);
        while (row.getParent() != list) row = (View) row.getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_bubble).getVisibility());

        dialog.findViewById(R.id.tv_ignore).performClick();
        VideoCall.waitFor(() -> !dialog.isShowing());
        assertEquals("忽略成功", ShadowToast.getTextOfLatestToast());
        // The ignore request's body must contain the family id used for the fetch.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("/device/toadd/ignore") && c.body.contains(family)));
    }

    /**
     * Wraps a result in the success envelope the stub returns: code 100, desc "ok".
     */
    private static String ok(String result) {
        return "{\"code\":100,\"desc\":\"ok\",\"result\":" + result + "}";
    }
}
