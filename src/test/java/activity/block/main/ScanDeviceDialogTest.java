/*
 * Opens ScanDeviceDialog over a bare Activity, gives it two scanned devices and checks that they
 * are listed. Tapping ignore must close the dialog and fire the dismiss listener once.
 * IgnoreDeviceUtil must then drop an ignored device from a later scan while keeping a new one.
 */
package activity.block.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.iot.data.entity.ScanCommonDevice;
import com.mimemex.iot.data.enums.ChannelType;
import com.mimemex.iot.data.enums.ConnectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import activity.block.util.IgnoreDeviceUtil;
import support.Screen;

/** The bottom sheet of newly scanned devices: shows them; "ignore" keeps them out of later scans. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceDialogTest {

    /**
     * Builds a scanned device where only model, MAC and name vary and all other arguments stay
     * fixed.
     */
    static ScanCommonDevice found(String model, String mac, String name) {
        return new ScanCommonDevice("", model, mac, 1, name, "", ChannelType.VIOT_NEW, ConnectType.WIFI_BLE,
                true, null, null, false, 0);
    }

    @Test
    public void showsScannedDevicesAndIgnoresThem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ScanCommonDevice> devices = Arrays.asList(found("m.purifier.a1", "AA:01", "净水器A1"),
                found("m.kettle.k2", "AA:02", "即热饮水机K2"));
        ScanDeviceDialog dialog = new ScanDeviceDialog(host);
        AtomicInteger dismissed = new AtomicInteger();
        // Counts dismiss callbacks; exactly one is expected after ignore.
        dialog.setDisMissListener(dismissed::incrementAndGet);
        dialog.show();
        dialog.update(devices);
        RecyclerView list = dialog.findViewById(com.renmelio.water.R.id.rvNewDevice);
        // RecyclerView creates and binds rows only during layout, so the list is measured and laid
        // out by hand at 1080 x 600 before its text is searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        // Runs posted main-looper work so the adapter update shows up in the rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue("the device is listed", Screen.withText(dialog.getWindow().getDecorView(), "净水器A1") != null);

        dialog.findViewById(com.renmelio.water.R.id.tvIgnoreDevice).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.get());
        // The later scan repeats AA:01 from the shown list and adds the new AA:03. Only AA:03 is
        // kept, which shows that AA:01 was stored as ignored.
        List<ScanCommonDevice> later = IgnoreDeviceUtil.Companion.filterIgnoreDevice(
                Arrays.asList(devices.get(0), found("m.other", "AA:03", "其他")), host);
        assertEquals(1, later.size());
        assertEquals("AA:03", later.get(0).getMac());
    }
}
