/*
 * Opens the image viewer on three paths at index 1, deletes the shown image through its confirm
 * dialog, then backs out and reads the result handed to the caller. The title shows a 1-based
 * position over the images that remain, and the result lists only the deleted paths.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The image viewer shows "n/total" and hands the deleted paths back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class ZoomImageActivityTest {

    @Test
    public void showsPositionAndReturnsDeletedPaths() {
        Intent in = new Intent().putStringArrayListExtra("image_path", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("index", 1);
        ZoomImageActivity zoom = Robolectric.buildActivity(ZoomImageActivity.class, in).setup().get();
        TextView title = zoom.findViewById(com.mimemex.iot.R.id.id_title);
        // Index 1 of 3 reads "2/3" because the title counts from 1.
        assertEquals("2/3", title.getText().toString());

        // The delete icon's id comes from the push library's resources; tapping it opens a confirm
        // dialog.
        zoom.findViewById(com.mimemex.push.R.id.right_icon_image).performClick();
        confirm();
        // Once /b.jpg is gone, two images remain and the title reads "1/2".
        assertEquals("1/2", title.getText().toString());

        zoom.findViewById(com.mimemex.iot.R.id.id_back).performClick();
        assertTrue(zoom.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(zoom).getResultCode());
        // Only the deleted path comes back, under "delete_images", with RESULT_OK.
        assertEquals(Arrays.asList("/b.jpg"), shadowOf(zoom).getResultIntent().getStringArrayListExtra("delete_images"));
    }

    /**
     * Taps the positive button of the latest AlertDialog, then idles the main looper so work
     * posted by the click runs before the next assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
