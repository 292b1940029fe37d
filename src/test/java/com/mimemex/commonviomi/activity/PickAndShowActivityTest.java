/*
 * Checks the screen that shows a scanned code and the picture picker. The code screen is tested
 * directly with a barcode extra and through QrcodeManager.handle, whose started intent must carry
 * the same text. The picker gets two real empty files and an allowance of three. Its grid clicks,
 * toast, counter and result intent are then read back.
 */
package com.mimemex.commonviomi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.mimemex.commonviomi.api.photopicker.ImageLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import manager.QrcodeManager;

import support.Screen;
import support.VideoCall;

/** The scan-result screen (QrcodeManager's fallback) and the picture picker (DeviceModule.openImagePickerPlus). */
@RunWith(RobolectricTestRunner.class)
public class PickAndShowActivityTest {

    @Test
    public void showsAnUnknownScannedCode() {
        // The barcode extra is the text the screen is expected to display.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarCodeShowActivity.class)
                .putExtra("barcode", "hello-123");
        Activity a = Robolectric.buildActivity(BarCodeShowActivity.class, intent).setup().get();
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("hello-123"));
    }

    @Test
    public void showsAnRnPageCodeWithBadJson() {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // A code with the RNPage: prefix followed by text that is not valid JSON falls back to the
        // show screen with the whole code, prefix included.
        QrcodeManager.handle(scanner, "RNPage:{oops", null, false);
        Intent shown = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BarCodeShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("RNPage:{oops", shown.getStringExtra("barcode"));
    }

    /** Pictures given by the caller count against the allowance; tapping one past it is refused. */
    @Test
    public void picksPicturesUpToTheAllowance() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<String> paths = new ArrayList<>();
        for (String n : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(dir, n);
            // Creates empty files, so the given paths exist on disk.
            f.createNewFile();
            paths.add(f.getPath());
        }
        // Two given pictures against a maximum of three leave room for one more pick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageLoadActivity.class)
                .putExtra("image_count", paths.size()).putExtra("image_max_count", 3)
                .putStringArrayListExtra("image_paths", paths);
        ImageLoadActivity a = Robolectric.buildActivity(ImageLoadActivity.class, intent).setup().get();
        // A short real wait, then a main-looper idle, before the grid is read.
        VideoCall.sleep(200);
        VideoCall.idle();
        GridView grid = a.findViewById(com.mimemex.commonviomi.R.id.id_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The first click takes the one free slot with b.jpg; the second, on a.jpg, would go past
        // the allowance and is refused.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        // The refusal toast's text includes the count 1.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1"));
        // 1/1 is one pick out of the single slot left: three allowed minus the two given.
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("1/1"));
        // The done button is found by its displayed string.
        Screen.withText(a.getWindow().getDecorView(), a.getString(com.mimemex.commonviomi.R.string.cv_image_done)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result lists only the picture picked on this screen.
        assertEquals(Arrays.asList(paths.get(1)), shadowOf(a).getResultIntent().getStringArrayListExtra("image"));
    }
}
