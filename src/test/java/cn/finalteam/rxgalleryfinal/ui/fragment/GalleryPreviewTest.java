/*
 * Hosts the picker's PreviewAdapter in a ViewPager inside a bare FragmentActivity and checks its
 * picture and video pages. Pages are found by fragment type among those the fragment manager
 * holds. VideoCall.idle follows each page change so the fragments reach their new state before
 * views are read. Media items carry only type, path and cover size.
 */
package cn.finalteam.rxgalleryfinal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.adapter.PreviewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class GalleryPreviewTest {

    /**
     * The picker's preview pages: a picture page, and a video page whose cover is sized to the screen; play hides the
     * button, and leaving the page stops the video and shows the cover and the button again.
     */
    @Test
    public void videoPagePlaysAndResetsWhenLeft() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ViewPager pager = new ViewPager(host);
        // Fragment pager adapters add pages to their container by id, so the pager needs one.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        List<MediaBean> media = new ArrayList<>();
        // Type 0 becomes the picture page and type 1 the video page; a picture needs no cover
        // size.
        media.add(bean(0, "/sdcard/DCIM/photo.jpg", 0, 0));
        media.add(bean(1, "/sdcard/DCIM/clip.mp4", 720, 1280)); // a portrait video
        // 1080 by 1920 is the area the pages fit into; under this behaviour only the current
        // page's fragment is resumed.
        pager.setAdapter(new PreviewAdapter(host.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                media, 1080, 1920, new Configuration()));
        VideoCall.idle();
        assertTrue(page(host, 0) instanceof ImagePreviewFragment);
        assertNotNull(((ImageView) page(host, 0).requireView().findViewById(R.id.preview_image)).getDrawable()); // the placeholder while it loads

        pager.setCurrentItem(1);
        VideoCall.idle();
        View video = page(host, 1).requireView();
        View play = video.findViewById(R.id.icon_play);
        ViewGroup.LayoutParams cover = video.findViewById(R.id.first_image).getLayoutParams();
        assertEquals(1080, cover.width); // 1920 high, so 1920 * 720 / 1280 wide
        assertEquals(1920, cover.height);
        assertEquals(View.GONE, video.findViewById(R.id.icon_loading).getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());

        // The button hides on the click itself, with no idle before the check.
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        // Leaving the page takes its fragment out of the resumed state; the video views fetched
        // earlier are then checked.
        pager.setCurrentItem(0);
        VideoCall.idle();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.first_image).getVisibility());
    }

    /**
     * Returns the first fragment of the wanted kind, 0 for a picture page and any other value for
     * a video page, and fails if there is none.
     */
    private static Fragment page(FragmentActivity host, int type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type == 0 ? f instanceof ImagePreviewFragment : f instanceof VideoPreviewFragment) return f;
        }
        throw new AssertionError("no page of type " + type);
    }

    /**
     * Sets only type, path and cover size; every other field keeps its default.
     */
    private static MediaBean bean(int type, String path, int coverWidth, int coverHeight) {
        MediaBean bean = new MediaBean();
        bean.setType(type);
        bean.setOriginalPath(path);
        bean.setCoverWidth(coverWidth);
        bean.setCoverHeight(coverHeight);
        return bean;
    }
}
