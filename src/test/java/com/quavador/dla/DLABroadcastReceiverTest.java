package com.quavador.dla;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The repair tool's broadcast sets the speech bus address on the receiver the app declares. */
@RunWith(RobolectricTestRunner.class)
public class DLABroadcastReceiverTest {

    @Test
    public void addressSetBroadcastReachesTheDeclaredReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent set = new Intent("repairman.intent.action.address.set").putExtra("bus_address", "repair-host:50002");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(set.setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        // as the system does: a new instance of the declared class gets the broadcast
        DLABroadcastReceiver receiver = (DLABroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        assertEquals(DLABroadcastReceiver.DEFAULT_ADDRESS, receiver.getAddress());
        receiver.onReceive(app, set);
        assertEquals("repair-host:50002", receiver.getAddress());
    }
}
