/*
 * Shows OpenNoticeFullDialog on a plain activity with a counter as its callback, then presses
 * "open" and later the close icon on the same dialog. Each press must raise the counter by one and
 * dismiss the dialog; "open" must also start the app's notification settings screen, read from the
 * application with DeviceAdd.nextFromApp.
 */
package com.mimemex.confignetwork.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mimemex.confignetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import support.DeviceAdd;

@RunWith(RobolectricTestRunner.class)
public class OpenNoticeFullDialogTest {

    /** The full notice dialog's "open" goes to the app's notification settings; either button tells its caller and closes. */
    @Test
    public void openGoesToNotificationSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger told = new AtomicInteger();
        OpenNoticeFullDialog dialog = new OpenNoticeFullDialog(host, told::incrementAndGet);
        dialog.show();
        dialog.findViewById(R.id.tv_open).performClick();
        // The started screen is matched by its component class name, "activity.InfoSetActivity".
        assertEquals("activity.InfoSetActivity", DeviceAdd.nextFromApp().getComponent().getClassName());
        assertEquals(1, told.get());
        assertFalse(dialog.isShowing());

        // The same dismissed dialog is shown again, so the count goes from 1 to 2 on close.
        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(2, told.get());
        assertFalse(dialog.isShowing());
    }
}
