/*
 * Builds the device-order permission dialog on a bare activity with a callback that records each
 * answer in answers. The tests then click its buttons and check the recorded answers and whether
 * the dialog closed. show takes the needCancelAuth flag, which picks the wording of the cancel
 * button.
 */
package com.mimemex.lib_base_mimemex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.mimemex.base.core.EditCallback;
import com.mimemex.lib_base_mimemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The device-order permission prompt: the chosen button is reported and the prompt closes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOrderAuthorityDialogTest {

    /**
     * Shared by every dialog a test shows, so the second test's single cancel also shows the
     * unclicked first dialog added nothing.
     */
    private final List<String> answers = new ArrayList<>();

    private DeviceOrderAuthorityDialog show(boolean needCancelAuth) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceOrderAuthorityDialog dialog = new DeviceOrderAuthorityDialog(activity, needCancelAuth, new EditCallback() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmingIsReportedAndCloses() {
        DeviceOrderAuthorityDialog dialog = show(true);
        // The confirm button must call onConfirm once and dismiss the dialog.
        dialog.findViewById(R.id.tv_order_authority_confirm).performClick();
        assertEquals(List.of("confirm"), answers);
        assertFalse(dialog.isShowing());
    }

    /** Without the cancel-authority wording the left button reads plain "cancel"; it reports a cancel. */
    @Test
    public void cancelButtonWordingAndAnswer() {
        DeviceOrderAuthorityDialog withAuth = show(true);
        TextView cancel = withAuth.findViewById(R.id.tv_order_authority_cancle);
        // Compared with the string resource rather than a literal, so the check holds in any
        // locale.
        assertEquals(withAuth.getContext().getString(R.string.device_order_authority_cancel_lbm), cancel.getText().toString());

        DeviceOrderAuthorityDialog plain = show(false);
        cancel = plain.findViewById(R.id.tv_order_authority_cancle);
        // With the flag false the same button falls back to the shared cancel string.
        assertEquals(plain.getContext().getString(R.string.cancel), cancel.getText().toString());
        // Clicking cancel must call onCancel once and dismiss the dialog.
        cancel.performClick();
        assertEquals(List.of("cancel"), answers);
        assertFalse(plain.isShowing());
    }
}
