/*
 * Shows the SKU picker as a dialog fragment on a plain FragmentActivity, with the cloud answered
 * by a CloudStub. The first test picks a row and confirms, then checks the pick in three places:
 * the callback's arguments, the device's extra map, and the JSON body posted to the save path. The
 * second test shows that back removes the fragment from its manager as well as closing its dialog.
 * Device, SKU list and callback are all set before show is called.
 */
package com.mimemex.confignetwork.block.sku.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.confignetwork.R;
import com.mimemex.iot.data.entity.DeviceAddInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudStub;
import kotlin.Unit;
import support.Host;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class ChooseSkuDialogFragmentTest {

    /** Confirm waits for a pick; the picked SKU is saved for the device and handed back. */
    @Test
    public void savesPickedSkuForDevice() {
        Utils.init(RuntimeEnvironment.getApplication()); // as WaterApplication does
        // The stub answers the save path with code 100 and result true, and records every call so
        // its body can be read afterwards.
        CloudStub cloud = Host.useCloudStub().on("/api/vhome-device/open-api/v1/inner/sku/saveDeviceSkuInfoRelations",
                call -> "{\"code\":100,\"desc\":\"ok\",\"result\":true}");
        AbstractDevice device = new AbstractDevice();
        device.setDeviceId("d-7");
        device.setDeviceModel("mimemex.wp.v1");
        // channelCode 3 in the device extra must reappear as "channel" in the saved body.
        device.getDevice().getExtra().put("channelCode", 3);
        List<Object[]> answers = new ArrayList<>();
        ChooseSkuDialogFragment f = new ChooseSkuDialogFragment();
        f.setDevice(device);
        f.setSkuList(Arrays.asList(sku(11, "白色"), sku(12, "黑色")));
        // The callback is a Kotlin function type, so it returns Unit; it records the ok flag and
        // the SKU id it receives.
        f.setCallback((ok, skuId, msg) -> {
            answers.add(new Object[]{ok, skuId});
            return Unit.INSTANCE;
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f.show(host.getSupportFragmentManager(), "chooseSku");
        // show commits its fragment transaction asynchronously, so the main thread is run before
        // the dialog's views are read.
        VideoCall.idle();
        View confirm = f.getDialog().findViewById(R.id.tv_confirm);
        // Confirm stays disabled until a row is picked.
        assertFalse(confirm.isEnabled());

        RecyclerView list = f.getDialog().findViewById(R.id.rv_list);
        // Measuring and laying out the list by hand at 1080x400 makes the RecyclerView create its
        // rows; with no layout it has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400); // the dialog window is not laid out on the JVM host
        View row = Screen.withText(list, "黑色");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        assertTrue(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the tap debounce
        confirm.performClick();
        // The save call and callback do not complete inside the click, so the test polls until an
        // answer has been recorded.
        VideoCall.waitFor(() -> !answers.isEmpty());

        assertEquals(true, answers.get(0)[0]);
        // The SKU id reaches the callback as a Float (12f), while the device extra stores it as a
        // Long (12L).
        assertEquals(12f, (Float) answers.get(0)[1], 0f);
        assertEquals(12L, device.getDevice().getExtra().get("skuId"));
        // The saved body is a JSON array; its first element is the device-SKU relation.
        JSONObject saved = JSON.parseArray(cloud.calls().stream().filter(c -> c.path.endsWith("saveDeviceSkuInfoRelations"))
                .findFirst().get().body).getJSONObject(0);
        assertEquals("d-7", saved.getString("did"));
        assertEquals(12, saved.getIntValue("skuId"));
        assertEquals(3, saved.getIntValue("channel"));
    }

    /** Back press cancels the dialog, and the dialog fragment is removed with it. */
    @Test
    public void backPressRemovesTheDialogFragment() {
        Utils.init(RuntimeEnvironment.getApplication());
        ChooseSkuDialogFragment f = new ChooseSkuDialogFragment();
        f.setSkuList(Arrays.asList(sku(11, "白色")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f.show(host.getSupportFragmentManager(), "chooseSku");
        VideoCall.idle();
        // onBackPressed is called on the dialog directly, without a key event.
        f.getDialog().onBackPressed();
        VideoCall.idle();
        // A null lookup means the fragment itself was removed, not only its dialog hidden.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("chooseSku"));
    }

    /**
     * The name also fills shortName, so the row shows it whichever field the list reads.
     */
    private static DeviceAddInfo.SkuInfoList sku(long id, String name) {
        DeviceAddInfo.SkuInfoList s = new DeviceAddInfo.SkuInfoList();
        s.setId(id);
        s.setName(name);
        s.setShortName(name);
        return s;
    }
}
