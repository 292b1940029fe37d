/*
 * Drives RnOpenAlbumActivity through Robolectric: it starts the activity with and without a
 * maxLength extra, reads the chooser dialog from ShadowDialog and cancels it. The second test
 * skips the gallery screen altogether. It feeds a picked image straight into a
 * GalleryResultDisposable built on a GalleryPermissionCallback for the activity. It then parses
 * the JSON array the activity set as its result under MEDIA_RESULT.
 */
package react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

/** The album/camera chooser React Native opens. */
@RunWith(RobolectricTestRunner.class)
public class RnOpenAlbumActivityTest {

    /** The chooser is its whole screen: without a limit it closes at once; cancelling the chooser closes it with no result. */
    @Test
    public void chooserIsTheWholeScreen() {
        Intent none = new Intent(RuntimeEnvironment.getApplication(), RnOpenAlbumActivity.class);
        // With no extras at all, the activity is already finishing when setup returns.
        assertTrue(Robolectric.buildActivity(RnOpenAlbumActivity.class, none).setup().get().isFinishing());

        // A limit of 9 plus one path that is already chosen; with a limit present the activity
        // stays open and offers the chooser.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RnOpenAlbumActivity.class)
                .putExtra("maxLength", 9)
                .putStringArrayListExtra("pathlist", new ArrayList<>(Arrays.asList("/sdcard/Pictures/a.jpg")));
        RnOpenAlbumActivity album = Robolectric.buildActivity(RnOpenAlbumActivity.class, in).setup().get();
        // The most recently created dialog is the chooser, with its take-photo and local-photo
        // options.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue("the choice is offered", chooser.isShowing());
        assertNotNull(chooser.findViewById(com.renmelio.water.R.id.text_take_photo));
        assertNotNull(chooser.findViewById(com.renmelio.water.R.id.text_local_photo));
        assertFalse(album.isFinishing());

        chooser.findViewById(com.mimemex.base.R.id.tv_cancel).performClick();
        // Idles so that the dismissal and the activity's finish, both set off by the cancel click,
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isShowing());
        assertTrue(album.isFinishing());
        // Cancelling sets RESULT_CANCELED, so no media is returned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
    }

    /** A png picked in the gallery comes back labelled image/png. */
    @Test
    public void galleryPickKeepsItsType() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RnOpenAlbumActivity.class).putExtra("maxLength", 9);
        RnOpenAlbumActivity album = Robolectric.buildActivity(RnOpenAlbumActivity.class, in).setup().get();
        MediaBean png = new MediaBean();
        png.setOriginalPath("/sdcard/Pictures/b.png");
        // onEvent receives what the gallery reports when the pick is done, here a single png.
        new GalleryResultDisposable(new GalleryPermissionCallback(album), new JSONArray())
                .onEvent(new ImageMultipleResultEvent(Collections.singletonList(png)));
        JSONArray result = new JSONArray(shadowOf(album).getResultIntent().getStringExtra(RnOpenAlbumActivity.MEDIA_RESULT));
        // The first entry of the result array must carry image/png as its type.
        assertEquals("image/png", result.getJSONObject(0).getString("type"));
    }
}
