/*
 * Robolectric tests of the product search used while adding a device. The catalogue comes from the
 * stubbed /plugins/model/findModelAndProductV2 route. Each test first opens AddDeviceListActivity
 * and waits until a category shows, and only then opens DeviceSearchActivity. The search reacts to
 * each change of the text box, with no search button. Results appear in a ListView whose rows the
 * tests render through the adapter's getView. Row taps and the add flow's search entry are checked
 * by the Intents they start. Search history is written to its file with FileUtil before the screen
 * opens.
 */
package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.mimemex.confignetwork.util.ConnectDeviceUtil;
import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudStub;
import support.DeviceAdd;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceSearchActivityTest {

    /** From the add list's search button: typing finds products of the cloud's catalogue by name; a hit opens its reset guide. */
    @Test
    public void findsAProductByName() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-search");
        // catalogue registers the catalogue routes for this token. shows then waits until "安防" is
        // on screen, so the catalogue is loaded before the search opens.
        AddDeviceListActivityTest.catalogue(cloud, "tok-search");
        AddDeviceListActivity list = Robolectric.buildActivity(AddDeviceListActivity.class).setup().get();
        AddDeviceListActivityTest.shows(list, "安防");
        list.findViewById(R.id.iv_search).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceSearchActivity.class.getName(), open.getComponent().getClassName());

        // The search screen is built from the very Intent that the list's search button started.
        DeviceSearchActivity a = Robolectric.buildActivity(DeviceSearchActivity.class, open).setup().get();
        EditText box = a.findViewById(R.id.et_search);
        ListView found = a.findViewById(R.id.lv_search_device);
        box.setText("冰箱");
        // A term with no match in the catalogue shows the empty view instead of the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        // setText fires the box's text listener, so each change runs the search at once and can be
        // asserted right after.
        box.setText("门锁");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        // The row is built through getView so its name can be read and its click performed.
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("智能门锁", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        row.performClick();

        // The reset guide's Intent is looked for among those started from the application, not in
        // shadowOf(a).
        Intent reset = DeviceAdd.nextFromApp();
        assertEquals(DeviceAddResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("mimemex.lock.l1", ((DeviceAddInfo) reset.getSerializableExtra("deviceAddInfo")).getModelName());
    }

    /**
     * Matching ignores case; a product that is only a network variant of another (networkRefFromModelId)
     * is never offered; a product with SKUs is offered once per SKU, under the SKU's name.
     */
    @Test
    public void searchRules() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-rules");
        // The catalogue holds a plain product, one carrying networkRefFromModelId, and one with
        // two SKUs. The expected list is "Smart Lamp" followed by both SKU names. m.lamp.b is left
        // out although "Smart Lamp BLE" contains "lamp", and "Ceiling lamp" itself is replaced by
        // its SKUs.
        cloud.on("/plugins/model/findModelAndProductV2", c -> CloudStub.ok("[{\"catalogName\":\"照明\",\"productList\":[{\"deviceSubType\":\"灯\",\"productInfoList\":["
                + "{\"modelName\":\"m.lamp.a\",\"productName\":\"Smart Lamp\",\"channelType\":6,\"connectType\":5},"
                + "{\"modelName\":\"m.lamp.b\",\"productName\":\"Smart Lamp BLE\",\"channelType\":6,\"connectType\":5,\"networkRefFromModelId\":1},"
                + "{\"modelName\":\"m.lamp.c\",\"productName\":\"Ceiling lamp\",\"channelType\":6,\"connectType\":5,"
                + "\"skuInfoList\":[{\"id\":31,\"name\":\"Ceiling lamp white\"},{\"id\":32,\"name\":\"Ceiling lamp black\"}]}]}]}]"));
        // The purchased-devices route answers an empty list.
        cloud.on("/home/device/getUserPurchaseDevices", c -> CloudStub.ok("[]"));
        AddDeviceListActivity list = Robolectric.buildActivity(AddDeviceListActivity.class).setup().get();
        AddDeviceListActivityTest.shows(list, "照明");
        // Opened without an Intent, the search still finds the catalogue that the list screen
        // above loaded.
        DeviceSearchActivity a = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        ListView found = a.findViewById(R.id.lv_search_device);
        ((EditText) a.findViewById(R.id.et_search)).setText("LAMP");
        java.util.List<String> names = new java.util.ArrayList<>();
        // Each row is rendered through the adapter, collecting the names in display order.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            names.add(((TextView) found.getAdapter().getView(i, null, found).findViewById(R.id.tv_device_name)).getText().toString());
        }
        // "LAMP" in capitals matches the mixed-case names only because case is ignored.
        assertEquals(java.util.Arrays.asList("Smart Lamp", "Ceiling lamp white", "Ceiling lamp black"), names);
    }

    /** The stored search history is shown; once the user deletes it, it does not come back when the search box is cleared. */
    @Test
    public void deletedHistoryStaysGone() throws Exception {
        DeviceAdd.signIn("tok-history");
        DeviceAddInfo lock = new DeviceAddInfo();
        lock.setModelName("mimemex.lock.l1");
        lock.setProductName("智能门锁");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The history is seeded as the JSON of a one-element DeviceAddInfo list, in the file named
        // by getHistorySearch, before the screen starts and reads it.
        com.mimemex.commonviomi.util.FileUtil.saveObject(app, new com.mimemex.lib_base_mimemex.util.FileNameUtils(app).getHistorySearch(),
                com.mimemex.commonviomi.util.GsonUtil.toJson(java.util.Collections.singletonList(lock)));
        DeviceSearchActivity a = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        View history = a.findViewById(R.id.cl_history_search);
        // The history block becomes visible only after loading, so the test polls for it.
        VideoCall.waitFor(() -> history.getVisibility() == View.VISIBLE);

        a.findViewById(R.id.iv_delete_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
        EditText box = a.findViewById(R.id.et_search);
        // Typing and then clearing the box is the path that shows history for an empty box; after
        // deletion the block must stay GONE.
        box.setText("门");
        box.setText("");
        assertEquals(View.GONE, history.getVisibility());
    }

    /** The device-adding flow's search entry opens the product search. */
    @Test
    public void theAddFlowsSearchEntryOpensTheSearch() throws Exception {
        DeviceAdd.signIn("tok-search3");
        // goSearch takes no context, so its Intent is read from the application through
        // nextFromApp.
        ConnectDeviceUtil.goSearch();
        assertEquals(DeviceSearchActivity.class.getName(), DeviceAdd.nextFromApp().getComponent().getClassName());
    }
}
