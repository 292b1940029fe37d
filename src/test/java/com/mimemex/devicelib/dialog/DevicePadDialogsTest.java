/*
 * Tests two pad dialogs against a visible host Activity. ConfirmDialogPad takes the host, a
 * question and two click listeners, cancel first and confirm second, which record their taps in a
 * list. DeviceViewPagerDialog takes the host and the loaded remote devices. The test checks its
 * page count, the shown names, the tv_did label, and that a tap on the backdrop closes it.
 */
package com.mimemex.devicelib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.DeviceCloud;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DevicePadDialogsTest {

    /** The confirm dialog shows its question; confirm turns the button into a spinner and runs the action, cancel runs its own. */
    @Test
    public void confirmShowsSpinnerAndRunsTheAction() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        List<String> taps = new ArrayList<>();
        ConfirmDialogPad dialog = new ConfirmDialogPad(host, "确定删除该快捷设备吗？", v -> taps.add("cancel"), v -> taps.add("confirm"));
        dialog.show();
        assertEquals("确定删除该快捷设备吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel is clicked first and the dialog stays usable, so confirm can be clicked after it,
        // and the recorded order is cancel then confirm.
        dialog.findViewById(R.id.tv_cancel).performClick();
        View confirm = dialog.findViewById(R.id.tv_confirm);
        confirm.performClick();
        assertEquals("[cancel, confirm]", taps.toString());
        // Confirm hides its own button as INVISIBLE, which keeps the button's space, and shows
        // pb_loading there.
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_loading).getVisibility());
        assertTrue(dialog.isShowing()); // the listeners decide when it closes
    }

    /** The device pager shows a card per device and the current one's model and did; paging moves the label; tapping the backdrop closes it. */
    @Test
    public void pagerShowsDevicesAndTheCurrentOnesDid() {
        DeviceCloud.start("tok-v", 2, DeviceType.PHONE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        DeviceCloud.loadFamily(2);
        List<AbstractDevice> devices = new ArrayList<>(DeviceCentre.getInstance().getRemoteDevices());
        // The pager is given a copy of the remote list; DeviceType.PHONE, true and the two nulls
        // are passed as they stand.
        DeviceViewPagerDialog dialog = new DeviceViewPagerDialog(host, devices, DeviceType.PHONE, true, null, null);
        dialog.show();
        // The test idles after show so the pager has built its pages before they are counted.
        VideoCall.idle();
        ViewPager pages = dialog.findViewById(R.id.vp_devices);
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull(Screen.withText(pages, devices.get(0).getName()));
        TextView did = dialog.findViewById(R.id.tv_did);
        // The label is the device model and the did joined by four spaces.
        assertEquals(devices.get(0).getDeviceModel() + "    " + devices.get(0).getDeviceId(), did.getText().toString());
        pages.setCurrentItem(1);
        // The test idles so the page change is handled and the label moves to device 1.
        VideoCall.idle();
        assertEquals(devices.get(1).getDeviceModel() + "    " + devices.get(1).getDeviceId(), did.getText().toString());
        dialog.findViewById(R.id.device_gallery_bg).performClick();
        assertFalse(dialog.isShowing());
    }
}
