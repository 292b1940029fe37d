package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.iot.data.entity.SortDeviceAddInfo;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudStub;
import support.DeviceAdd;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceListActivityTest {

    /** The product catalogue the cloud gives a signed-in user (and nobody else). */
    static void catalogue(CloudStub cloud, String token) {
        cloud.on("/plugins/model/findModelAndProductV2", c -> token.equals(c.query.get("token"))
                ? CloudStub.ok("[{\"catalogName\":\"安防\",\"productList\":[{\"deviceSubType\":\"安防设备\",\"productInfoList\":["
                + "{\"modelId\":7,\"modelName\":\"mimemex.hy.camera_hd1\",\"productName\":\"云米摄像机\",\"catalogName\":\"安防\","
                + "\"channelType\":6,\"connectType\":5},{\"modelId\":8,\"modelName\":\"mimemex.lock.l1\",\"productName\":\"智能门锁\","
                + "\"catalogName\":\"安防\",\"channelType\":6,\"connectType\":5}]}]}]")
                : CloudStub.fail(401, "token"));
        cloud.on("/home/device/getUserPurchaseDevices", c -> CloudStub.ok("[]"));
    }

    /** Waits until the list shows the cloud's catalogue (title, one kind), not one cached by an earlier test. */
    static void shows(AddDeviceListActivity a, String title) {
        RecyclerView grid = a.findViewById(R.id.rv_secondary);
        VideoCall.waitFor(() -> grid.getAdapter().getItemCount() == 2
                && title.equals(((TextView) DeviceAdd.row(grid, 0).findViewById(R.id.text)).getText().toString()));
    }

    /** The app opens the list by its route; the catalogue comes from the cloud; a category opens its products. */
    @Test
    public void listsTheCatalogueAndOpensACategory() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-add");
        catalogue(cloud, "tok-add");
        RouterUtils.intoAddDevicePage();
        Intent open = DeviceAdd.nextFromApp();
        assertEquals(AddDeviceListActivity.class.getName(), open.getComponent().getClassName());

        AddDeviceListActivity a = Robolectric.buildActivity(AddDeviceListActivity.class, open).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_secondary);
        shows(a, "安防"); // the catalogue's title, then its kind
        android.view.View kind = DeviceAdd.row(grid, 1);
        assertEquals("安防设备", ((TextView) kind.findViewById(R.id.text)).getText().toString());
        kind.performClick();

        Intent category = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        SortDeviceAddInfo.SubDeviceInfo sub = (SortDeviceAddInfo.SubDeviceInfo) category.getSerializableExtra("SubDeviceInfo");
        assertEquals("mimemex.hy.camera_hd1", sub.getProductInfoList().get(0).getModelName());
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("findModelAndProductV2")));
    }
}
