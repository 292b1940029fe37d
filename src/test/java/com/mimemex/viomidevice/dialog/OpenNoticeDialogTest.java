/*
 * Shows the notification prompt on a plain activity and taps its open button, checking that the
 * caller's callback runs once and the dialog closes. ARouter.getInstance throws InitException
 * until the router is initialized, so the test initializes it through Host when the test
 * Application has not.
 */
package com.mimemex.viomidevice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.viomidevice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

/** The notification prompt: "open" heads for the notification settings, tells the caller and closes. */
@RunWith(RobolectricTestRunner.class)
public class OpenNoticeDialogTest {

    /**
     * Counts calls of the dialog's callback; the test expects exactly one after the open tap.
     */
    private int told;

    @Test
    public void openTellsTheCallerAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ARouter.getInstance();
        } catch (InitException notStarted) { // an Application that does not start ARouter
            Host.startARouter(app);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenNoticeDialog dialog = new OpenNoticeDialog(activity, () -> told++);
        dialog.show();
        dialog.findViewById(R.id.tv_open).performClick();
        assertEquals(1, told);
        // The dialog dismisses itself on open; the caller does not have to close it.
        assertFalse(dialog.isShowing());
    }
}
