/*
 * Checks that the configuration-success screen stays open after setup and starts finishing only
 * once tv_know is clicked; the check before the click shows the close comes from the tap, not from
 * setup.
 */
package com.mimemex.devicelib.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimemex.devicelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSuccActivityTest {

    @Test
    public void closesOnKnow() {
        ConfigSuccActivity a = Robolectric.buildActivity(ConfigSuccActivity.class).setup().get();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_know).performClick();
        assertTrue(a.isFinishing());
    }
}
