/*
 * Tests the pad's quick-device card pager fragment. Each test seeds the pad's saved device
 * shortcuts, loads the family and adds a DeviceCardFragment with a commitNow transaction. It then
 * waits on the fragment's listener, which receives the current index and the page count. The
 * long-press tests find a card by its Integer tag, the page index, and check that
 * DeviceEditMoveActivity starts with DeviceEditData holding the saved order and position. The
 * polling test stubs the device-list and rpc paths and checks the body of the last rpc call.
 */
package com.mimemex.devicelib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.activity.DeviceEditMoveActivity;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.data.DeviceEditData;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudStub;
import support.DeviceCloud;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceCardFragmentTest {

    /** The pad's quick devices (saved as 3, 1) become cards in that order; a long press on the second opens the order editor at it. */
    @Test
    public void showsQuickDevicesAsCardsAndLongPressOpensTheEditor() {
        DeviceCloud.start("tok-k", 3, DeviceType.HOMEPAD);
        String family = DeviceCloud.PAD; // a pad's devices are listed by its did
        // The saved order puts did -3 at sequence 1 and did -1 at sequence 2; -2 is not a
        // shortcut, so the pager should show two cards.
        DeviceCloud.SHORTCUTS.put("device:" + DeviceCloud.PAD, "[{\"did\":\"" + family + "-3\",\"sequence\":1},{\"did\":\""
                + family + "-1\",\"sequence\":2}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        DeviceCloud.loadFamily(3);
        AbstractDevice third = null, first = null;
        // The device objects are found by did because the remote list's order does not follow the
        // shortcut order.
        for (AbstractDevice d : DeviceCentre.getInstance().getRemoteDevices()) {
            if (d.getDeviceId().equals(family + "-3")) third = d;
            if (d.getDeviceId().equals(family + "-1")) first = d;
        }
        int[] index = {-1, -1};
        // The listener stores the index and the count; -1 in both means it has not been called
        // yet.
        DeviceCardFragment f = new DeviceCardFragment((i, size) -> {
            index[0] = i;
            index[1] = size;
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // After the count reaches 2, one more idle lets the pager finish attaching its pages.
        VideoCall.waitFor(() -> index[1] == 2);
        VideoCall.idle();

        ViewPager pages = f.getView().findViewById(R.id.vp_devices);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // The first report is page 0, the device with did -3.
        assertEquals(0, index[0]);
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull(Screen.withText(pages, third.getName()));
        assertNotNull(Screen.withText(pages, first.getName()));
        View card = null;
        // The card is found by its tag, Integer 1, because the pager's child order need not match
        // its page order.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(pages.getChildAt(i).getTag())) card = pages.getChildAt(i);
        }
        card.performLongClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceEditMoveActivity.class.getName(), next.getComponent().getClassName());
        // The editor opens at position 1 with the saved order kept: index 0 holds the -3 device
        // and index 1 the -1 device.
        assertEquals(1, DeviceEditData.getInstance().getCurrPosition());
        // by did: the device list may be reloaded meanwhile, with new objects for the same devices
        assertEquals(third.getDeviceId(), DeviceEditData.getInstance().getEditMoveDevices().get(0).getDevice().getDeviceId());
        assertEquals(first.getDeviceId(), DeviceEditData.getInstance().getEditMoveDevices().get(1).getDevice().getDeviceId());
    }

    /** With more quick devices than the pager keeps attached, a long press on a far card opens the editor at that card. */
    @Test
    public void longPressOnAFarCardOpensTheEditorAtIt() {
        // Fourteen devices, all saved as shortcuts, so the pager has more pages than it keeps
        // attached.
        DeviceCloud.start("tok-l", 14, DeviceType.HOMEPAD);
        String family = DeviceCloud.PAD;
        StringBuilder quick = new StringBuilder("[");
        // Builds entries from PAD-1 at sequence 1 to PAD-14 at sequence 14, writing a comma before
        // every entry after the first.
        for (int i = 1; i <= 14; i++) {
            quick.append(i > 1 ? "," : "").append("{\"did\":\"").append(family).append('-').append(i).append("\",\"sequence\":").append(i).append('}');
        }
        DeviceCloud.SHORTCUTS.put("device:" + DeviceCloud.PAD, quick.append(']').toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        DeviceCloud.loadFamily(14);
        int[] size = {-1};
        DeviceCardFragment f = new DeviceCardFragment((i, n) -> size[0] = n);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        VideoCall.waitFor(() -> size[0] == 14);
        VideoCall.idle();

        ViewPager pages = f.getView().findViewById(R.id.vp_devices);
        pages.setCurrentItem(13, false); // pages 3..13 stay attached
        VideoCall.idle();
        View card = null;
        // Page 13 is the last page and holds did -14, since sequences count from 1 while pages
        // count from 0.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (Integer.valueOf(13).equals(pages.getChildAt(i).getTag())) card = pages.getChildAt(i);
        }
        card.performLongClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceEditMoveActivity.class.getName(), next.getComponent().getClassName());
        // The position is read back, not assumed, and the entry at that position must be the far
        // card's device, did -14.
        int at = DeviceEditData.getInstance().getCurrPosition();
        assertEquals(family + "-14", DeviceEditData.getInstance().getEditMoveDevices().get(at).getDevice().getDeviceId());
    }

    /** While shown, the pager reads the properties its card names for the current page's device from the cloud; paging moves the reads to the new page's device. */
    @Test
    public void pollsTheCurrentPagesDevice() {
        CloudStub cloud = DeviceCloud.start("tok-p", 2, DeviceType.HOMEPAD);
        String model = "mimemex.fan.p1";
        // two fans on the maker's own (viot) cloud, whose card shows property 2.1
        cloud.on("/api/smarthome/web/multi/family/device/list/aggregation", call -> "{\"code\":100,\"result\":{\"roomList\":[],"
                + "\"ownDeviceList\":[" + viot("pad-1-1", "风扇1", model) + "," + viot("pad-1-2", "风扇2", model) + "],\"shareDeviceList\":[]}}");
        // The rpc stub answers for whichever fan did appears in the request body, returning siid
        // 2, piid 1 with value "1" and code 100.
        cloud.on("/api/device/open-api/v1/inner/rpc", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":[{\"did\":\""
                + (call.body.contains("pad-1-2") ? "pad-1-2" : "pad-1-1") + "\",\"siid\":2,\"piid\":1,\"value\":\"1\",\"code\":100}]}");
        // The card config for the fan model names prop_key spec.2.1, which is the property the
        // pager reads; layout_type is 0 and there are no card items.
        DeviceCardManager.addDeviceCard("{\"models\":[\"" + model + "\"],\"props\":[{\"prop_key\":\"spec.2.1\"}],"
                + "\"cards\":{\"layout_type\":0,\"card_items\":[]}}");
        // Both fans are saved as shortcuts, pad-1-1 first, so page 0 is pad-1-1.
        DeviceCloud.SHORTCUTS.put("device:" + DeviceCloud.PAD, "[{\"did\":\"pad-1-1\",\"sequence\":1},{\"did\":\"pad-1-2\",\"sequence\":2}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        DeviceCloud.loadFamily(2);
        int[] size = {-1};
        DeviceCardFragment f = new DeviceCardFragment((i, n) -> size[0] = n);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        VideoCall.waitFor(() -> size[0] == 2);

        // Page 0's device is read without any paging; asked checks only the latest rpc call.
        VideoCall.waitFor(() -> asked(cloud, "pad-1-1"));
        ((ViewPager) f.getView().findViewById(R.id.vp_devices)).setCurrentItem(1);
        // The test idles after paging to page 1 so the page change is handled; then the latest rpc
        // call must name pad-1-2.
        VideoCall.idle();
        VideoCall.waitFor(() -> asked(cloud, "pad-1-2"));
        // The fragment is removed at the end, which ends the shown state that the reads depend on.
        host.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
    }

    /**
     * Builds one entry of the aggregation answer with channel viot and onLineFlag true.
     */
    private static String viot(String did, String name, String model) {
        return "{\"did\":\"" + did + "\",\"name\":\"" + name + "\",\"model\":\"" + model + "\",\"channel\":\"viot\",\"onLineFlag\":true}";
    }

    /**
     * Returns the last recorded call whose path ends with /inner/rpc, or null if there is none.
     */
    private static CloudStub.Call rpc(CloudStub cloud) {
        CloudStub.Call last = null;
        for (CloudStub.Call c : cloud.calls()) {
            if (c.path.endsWith("/inner/rpc")) last = c;
        }
        return last;
    }

    /** Whether the cloud was asked for property 2.1 of the device did. */
    private static boolean asked(CloudStub cloud, String did) {
        // The did is matched inside its quotes, so pad-1-1 cannot match inside a longer did; the
        // siid and piid checks pin the read to property 2.1.
        CloudStub.Call c = rpc(cloud);
        return c != null && c.body.contains("\"" + did + "\"") && c.body.contains("\"siid\":2") && c.body.contains("\"piid\":1");
    }
}
