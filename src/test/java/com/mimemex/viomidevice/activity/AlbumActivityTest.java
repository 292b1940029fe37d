/*
 * Checks the album screen with one photo file placed in the app's mimemexCamera folder. The manage
 * switch must show the cancel text and the edit bar, and the SD tab must move the pager. The
 * second test repeats the manage check on a recreated screen.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mimemex.viomidevice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import support.Screen;

/** The camera album (opened from the camera settings): phone and SD-card pages, and the manage switch. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void managesThePhotosSavedOnThePhone() throws Exception {
        // One empty .jpg in mimemexCamera under the external files dir gives the phone page a
        // photo to manage.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "mimemexCamera");
        dir.mkdirs();
        new File(dir, "2024-01-02 10-00-00.jpg").createNewFile();
        Activity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        View manage = a.findViewById(R.id.tv_album_mana);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        assertTrue(Screen.texts(a).contains(a.getString(R.string.cancel)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_edit).getVisibility());
        // tv_sd must select the second page, index 1, of vp_album.
        a.findViewById(R.id.tv_sd).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_album)).getCurrentItem());
    }

    /** After the screen is recreated (e.g. turned), the manage switch still reaches the pages shown. */
    @Test
    public void managesThePhotosAfterTheScreenIsRecreated() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "mimemexCamera");
        dir.mkdirs();
        new File(dir, "2024-01-02 10-00-00.jpg").createNewFile();
        // setup() runs the activity through to resumed, then recreate() builds a new instance; the
        // checks use that new one.
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        Activity a = controller.recreate().get();
        // The click goes to the recreated activity's view, so the manage switch must be wired up
        // again after recreation.
        a.findViewById(R.id.tv_album_mana).performClick();
        assertTrue(Screen.texts(a).contains(a.getString(R.string.cancel)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_edit).getVisibility());
    }
}
