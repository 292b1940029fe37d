/*
 * Starts the tip screen with the "type" extra set to TipActivity.TYPE_DEVICE. It checks that the
 * ViewPager has three pages, that jumping to the last page checks the third RadioButton, that the
 * last page shows the device tip, and that the title row closes the screen.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mimemex.devicelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    /** Three pages; the third follows the "type" extra; paging moves the indicator. */
    @Test
    public void showsThreePagesForTheType() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("type", TipActivity.TYPE_DEVICE);
        TipActivity a = Robolectric.buildActivity(TipActivity.class, in).setup().get();
        ViewPager vp = a.findViewById(R.id.vp_tip);
        assertEquals(3, vp.getAdapter().getCount());
        // With smooth scroll off, the page switches at once, so the indicator can be read straight
        // after.
        vp.setCurrentItem(2, false);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_index3)).isChecked());
        // The last attached child is taken as page 3, which depends on the pager adding that
        // page's view last among its children.
        TextView tip = vp.getChildAt(vp.getChildCount() - 1).findViewById(R.id.tv_tip);
        assertEquals("在插件页点击“快捷设备”进行配置，即可将常用设备添加到桌面", tip.getText().toString());
        a.findViewById(R.id.ll_title).performClick();
        assertTrue(a.isFinishing());
    }
}
